/*
 * Display and window helpers: pixel-to-dp conversion, display size in dp and inches, a
 * phone-or-tablet choice made from the screen diagonal, and layer, acceleration and brightness
 * settings for views, windows and canvases. Every static method except px2dp first consults
 * PatchProxy.proxy and returns its result instead when isSupported is set. setLayerType and
 * isHardwareAccelerated are reached through reflection, and any failure there is swallowed.
 */
package app.device2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class WindowUtil {

    /**
     * Screen height in dp from the first getScreenHeightDp call; 0 means not yet computed.
     */
    public static int cachedHeight;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the class loads, from Resources.getSystem, so it reflects the system display
     * metrics rather than any particular Context.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public WindowUtil() {
    }

    public static int px2dp(int pxValue) {
        // Subtracts 0.5 before dividing and then truncates: 1920px at density 3.0 gives 1919.5 / 3
        // = 639.83, so 639.
        return (int) ((pxValue - 0.5F) / density);
    }


    public static Display getDisplay(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1738,
                new Class[]{Context.class}, Display.class);
        if (result.isSupported) {
            return (Display) result.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }


    public static int getScreenHeightDp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1740,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The first computed value is kept and returned by later calls even if the display height
        // changes, as after rotation; a computed 0 would be recomputed on each call.
        if (cachedHeight == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            cachedHeight = px2dp(display.getHeight());
            return cachedHeight;
        } else {
            return cachedHeight;
        }
    }


    public static float getScreenWidthInch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1742,
                new Class[]{Context.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Display display = getDisplay(context);
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Width in pixels divided by density dpi: 1080px at 440 dpi is about 2.45 inches.
        return (float) display.getWidth() / (float) dm.densityDpi;
    }


    public static float getScreenHeightInch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1741,
                new Class[]{Context.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Display display = getDisplay(context);
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Height in pixels over density dpi: 2340px at 440 dpi is about 5.32 inches.
        return (float) display.getHeight() / (float) dm.densityDpi;
    }

    public static String getDeviceType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1737,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: 2.45 by 5.32 inches gives a diagonal of about 5.86, so the result is "mobile".
        float widthInch = getScreenWidthInch(context);
        float heightInch = getScreenHeightInch(context);
        // screen diagonal in inches; tablets start at 7
        if ((float) Math.sqrt(widthInch * widthInch + heightInch * heightInch) < 7.0F) {
            return "mobile";
        }
        return "pad";
    }


    public static void setLayerType(View view, int layerType) {
        if (PatchProxy.proxy(new Object[]{view, layerType}, null, changeQuickRedirect, true, 1743,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }

        try {
            // Looks up the public setLayerType(int, Paint) on the view's runtime class and invokes
            // it with a null Paint; if the method is missing or the call throws, nothing happens.
            view.getClass().getMethod("setLayerType", int.class, Paint.class).invoke(view, layerType,
                    null);
        } catch (Exception ex) {

        }
    }

    public static void enableHardwareAccelerated(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 1744,
                new Class[]{Window.class}, void.class).isSupported) {
            return;
        }
        // addFlags sets this bit while keeping the window's other flags.
        window.addFlags(16777216);
    }

    public static boolean isCanvasHardwareAccelerated(Canvas canvas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas}, null, changeQuickRedirect, true, 1739,
                new Class[]{Canvas.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // A null canvas, a failed lookup or a failed call is caught and reported as false.
            Method m = Canvas.class.getDeclaredMethod("isHardwareAccelerated");
            return (Boolean) m.invoke(canvas);
        } catch (Exception ex) {

        }
        return false;
    }


    public static void setBrightness(Window window, float nBri) {
        if (PatchProxy.proxy(new Object[]{window, nBri}, null, changeQuickRedirect, true, 1745,
                new Class[]{Window.class, float.class}, void.class).isSupported) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = nBri;

        // -1, the platform value for no brightness override, passes through unchanged; any other
        // value up to 0.03, including 0 and negatives, is raised to 0.03, while 0.5 stays 0.5.
        if (nBri <= 0.03f && nBri != -1) {
            params.screenBrightness = 0.03f;
        }

        // The edited attributes take effect only once they are written back to the window.
        window.setAttributes(params);
    }
}
