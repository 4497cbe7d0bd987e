// Stand-in for the hot-patch library's patch manager (not served). The real manager loads a patch
// kept on the device, else asks the patch service for one, downloads and applies it. Here there is
// no patch file and no patch service, so init runs the local stage and the remote request stage,
// each ending in failure with its reason; with no answer from the service nothing is downloaded
// or applied, and the whole run ends in failure.
package com.xiaomi.gamecenter.sdk.robust;

import android.content.Context;

public class MiPatchManager {
    private static final String TAG = "MiPatch";

    public void init(Context context, MiPatchInfoProvider provider, MiPatchCallback callback) {
        callback.onMiPatchStart();
        callback.log(TAG, "patch for app " + provider.getAppId() + " version " + provider.getVersionCode()
                + (provider.isTestEnvironment() ? " (test)" : ""));

        callback.onMiPatchLocalStart();
        String reason = "no local patch";
        callback.log(TAG, reason);
        callback.onMiPatchLocalEnd(false, reason);

        callback.onMiPatchRemoteStart();
        callback.onPatchRequestStart();
        reason = "no patch service";
        callback.log(TAG, reason);
        callback.onPatchRequestEnd(false, reason);
        callback.onMiPatchRemoteEnd(false, reason);

        callback.onMiPatchEnd(false, reason);
    }
}
