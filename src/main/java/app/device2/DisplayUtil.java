/*
 * Reads screen size, density and status-bar height, and converts between dp and pixels. Every
 * public method first passes its arguments and its own integer id to PatchProxy.proxy; when the
 * returned result reports isSupported, that result is returned and the body below is skipped. The
 * size and density getters share one static DisplayMetrics that initMetrics fills on first use, so
 * the first Context passed decides their values from then on. The dp/px and dimension helpers read
 * metrics fresh on each call instead.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DisplayUtil {

    /**
     * Shared by the width, height, size and density getters; it is null until initMetrics first
     * runs, and this class never replaces it afterwards.
     */
    public static DisplayMetrics metrics;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initMetrics(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1746,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Only the first call, while the cache is null, stores metrics; later calls keep them even
        // when given another context or after a configuration change.
        if (metrics == null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1749,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // initMetrics must run before metrics is read, or the first call would dereference null.
        initMetrics(context);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1750,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        initMetrics(context);
        return metrics.heightPixels;
    }

    @SuppressWarnings("unchecked")
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1748,
                new Class[]{Context.class}, Pair.class);
        if (result.isSupported) {
            return (Pair<Integer, Integer>) result.result;
        }
        initMetrics(context);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getMinScreenSide(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1751,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // Returns the shorter side, so 1080 by 2340 and 2340 by 1080 both give 1080 whatever the
        // orientation.
        return width >= height ? height : width;
    }

    public static int getMaxScreenSide(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1752,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // Returns the longer side, e.g. 2340 for either orientation of a 1080 by 2340 screen.
        return width <= height ? height : width;
    }

    public static float getScreenRatio(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1753,
                new Class[]{Context.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The cast to float before dividing keeps the fraction: 2340 / 1080 gives about 2.17, not
        // 2.
        return (float) getScreenHeight(context) / getScreenWidth(context);
    }

    public static float getScreenDensity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1747,
                new Class[]{Context.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        initMetrics(context);
        return metrics.density;
    }

    public static int dp2px(Activity holder, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, dp}, null, changeQuickRedirect, true, 1754,
                new Class[]{Activity.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads metrics from the activity's default display into a new object on each call rather
        // than using the shared cache.
        DisplayMetrics metric = new DisplayMetrics();
        holder.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Adding 0.5 before the int cast rounds halves up for positive values: 10dp at density
        // 2.75 is 27.5, plus 0.5 is 28.0, giving 28; negative results truncate toward zero
        // instead.
        return (int) (dp * metric.density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dp}, null, changeQuickRedirect, true, 1755,
                new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses the context's resource density, not the activity display metrics or the shared
        // cache.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Activity holder, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, px}, null, changeQuickRedirect, true, 1756,
                new Class[]{Activity.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics metric = new DisplayMetrics();
        holder.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Same rounding as dp2px, dividing instead: 100px at density 3.0 is 33.33, plus 0.5
        // truncates to 33.
        return (int) (px / metric.density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, px}, null, changeQuickRedirect, true, 1757,
                new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDimen(Context context, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 1759,
                new Class[]{Context.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // getDimensionPixelSize converts the dimension resource to whole pixels; an unknown id
        // makes the platform throw Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1758,
                new Class[]{Context.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // -1 is returned when the platform exposes no such dimen resource, so callers can tell a
        // missing value from a real height.
        int result = -1;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // getIdentifier returns 0 when the name is not found, so only a positive id is looked up.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
}
