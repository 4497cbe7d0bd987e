// Stand-in for the ad mediation SDK's wrapper of a Toutiao (CSJ) splash (not served): shows it in the
// container and passes its events on; a close before the countdown ends is a skip.
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class ToutiaoSplashAd extends BaseSplashAd {
    private final CSJSplashAd splashAd;

    public ToutiaoSplashAd(CSJSplashAd splashAd, Context context, AdInternalConfig config) {
        super(context, config);
        this.splashAd = splashAd;
    }

    @Override
    public void showAd(ViewGroup container) {
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                notifyAdShow();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                notifyAdClicked();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                if (closeType == CSJSplashAd.CLOSE_SKIP) {
                    notifyAdSkip();
                }
                notifyAdDismissed();
            }
        });
        splashAd.showSplashView(container);
    }
}
