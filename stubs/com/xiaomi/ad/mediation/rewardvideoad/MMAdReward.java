// Stand-in for the ad mediation SDK's reward (not served).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final int count;

    public MMAdReward(int count) {
        this.count = count;
    }
}
