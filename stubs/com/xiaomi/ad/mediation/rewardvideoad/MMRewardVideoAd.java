// Stand-in for the ad mediation SDK's loaded reward video (not served): shown, it plays through:
// shown, clicked, video complete, reward of the requested count, closed.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdRequests;

public class MMRewardVideoAd {
    private final String unitId;
    private final int rewardCount;
    private boolean destroyed;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(String unitId, int rewardCount) {
        this.unitId = unitId;
        this.rewardCount = rewardCount;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || destroyed) {
            AdRequests.post(() -> l.onAdError(this, new MMAdError(-1, "", "no activity to show on")));
            return;
        }
        // In this stub the whole play-through, click and reward included, runs at once in one
        // posted task; in the SDK these follow the video's playback and the user's actions.
        AdRequests.post(() -> {
            l.onAdShown(this);
            l.onAdClicked(this);
            l.onAdVideoComplete(this);
            l.onAdReward(this, new MMAdReward(rewardCount));
            l.onAdClosed(this);
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);
    }
}
