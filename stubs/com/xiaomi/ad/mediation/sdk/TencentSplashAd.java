// Stand-in for the ad mediation SDK's wrapper of a Tencent splash (not served): shows it in the
// container.
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class TencentSplashAd extends BaseSplashAd {
    public long remainingMillis;
    public boolean clicked;
    private final SplashAD splashAD;

    public TencentSplashAd(SplashAD splashAD, Context context, AdInternalConfig config) {
        super(context, config);
        this.splashAD = splashAD;
    }

    @Override
    public void showAd(ViewGroup container) {
        splashAD.showAd(container);
    }
}
