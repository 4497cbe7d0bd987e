// Stand-in for the ad mediation SDK's template-ad implementation class (obfuscated name kept, as the
// app casts to it): showing renders the ad's view into the template container; clicking the view is
// a click.
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import com.xiaomi.ad.mediation.internal.AdRequests;

public class qb implements MMTemplateAd {
    private final Context context;
    private final String unitId;
    private final ViewGroup container;
    private View view;
    private boolean destroyed;

    public qb(Context context, String unitId, ViewGroup container) {
        this.context = context;
        this.unitId = unitId;
        this.container = container;
    }

    @Override
    public void showAd(TemplateAdInteractionListener listener) {
        if (destroyed || container == null) {
            listener.onError(new MMAdError(-1, "", destroyed ? "ad destroyed" : "no template container"));
            return;
        }
        view = AdRequests.adView(context, unitId, v -> listener.onAdClicked());
        container.addView(view);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    @Override
    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }
}
