package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The game-center service app as the SDK sees it: its version code gates the parcel formats
 * (0 when it is not installed).
 */
public class OooO0O0_2 {
    public static final String SERVICE_PACKAGE = "com.xiaomi.gamecenter.sdk.service";

    public static long OooO00o() {
        return OooO00o(MiSdkContext.getAppContext());
    }

    public static long OooO00o(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Opens a game-center page by its link (miservicesdk://..., migamecenter://...); label names
     * the page in the log when no app takes the link.
     */
    public static void OooO0O0(Activity activity, String uri, String label) {
        if (activity == null || uri == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("MiGameSDK", "no app opens " + label + " " + uri);
        }
    }
}
