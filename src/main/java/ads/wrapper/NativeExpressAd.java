/*
 * Wraps a template native ad from the mediation SDK in a FrameLayout that is added to the
 * activity's decor view. The constructor calls initAd once to build the container, config,
 * listeners and layout params and to set loaded, which gates the other methods. loadAd asks the
 * SDK for an ad, and when autoShow was passed the load callback calls showAd. showAd either
 * attaches the container and shows the ad, or starts such a load when no usable ad exists. Click,
 * dismiss, render failure and error callbacks detach and destroy the ad, and hideAd undoes the
 * global showing state set in onAdShow.
 */
package ads.wrapper;

import com.melterel.cjpy3d.mi.resources.R;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.sdk.qb;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import o0ooOoO.PausableVideoAd;

import ad.callback.NativeAdListener;
import ad.tracking.AdReporter;
import adsdk.AdLogger;
import adsdk.DpUtils;

public class NativeExpressAd implements PausableVideoAd {
    public static final String TAG = "HT_AD_" + NativeExpressAd.class.getSimpleName();
    public Activity activity;
    public String slotId;
    public NativeAdListener listener;
    public MMAdTemplate adTemplate;
    public MMAdConfig adConfig;
    public MMAdTemplate.TemplateAdListener templateListener;
    public MMTemplateAd templateAd;
    public MMTemplateAd.TemplateAdInteractionListener interactionListener;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Set only in loadAd just before the SDK load and cleared by both load callbacks, so a second
     * load cannot start while one is in flight.
     */
    public boolean loading = false;
    /**
     * True only if initAd got past its configured-id check; while false, showAd, loadAd and
     * destroy return early and isReady and getAdIndex report not ready.
     */
    public boolean loaded;
    public FrameLayout adContainer;
    /**
     * Overwritten by every loadAd call and read when a load succeeds, to decide whether to show at
     * once.
     */
    public boolean pendingShow = false;
    /**
     * Set in onAdShow and cleared in hideAd, so the global showing count goes down only once for
     * each time it went up.
     */
    public boolean shown = false;

    public NativeExpressAd(Activity activity, String slotId, NativeAdListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;

        initAd();
    }

    public final void initAd() {
        // With no native express id configured, nothing is created: loaded stays false and all SDK
        // fields stay null.
        if (TextUtils.isEmpty(AdConfigManager.adUnitIdConfig.getNativeExpressId())) {
            return;
        }
        // Inflated without a parent so showAd can later add it to the decor view with
        // layoutParams.
        adContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.com_ht_adsdk_layout_native_express, null);

        adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(adContainer);
        // Uses the slotId given to the constructor, not the configured id checked above.
        adTemplate = new MMAdTemplate(activity, slotId);
        adTemplate.onCreate();
        templateListener = new MMAdTemplate.TemplateAdListener() {

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                loading = false;
                AdLogger.log(TAG, "nativeExpress load failed. code=" + error.errorCode + ", msg=" + error.errorMessage);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                loading = false;
                if (list != null && list.size() > 0) {
                    AdLogger.log(TAG,"nativeExpress load success.");
                    // Only the first ad of the list is kept; a null or empty list leaves
                    // templateAd as it was.
                    templateAd = list.get(0);

                    if (pendingShow) {
                        showAd();
                    }
                } else {
                    AdLogger.log(TAG,"加载广告失败，无广告填充");
                }
            }
        };
        interactionListener = new MMTemplateAd.TemplateAdInteractionListener() {

            @Override
            public void onAdClicked() {
                AdLogger.log(TAG, "nativeExpress click");
                // The ad is removed and destroyed before the listener hears of the click, so the
                // next showAd has to load a fresh one.
                hideAd();
                listener.onNativeAdClick();
                AdReporter.getInstance().trackAdClick(activity, AdEnums.AdType.NATIVE_EXPRESS, slotId, null);
            }

            @Override
            public void onAdDismissed() {
                AdLogger.log(TAG, "nativeExpress dismiss");
                hideAd();
                listener.onNativeAdClose();
            }

            @Override
            public void onAdLoaded() {
                AdLogger.log(TAG, "nativeExpress render success");
            }

            @Override
            public void onAdRenderFailed() {
                AdLogger.log(TAG, "nativeExpress onAdRenderFailed");
                // Only detaches and destroys; shown and the AdState counters are not changed here.
                releaseAd();
            }

            @Override
            public void onAdShow() {
                AdLogger.log(TAG,"nativeExpress show");
                shown = true;
                // Paired with the decrement in hideAd through the shown flag.
                AdState.showingCount.getAndIncrement();
                AdState.setAdShowing(true);
                listener.onNativeAdShow();
                AdReporter.getInstance().trackAdShow(activity, AdEnums.AdType.NATIVE_EXPRESS, slotId, null);
            }

            @Override
            public void onError(MMAdError error) {
                AdLogger.log(TAG,"nativeExpress onError, code=" + error.errorCode + ",msg=" + error.errorMessage);
                releaseAd();
            }
        };

        int padding = DpUtils.dpToPx(activity, 10);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Uses the shorter screen side, so the width is the same in either orientation: with
        // 1080x2340 pixels and a 30px padding the width is 1080 - 60 = 1020.
        int width = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) - padding * 2;
        layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);

        String pos = AdConfigManager.adUnitIdConfig.getNativeExpressPos();
        Integer adMargin = AdConfigManager.adUnitIdConfig.getNativeExpressMargin();

        // 为 1 时按上/下定位并水平居中，否则按左/右定位并垂直居中
        boolean nativeFullScreen = AdConfigManager.adUnitIdConfig.getNativeFullScreen().equals(1);
        if (nativeFullScreen) {
            int gravity;
            // pos and adMargin must be non-null here, because equals and unboxing would throw.
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity = Gravity.TOP;
                if (adMargin > 0) {
                    // The margin is half the configured value, in dp: 20 gives 10dp. For TOP and
                    // BOTTOM a negative value is ignored; only the middle case uses the sign to
                    // pick a side.
                    layoutParams.topMargin = DpUtils.dpToPx(activity, adMargin / 2f);
                }
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = Gravity.BOTTOM;
                if (adMargin > 0) {
                    layoutParams.bottomMargin = DpUtils.dpToPx(activity, adMargin / 2f);
                }
            } else {
                gravity = Gravity.CENTER_VERTICAL;
                if (adMargin > 0) {
                    layoutParams.topMargin = DpUtils.dpToPx(activity, adMargin / 2f);
                } else if (adMargin < 0) {
                    // A negative value moves the margin to the other side: -30 gives a 15dp bottom
                    // margin.
                    layoutParams.bottomMargin = DpUtils.dpToPx(activity, Math.abs(adMargin / 2f));
                }
            }
            layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;
        } else {
            int gravity;
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                // In this branch TOP maps to the left edge and BOTTOM to the right one.
                gravity = Gravity.START;
                if (adMargin > 0) {
                    layoutParams.leftMargin = DpUtils.dpToPx(activity, adMargin / 2f);
                }
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = Gravity.END;
                if (adMargin > 0) {
                    layoutParams.rightMargin = DpUtils.dpToPx(activity, adMargin / 2f);
                }
            } else {
                gravity = Gravity.CENTER_HORIZONTAL;
                if (adMargin > 0) {
                    layoutParams.leftMargin = DpUtils.dpToPx(activity, adMargin / 2f);
                } else if (adMargin < 0) {
                    layoutParams.rightMargin = DpUtils.dpToPx(activity, Math.abs(adMargin / 2f));
                }
            }
            layoutParams.gravity = gravity | Gravity.CENTER_VERTICAL;
        }

        loaded = true;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void showAd() {
        // Stops if init did not run, if the container is already attached (an ad is showing), or
        // while AdConfigManager.reviewing is set.
        if (!loaded) return;
        if (adContainer.getParent() != null) return;
        if (AdConfigManager.reviewing) return;

        // 没有可用广告时重新加载，加载完成后自动展示
        if (templateAd == null || (templateAd instanceof qb && ((qb) templateAd).isDestroyed())) {
            // Passing true sets pendingShow, so onTemplateAdLoaded calls showAd again once the ad
            // arrives.
            loadAd(true);
        } else {
            ViewGroup rootView = getRootView(activity);
            // The container is attached before templateAd.showAd, because the SDK config renders
            // into this same container.
            rootView.addView(adContainer, layoutParams);
            templateAd.showAd(interactionListener);
        }
    }

    public final ViewGroup getRootView(Activity activity) {
        // The decor view is the window's top view, so the ad is laid over all content, and the
        // gravity and margins apply to the whole window.
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Override
    public void hideAd() {
        // Always detaches and destroys, but touches the global state only if onAdShow ran for this
        // showing.
        releaseAd();
        if (shown) {
            shown = false;
            AdState.showingCount.getAndDecrement();
            AdState.lastDismissTime = System.currentTimeMillis();
            AdState.setAdShowing(false);
        }
    }

    @Override
    public boolean isReady() {
        // Means the same as isLoaded: init ran, not that an ad has been fetched.
        if (!loaded) return false;
        return true;
    }

    @Override
    public int getAdIndex() {
        if (loaded && adContainer != null) {
            ViewParent parent = adContainer.getParent();
            // Returns -1 when the container is not attached.
            return parent == null ? -1 : ((ViewGroup) parent).indexOfChild(adContainer);
        }
        return -1;
    }

    /**
     * templateAd is kept after destroy; for a qb the destroyed flag blocks a second destroy and
     * makes showAd and loadAd treat it as unusable and fetch a new one.
     */
    public final void releaseAd() {
        if (adContainer != null && adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        if (templateAd != null) {
            if (!(templateAd instanceof qb) || !((qb) templateAd).isDestroyed()) {
                templateAd.destroy();
                if (templateAd instanceof qb) {
                    ((qb) templateAd).setDestroyed(true);
                }
            }
        }
    }

    @Override
    public void loadAd(boolean autoShow) {
        // Set before the guards, so a call ignored because a load is running still decides whether
        // that load's result is shown.
        pendingShow = autoShow;
        if (!loaded) return;
        if (loading) return;

        // When a usable ad is already held, nothing is loaded, and autoShow does not show it here.
        if (templateAd == null || (templateAd instanceof qb && ((qb) templateAd).isDestroyed())) {
            loading = true;
            adTemplate.load(adConfig, templateListener);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // Destroys the ad and drops the activity, but does not detach a container that is showing
        // and does not reset the global showing state.
        if (!loaded) return;

        if (templateAd != null) {
            if (!(templateAd instanceof qb) || !((qb) templateAd).isDestroyed()) {
                templateAd.destroy();
                if (templateAd instanceof qb) {
                    ((qb) templateAd).setDestroyed(true);
                }
            }
        }
        activity = null;
    }
}
