/*
 * Static helpers that read the MIUI version code through reflection, test for version 6 or later
 * and for an XSpace uid, and format a millisecond duration as hours and minutes.
 */
package anti;

import android.content.Context;

import java.util.Locale;

/**
 * MiuiOS 工具类
 */
public class MiuiUtils {

    public static final int MIUI_V5 = 4;

    public static final int MIUI_V6 = 6;

    public static int cachedMiuiVersion = -1;

    /**
     * Caches the parsed ro.miui.ui.version.code property. A missing property gives 0, while any
     * failure leaves -1, so the next call retries.
     */
    public static int getMiuiVersionCode() {
        if (cachedMiuiVersion < 0) {
            try {
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                java.lang.reflect.Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
                int v = Integer.parseInt((String) getMethod.invoke(systemPropertiesClass, "ro.miui.ui.version.code", "0"));
                cachedMiuiVersion = v;
            } catch (Exception e) {

            }
        }
        return cachedMiuiVersion;
    }

    public static String formatDuration(long milliSeconds) {
        // Drops leftover seconds: 3,725,000 ms is 3725 s, or 62 minutes, so hours is 1 and minutes
        // is 2, printed as 1:02.
        long ss = 60;
        long seconds = milliSeconds / 1000;
        long minutesTotal = seconds / ss;
        int minutes = (int) (minutesTotal % ss);
        int hours = (int) (minutesTotal / ss);
        return String.format(Locale.getDefault(), "%d:%02d", hours, minutes);
    }

    public static boolean isMiuiV6OrLater(Context context) {
        // An unreadable version stays -1, so this returns false.
        return getMiuiVersionCode() < MIUI_V6 ? false : true;
    }

    public static boolean isInXSpace(Context context) {
        if (isMiuiV6OrLater(context)) {
            try {
                // Any reflection failure or a non-Boolean result falls through to false.
                int myUid = android.os.Process.myUid();
                Class<?> ownerClass = Class.forName("miui.securityspace.XSpaceUserHandle");
                Object result = ownerClass.getMethod("isUidBelongtoXSpace", int.class).invoke(ownerClass, myUid);
                if (result instanceof Boolean) {
                    return (Boolean) result;
                }
            } catch (Throwable throwable) {
            }
        }
        return false;
    }

}
