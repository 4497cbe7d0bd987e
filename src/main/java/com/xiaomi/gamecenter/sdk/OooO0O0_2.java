/*
 * Looks up the service package's version through PackageManager and passes link opening on to
 * LinkHandler.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.LinkHandler;

/**
 * The game-center service app as the SDK sees it: its version code gates the parcel formats
 * (0 when it is not installed).
 */
public class OooO0O0_2 {
    public static final String SERVICE_PACKAGE = "com.xiaomi.gamecenter.sdk.service";

    /**
     * Opens a game-center link (e.g. the real-name page) from an SDK screen; label names the
     * caller.
     */
    public static void OooO0O0(Activity activity, String uri, String label) {
        LinkHandler.openLink(activity, uri, label);
    }

    public static long OooO00o() {
        // Uses the context stored by setup, so it gives 0 before setup has run.
        return OooO00o(MiSdkContext.getAppContext());
    }

    public static long OooO00o(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            // Only the int versionCode is read, widened to long.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives 0, the same as a null context, so callers can't tell the two
            // apart.
            return 0;
        }
    }
}
