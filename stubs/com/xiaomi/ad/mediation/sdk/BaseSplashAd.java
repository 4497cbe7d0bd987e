// Stand-in for the ad mediation SDK's splash ad base (not served): a network's loaded splash with its
// weight; its events go to the mediation's listener.
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.ad.mediation.splashad.MMSplashAd;

public abstract class BaseSplashAd implements MMSplashAd {
    protected final Context mContext;
    protected final AdInternalConfig mConfig;
    private long weight;
    private MMAdSplash.SplashAdInteractionListener listener;

    protected BaseSplashAd(Context context, AdInternalConfig config) {
        mContext = context;
        mConfig = config;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    @Override
    public long getWeight() {
        return weight;
    }

    @Override
    public void setInteractionListener(MMAdSplash.SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void notifyAdShow() {
        if (listener != null) listener.onAdShow();
    }

    public void notifyAdClicked() {
        if (listener != null) listener.onAdClicked();
    }

    public void notifyAdSkip() {
        if (listener != null) listener.onAdSkip();
    }

    public void notifyAdDismissed() {
        if (listener != null) listener.onAdDismissed();
    }
}
