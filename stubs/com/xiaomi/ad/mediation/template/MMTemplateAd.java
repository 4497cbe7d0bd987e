// Stand-in for the ad mediation SDK's loaded template ad (not served).
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdError;

public interface MMTemplateAd {
    void showAd(TemplateAdInteractionListener listener);

    void destroy();

    boolean isDestroyed();

    interface TemplateAdInteractionListener {
        void onError(MMAdError error);

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
