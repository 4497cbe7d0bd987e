// Stand-in for the ad mediation SDK's per-request config handed to network adapters (not served).
package com.xiaomi.ad.mediation.internal.loader;

import android.app.Activity;
import android.view.ViewGroup;

public class AdInternalConfig {
    public String adPositionId;
    public int splashAdTimeOut;
    private Activity splashActivity;
    private ViewGroup splashContainer;

    public AdInternalConfig(String adPositionId, int splashAdTimeOut, Activity splashActivity,
                            ViewGroup splashContainer) {
        this.adPositionId = adPositionId;
        this.splashAdTimeOut = splashAdTimeOut;
        this.splashActivity = splashActivity;
        this.splashContainer = splashContainer;
    }

    public Activity getSplashActivity() {
        return splashActivity;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }
}
