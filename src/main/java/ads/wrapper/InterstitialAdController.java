/*
 * Manages one full-screen interstitial ad slot through the mediation SDK. The constructor stores
 * the slot details and calls initAd. initAd builds the request config for the configured
 * orientation and both listeners, and sets ready only when slotId is non-empty. load starts at
 * most one request at a time and records whether the ad should appear when it arrives. show
 * displays a loaded ad or falls back to load(true). The interaction callbacks update the shared
 * AdState, notify the callback and report show, click and failure events. Closing the ad marks it
 * destroyed, so the next show requests a new one.
 */
package ads.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.AdController;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import o0ooOoO.RewardAdSlot;

import ad.callback.InterstitialAdListener;
import ad.tracking.AdReporter;

import adsdk.AdLogger;

// Mi 插屏广告管理
public class InterstitialAdController implements RewardAdSlot {

    public static final String TAG = "HT_AD_" + InterstitialAdController.class.getSimpleName();

    public MMAdConfig adConfig;      // 广告请求参数配置
    public MMAdFullScreenInterstitial interstitial;
    public MMAdFullScreenInterstitial.FullScreenInterstitialAdListener loadListener; // ad判定事件回调
    public MMFullScreenInterstitialAd interstitialAd;
    public MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener interactionListener; // ad展示事件监听

    public AdEnums.AdType adType;
    public String slotId;
    public InterstitialAdListener callback;

    public Activity activity;

    /**
     * Set only at the end of initAd when slotId is non-empty, and cleared by destroy. load and
     * show do nothing while it is false.
     */
    public boolean ready;
    /**
     * Holds the latest request to show as soon as a load finishes. The load callbacks read it to
     * either show the ad or report a show failure.
     */
    public boolean pendingShow;
    /**
     * Prevents overlapping requests. It is set just before interstitial.load and cleared first in
     * both load callbacks.
     */
    public boolean loading;

    public InterstitialAdController(AdEnums.AdType adType, Activity activity, String slotId,
                                    InterstitialAdListener callback) {
        this.adType = adType;
        this.slotId = slotId;
        this.activity = activity;
        this.callback = callback;

        initAd();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void load(boolean showDirect) {
        // pendingShow is stored before the guards, so a call that returns early still updates it.
        // Example: load(false) is in flight, then show() calls load(true). That call returns
        // because loading is true, but the arriving ad is still displayed.
        pendingShow = showDirect;

        if (!ready || loading) {
            return;
        }

        // An ad that is loaded and not yet shown or destroyed is kept rather than replaced.
        if (interstitialAd != null && !interstitialAd.isDestroyed()) {
            return;
        }

        loading = true;
        interstitial.load(adConfig, loadListener);
    }

    @Override
    public void show() {
        if (!ready || AdConfigManager.reviewing) {
            return;
        }

        // With no usable ad, show becomes load(true). The ad then appears from the load callback,
        // or the delegate's onShowFailed runs if loading fails.
        if (interstitialAd == null || interstitialAd.isDestroyed()) {
            load(true);
        } else {
            interstitialAd.setInteractionListener(interactionListener);
            interstitialAd.showAd(activity);
        }
    }

    public final void initAd() {
        if (TextUtils.isEmpty(slotId)) {
            ready = false;
            return;
        }

        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;

        // Orientation value 1 selects the vertical 1080x1920 setup; every other value uses the
        // horizontal 1920x1080 one.
        if (AdConfigManager.adUnitIdConfig.getOrientation().equals(1)) {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        } else {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageWidth = 1920;
            adConfig.imageHeight = 1080;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }

        adConfig.setInsertActivity(this.activity);
        interstitial = new MMAdFullScreenInterstitial(this.activity, this.slotId);
        // onCreate runs once here, before any load request.
        interstitial.onCreate();

        // 设置ad判定事件回调
        loadListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                loading = false;
                AdLogger.log(TAG, "interstitialAd load fail, code=" + error.errorCode + ", msg="
                        + error.errorMessage);
                if (pendingShow) {
                    AdController.getInstance().getDelegate().onShowFailed();
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                loading = false;
                // A null ad is handled like a load error, including the failure report when a show
                // was pending.
                if (mmFullScreenInterstitialAd != null) {
                    AdLogger.log(TAG, "interstitialAd load success.");
                    interstitialAd = mmFullScreenInterstitialAd;
                    if (pendingShow) {
                        // show now finds a live ad and displays it with the interaction listener
                        // attached.
                        show();
                    }
                } else {
                    AdLogger.log(TAG, "interstitialAd load fail, no ad.");
                    if (pendingShow) {
                        AdController.getInstance().getDelegate().onShowFailed();
                    }
                }
            }
        };

        // 设置ad展示事件监听
        interactionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                AdLogger.log(TAG, "interstitialAd onAdShown");
                // showingCount is raised here and lowered in onAdClosed, which also stores
                // lastCloseTime.
                AdState.showingCount.getAndIncrement();
                AdState.setShowing(true);
                callback.onInterstitialFullShow();
                AdReporter.getInstance().trackAdShow(activity, adType, slotId, null);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                AdLogger.log(TAG, "interstitialAd onAdClosed");
                // Marking the ad destroyed lets the next load request a new one and makes show
                // reload instead of reusing this ad.
                if (interstitialAd != null && !interstitialAd.isDestroyed()) {
                    interstitialAd.setDestroyed(true);
                }
                AdState.showingCount.getAndDecrement();
                AdState.lastCloseTime = System.currentTimeMillis();
                AdState.setShowing(false);
                callback.onInterstitialFullClosed();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                AdLogger.log(TAG, "interstitialAd onAdVideoSkipped");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                AdLogger.log(TAG, "interstitialAd onAdVideoComplete");
                callback.onVideoComplete();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMsg) {
                AdLogger.log(TAG, "interstitialAd onAdRenderFail");
                AdState.setShowing(false);
                // A render failure reports the show as ended with the fail result and notifies the
                // callback.
                AdReporter.getInstance().trackAdShowEnd(activity, adType, slotId, AdEnums.AdShowResult.fail, null);
                callback.onInterstitialFullShowFail();
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                AdLogger.log(TAG, "interstitialAd onAdClicked");
                callback.onInterstitialFullClick();
                AdReporter.getInstance().trackAdClick(activity, adType, slotId, null);
            }
        };

        ready = true;
    }


    @Override
    public void destroy() {
        this.activity = null;
        if (!ready) {
            return;
        }
        // Clearing ready turns later load and show calls into no-ops. Any ad still held is only
        // marked destroyed.
        ready = false;
        if (interstitialAd != null && !interstitialAd.isDestroyed()) {
            interstitialAd.setDestroyed(true);
        }
    }
}
