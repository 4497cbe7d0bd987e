// Stand-in for the ad mediation SDK's loaded full-screen interstitial (not served): shown, it plays
// through: shown, clicked, video complete, closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.internal.AdRequests;

public class MMFullScreenInterstitialAd {
    private final String unitId;
    private boolean destroyed;
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || destroyed) {
            AdRequests.post(() -> l.onAdRenderFail(this, -1, "no activity to show on"));
            return;
        }
        // In this stub all four callbacks run at once in one posted task, clicked included; in the
        // SDK they follow the video's playback, and a click comes only from a user's tap.
        AdRequests.post(() -> {
            l.onAdShown(this);
            l.onAdClicked(this);
            l.onAdVideoComplete(this);
            l.onAdClosed(this);
        });
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);

        void onAdClicked(MMFullScreenInterstitialAd ad);
    }
}
