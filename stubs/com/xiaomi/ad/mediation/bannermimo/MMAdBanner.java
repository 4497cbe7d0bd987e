// Stand-in for the ad mediation SDK's banner loader (not served): a load answers from the unit id.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdRequests;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Context context;
    private final String unitId;

    public MMAdBanner(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        AdRequests.post(() -> {
            MMAdError error = AdRequests.check(unitId);
            if (error != null) {
                listener.onBannerAdLoadError(error);
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, unitId, config)));
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
