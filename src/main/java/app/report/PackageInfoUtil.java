/*
 * One static helper with no state; it needs no setup before use.
 */
package app.report;

import android.content.Context;

public class PackageInfoUtil {

    /**
     * The app's package name, or null without a context.
     */
    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
