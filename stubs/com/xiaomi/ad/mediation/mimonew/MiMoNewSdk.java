// Stand-in for the ad mediation SDK's entry point (not served): init with an app id and key
// records the app id; ads load only after such an init.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static volatile String appId;

    public static void init(Context context, String appId, String appKey, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            MiMoNewSdk.appId = null;
            if (listener != null) {
                listener.onFailed(MMAdError.NOT_INITIALIZED);
            }
            return;
        }
        MiMoNewSdk.appId = appId;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
