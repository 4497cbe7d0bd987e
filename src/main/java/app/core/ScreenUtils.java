/*
 * Static helpers for Android screen geometry: pixel sizes and dp/sp conversion from
 * DisplayMetrics, status bar, navigation bar and notch sizes from framework dimension resources,
 * orientation and rotation checks, and notch probes that use reflection or a package-manager
 * feature, plus a global-setting check for a hidden navigation bar. getUsableScreenHeight combines
 * getScreenHeight with getNavigationBarHeight, which relies on hasNavigationBar and
 * getWindowManager. Most methods first offer the call to PatchProxy with changeQuickRedirect and
 * return its result when isSupported; getUsableScreenHeight, isOreoDevice, isNotchDevice and
 * hasNotchAtDefault skip that step.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.config2.SdkLog;

public class ScreenUtils {
    public static final int defaultFlag = 8;

    public static final String logTag;

    /**
     * Same value as the literal feature id that hasNotchAtVivo passes to isFeatureSupport.
     */
    public static final int vivoNotchFlag = 32;

    public static int cachedState = 0;

    /**
     * A static field that stays null until assigned; each proxied method passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        logTag = SdkLog.TAG + ".ScreenUtils";
    }

    /**
     * A null context gives null; "window" is the value of Context.WINDOW_SERVICE.
     */
    public static WindowManager getWindowManager(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1588, new Class[]{Context.class}, WindowManager.class);
        if (proxyResult.isSupported) {
            return (WindowManager) proxyResult.result;
        }
        if (context == null) {
            return null;
        }
        return (WindowManager) context.getSystemService("window");
    }

    /**
     * Display.getMetrics reports the area available to the app, which can leave out system
     * decorations, so this can be less than the physical width; a null context gives 0.
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1586, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.0, so 28. Negative results truncate toward zero instead.
     */
    public static int dp2px(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Float.valueOf(dpValue)}, null, changeQuickRedirect, true, 1593, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * With z true the getScreenHeight value is returned as is; otherwise the navigation bar height
     * is subtracted, so 2210 with a 130 px bar gives 2080. A null context gives 0.
     */
    @Deprecated
    public static int getUsableScreenHeight(Context context, boolean z) {
        if (context == null) {
            return 0;
        }
        int screenHeight = getScreenHeight(context);
        if (z) {
            return screenHeight;
        }
        return screenHeight - getNavigationBarHeight(context);
    }

    /**
     * activity must be non-null. The result is null below API 28, or when the decor view has no
     * root insets, which getRootWindowInsets returns while the view is not attached.
     */
    public static DisplayCutout getDisplayCutout(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1601, new Class[]{Activity.class}, DisplayCutout.class);
        if (proxyResult.isSupported) {
            return (DisplayCutout) proxyResult.result;
        }
        DisplayCutout displayCutout = null;
        View decorView = activity.getWindow().getDecorView();
        // WindowInsets.getDisplayCutout exists only from API 28, so older devices skip straight to
        // the null result.
        if (!(decorView == null || Build.VERSION.SDK_INT < 28)) {
            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
            SdkLog.debug(logTag, "isAndroidP windowInsets " + rootWindowInsets);
            if (rootWindowInsets != null) {
                displayCutout = rootWindowInsets.getDisplayCutout();
            }
        }
        SdkLog.debug(logTag, "isAndroidP displayCutout " + displayCutout);
        return displayCutout;
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the result scales with both density and the user's
     * font scale and is returned without rounding.
     */
    public static float sp2px(Context context, float spValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Float.valueOf(spValue)}, null, changeQuickRedirect, true, 1594, new Class[]{Context.class, Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        return TypedValue.applyDimension(2, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * True only for API levels 26 and 27.
     */
    public static boolean isOreoDevice() {
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            return true;
        }
        return false;
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1587, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Divides by density and rounds like dp2px: 300 px at density 3.0 gives 100.0 + 0.5, cast to
     * 100.
     */
    public static int px2dp(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Float.valueOf(pxValue)}, null, changeQuickRedirect, true, 1595, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Gives 0 whenever hasNavigationBar sees no gap between usable and real display size;
     * otherwise the framework navigation_bar_height dimension is used.
     */
    public static int getNavigationBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1589, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    public static int getNotchHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1590, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // getIdentifier returns 0 when the framework defines no such dimension, and the check
        // turns that into a result of 0.
        int identifier = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static int getNotchWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1591, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Same lookup as getNotchHeight, for a notch_width dimension; 0 when it is not defined.
        int identifier = context.getResources().getIdentifier("notch_width", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Returns true for any context; the argument is not read.
     */
    public static boolean isNotchDevice(Context context) {
        return true;
    }

    /**
     * context must be non-null, since getWindowManager returns null for null. getSize leaves out
     * system decorations while getRealSize does not, so any difference on either axis counts as a
     * navigation bar: real 1080x2340 against usable 1080x2210 gives true.
     */
    public static boolean hasNavigationBar(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1592, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Display defaultDisplay = getWindowManager(context).getDefaultDisplay();
        Point point = new Point();
        Point point2 = new Point();
        defaultDisplay.getSize(point);
        defaultDisplay.getRealSize(point2);
        if (point2.x == point.x && point2.y == point.y) {
            return false;
        }
        return true;
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1596, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Read from the framework status_bar_height dimension; 0 when it is not defined.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static boolean isLandscape(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1597, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 2 is Configuration.ORIENTATION_LANDSCAPE; portrait, square and undefined orientations
        // all give false.
        return context.getResources().getConfiguration().orientation == 2;
    }

    public static boolean isLandscapeReversed(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1599, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Rotation 3 is Surface.ROTATION_270.
        if (((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation() == 3) {
            return true;
        }
        return false;
    }

    public static boolean isRotation90(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1598, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Rotation 1 is Surface.ROTATION_90; with isLandscapeReversed this tells the two landscape
        // rotations apart, and rotations 0 and 2 make both return false.
        if (((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation() == 1) {
            return true;
        }
        return false;
    }

    public static boolean isNavBarHidden(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1600, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // A missing setting reads as 0; any nonzero value counts as hidden, and any failure
            // while reading reports false.
            int i = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
            boolean z = false;
            if (i != 0) {
                z = true;
            }
            SdkLog.debug(logTag, "isHideNavBar " + z);
            return z;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean hasNotchAtHuawei(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1602, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // The class is loaded through the app's class loader, and invoke gets the Class object
            // as its receiver, so the call succeeds only if hasNotchInScreen is static.
            Class<?> loadClass = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return ((Boolean) loadClass.getMethod("hasNotchInScreen", new Class[0]).invoke(loadClass, new Object[0])).booleanValue();
        } catch (ClassNotFoundException e) {
            SdkLog.debug(logTag, "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e2) {
            SdkLog.debug(logTag, "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e3) {
            SdkLog.debug(logTag, "hasNotchAtHuawei Exception");
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * Returns true for any context without reading it.
     */
    public static boolean hasNotchAtDefault(Context context) {
        return true;
    }

    public static boolean hasNotchAtVivo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1603, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            Class<?> loadClass = context.getClassLoader().loadClass("android.util.FtFeature");
            // Calls a static isFeatureSupport(int) with 32; a null result fails unboxing and, like
            // any other failure, ends in the catches and false.
            return ((Boolean) loadClass.getMethod("isFeatureSupport", Integer.TYPE).invoke(loadClass, 32)).booleanValue();
        } catch (ClassNotFoundException e) {
            SdkLog.debug(logTag, "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e2) {
            SdkLog.debug(logTag, "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e3) {
            SdkLog.debug(logTag, "hasNotchAtVivo Exception");
        } catch (Throwable th) {
        }
        return false;
    }

    public static boolean hasNotchAtOppo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1604, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when the package manager reports the named system feature; this probe needs no
        // reflection and has no catch path.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
