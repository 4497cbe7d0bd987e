// Stand-in for the ad mediation SDK's template-ad loader (not served): a load answers from the unit
// id with one ad that renders into the config's template container.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdRequests;
import com.xiaomi.ad.mediation.sdk.qb;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final Context context;
    private final String unitId;

    public MMAdTemplate(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        AdRequests.post(() -> {
            MMAdError error = AdRequests.check(unitId);
            if (error != null) {
                listener.onTemplateAdLoadError(error);
            } else {
                listener.onTemplateAdLoaded(Collections.<MMTemplateAd>singletonList(
                        new qb(context, unitId, config.getTemplateContainer())));
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
