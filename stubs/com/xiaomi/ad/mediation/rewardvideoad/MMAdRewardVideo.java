// Stand-in for the ad mediation SDK's reward-video loader (not served): a load answers from the
// unit id.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdRequests;

public class MMAdRewardVideo {
    private final String unitId;

    public MMAdRewardVideo(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        AdRequests.post(() -> {
            MMAdError error = AdRequests.check(unitId);
            if (error != null) {
                listener.onRewardVideoAdLoadError(error);
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(unitId, Math.max(config.rewardCount, 1)));
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
