// Stand-in for the ad mediation SDK's loaded splash ad (not served).
package com.xiaomi.ad.mediation.splashad;

import android.view.ViewGroup;

public interface MMSplashAd {
    void setInteractionListener(MMAdSplash.SplashAdInteractionListener listener);

    long getWeight();

    void showAd(ViewGroup container);
}
