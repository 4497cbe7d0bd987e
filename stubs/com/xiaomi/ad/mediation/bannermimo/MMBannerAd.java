// Stand-in for the ad mediation SDK's loaded banner (not served): show puts the ad's view into the
// banner container; clicking the view is a click.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.AdRequests;

public class MMBannerAd {
    private final Context context;
    private final String unitId;
    private final MMAdConfig config;
    private View view;
    private boolean destroyed;

    MMBannerAd(Context context, String unitId, MMAdConfig config) {
        this.context = context;
        this.unitId = unitId;
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        if (destroyed || container == null) {
            listener.onAdRenderFail(-1, destroyed ? "ad destroyed" : "no banner container");
            return;
        }
        view = AdRequests.adView(context, unitId, v -> listener.onAdClicked());
        container.addView(view);
        listener.onAdShow();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);

        void onAdClicked();
    }
}
