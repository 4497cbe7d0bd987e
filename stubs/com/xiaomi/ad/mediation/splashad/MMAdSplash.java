// Stand-in for the ad mediation SDK's splash loader (not served): the host's part of the mediation.
// It loads the network splash adapters by class name, as the mediation does, hands each the request,
// shows the loaded ad of the highest weight in the container and reports its events; with no ad from
// any network it reports the error.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdRequests;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

public class MMAdSplash {
    private static final String TAG = "MMAdSplash";
    static final String[] ADAPTERS = {
            "com.xiaomi.ad.mediation.tencent.TencentAdSplashLoaderAdapter",
            "com.xiaomi.ad.mediation.toutiao.ToutiaoAdSplashLoaderAdapter",
    };
    private static final int TIMEOUT_MS = 3000;

    private final Context context;
    private final String unitId;

    public MMAdSplash(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        MMAdError error = AdRequests.check(unitId);
        if (error != null) {
            AdRequests.post(() -> listener.onError(error));
            return;
        }
        Activity activity = config.getSplashActivity();
        ViewGroup container = config.getSplashContainer();
        List<MMAdSplashLoaderAdapter> adapters = new ArrayList<>();
        for (String name : ADAPTERS) {
            try {
                adapters.add((MMAdSplashLoaderAdapter) Class.forName(name)
                        .getConstructor(Context.class, String.class).newInstance(context, unitId));
            } catch (ReflectiveOperationException | LinkageError e) {
                MLog.w(TAG, "no adapter " + name + ": " + e);
            }
        }
        if (adapters.isEmpty()) {
            AdRequests.post(() -> listener.onError(new MMAdError(MMAdError.LOAD_NO_AD, "", "no splash adapter")));
            return;
        }
        Collector collector = new Collector(adapters.size(), container, listener);
        for (MMAdSplashLoaderAdapter adapter : adapters) {
            adapter.load(new AdInternalConfig(unitId, TIMEOUT_MS, activity, container), collector);
        }
    }

    /** Gathers every adapter's answer on the main thread, then shows the best ad. */
    private static class Collector implements AdLoadListener<MMSplashAd> {
        private int pending;
        private final ViewGroup container;
        private final SplashAdInteractionListener listener;
        private final List<MMSplashAd> ads = new ArrayList<>();
        private MMAdError lastError;

        Collector(int pending, ViewGroup container, SplashAdInteractionListener listener) {
            this.pending = pending;
            this.container = container;
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(List<MMSplashAd> loaded) {
            AdRequests.post(() -> {
                ads.addAll(loaded);
                answered();
            });
        }

        @Override
        public void onAdLoadFailed(MMAdError error) {
            AdRequests.post(() -> {
                lastError = error;
                answered();
            });
        }

        private void answered() {
            if (--pending > 0) {
                return;
            }
            MMSplashAd best = null;
            for (MMSplashAd ad : ads) {
                if (best == null || ad.getWeight() > best.getWeight()) {
                    best = ad;
                }
            }
            if (best == null) {
                listener.onError(lastError != null ? lastError : new MMAdError(MMAdError.LOAD_NO_AD));
                return;
            }
            best.setInteractionListener(listener);
            best.showAd(container);
        }
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
