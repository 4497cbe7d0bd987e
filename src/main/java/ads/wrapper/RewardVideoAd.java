/*
 * Runs a rewarded video ad from the mediation SDK through load, show and close, reporting to
 * AdsListener, the AdController reward handler and a RewardAdListener callback. initAd builds an
 * orientation-sized config plus load and interaction listeners and marks the slot configured.
 * loadRequested and showRequested record whether the latest load or show came from a caller; the
 * load listener uses them to show the fresh ad or report a failure, while an unrequested load only
 * keeps the ad ready. rewarded is cleared when an ad is shown and set by the reward or
 * video-complete callback; onAdClosed reads it to report the outcome, then destroys the ad and
 * preloads the next one.
 */
package ads.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.ads.AdsListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.callback.RewardAdListener;
import ad.tracking.AdReporter;
import adsdk.AdLogger;
import o0ooOoO.DrawAdSlot;
import app.ads.AdController;

public class RewardVideoAd implements DrawAdSlot {

    private static final String logTag = "HT_AD_" + RewardVideoAd.class.getSimpleName();

    private boolean configured; // 是否配置
    private boolean loadRequested; // 调用加载广告
    private boolean loading; // 是否在加载中
    private boolean showRequested; // 调用展示广告
    private boolean rewarded; // 是否已奖励

    private String adUnitId;
    private Activity activity;

    private RewardAdListener callback;

    private MMAdConfig adConfig;
    private MMAdRewardVideo rewardVideo;
    private MMRewardVideoAd rewardAd;
    private MMAdRewardVideo.RewardVideoAdListener loadListener;
    private MMRewardVideoAd.RewardVideoAdInteractionListener interactionListener;

    public RewardVideoAd(Activity activity, String adUnitId, RewardAdListener callback) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.callback = callback;
        initAd();
    }

    @Override
    public void setCallback(RewardAdListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean isAvailable() {
        if(!configured) return false;
        return true;
    }

    @Override
    public boolean isShowPending() {
        return showRequested;
    }
    
    @Override
    public boolean isRewardEarned() {
        if(!configured) return false;
        boolean earned = rewarded;
        return earned;
    }

    @Override
    public void loadAd(boolean requested) {
        // Recorded before the guards, so even a call skipped because a load is running changes how
        // that load's result is handled; e.g. loadAd(true) during a background load makes that
        // load show its ad on arrival.
        loadRequested = requested;
        if (!configured || loading) return;
        // A live ad already held means no new request.
        if(rewardAd != null && !rewardAd.isDestroyed()) return;

        // Set before the request so overlapping calls return early; both load callbacks clear it.
        loading = true;
        rewardVideo.load(adConfig, loadListener);
    }

    @Override
    public void showAd(boolean requested) {
        // Stored before the guards so a later load success calls showAd with the same value.
        showRequested = requested;
        if(!configured) return;
        // While AdConfigManager.reviewing is set, shows not asked for by a caller are dropped.
        if (!requested && AdConfigManager.reviewing)  return;

        if (rewardAd != null && !rewardAd.isDestroyed()) {
            // The interaction listener is attached on every show, before showAd.
            rewardAd.setInteractionListener(interactionListener);
            rewardAd.showAd(activity);
        } else {
            // With no ready ad, only a requested show gets the loading toast; loadAd(true) then
            // makes the load listener call showAd again. Trace: showAd(true) with no ad shows the
            // toast, loads, and onRewardVideoAdLoaded calls showAd(true), which now shows the ad.
            if (requested) showLoadingToast();
            loadAd(true);
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void showLoadingToast() {
        Toast.makeText(activity, "广告加载中，请稍后", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void destroy() {
        // The activity is dropped before the configured check, so an unconfigured slot also
        // releases it.
        activity = null;
        if(!configured) return;
        if(rewardAd != null && !rewardAd.isDestroyed()) {
            rewardAd.destroy();
            // Marking the ad destroyed makes the isDestroyed checks in loadAd and showAd treat it
            // as gone, so the next load can proceed.
            rewardAd.setDestroyed(true);
        }
    }

    private void initAd() {
        if(TextUtils.isEmpty(adUnitId)) {
            configured = false;
            return;
        }

        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Asks for a single reward per ad.
        adConfig.rewardCount = 1;
        // 竖屏
        if(AdConfigManager.adUnitIdConfig.getOrientation().equals(1)) {
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;

            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        } else {
            adConfig.imageWidth = 1920;
            adConfig.imageHeight = 1080;

            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }
        // The config keeps the activity passed at construction.
        adConfig.setRewardVideoActivity(activity);
        rewardVideo = new MMAdRewardVideo(activity, adUnitId);

        loadListener = new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                loading = false;
                AdLogger.log(logTag, "rewardAd load fail, code=" + mmAdError.errorCode +", msg=" + mmAdError.errorMessage);
                // Failures are reported only for caller-requested loads: to AdsListener when a
                // show was requested, otherwise to the reward handler's onRewardVideoLoadFail;
                // background preloads fail without a report.
                if(loadRequested) {
                    if (showRequested) {
                        AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                    } else {
                        AdController.getInstance().getRewardHandler().onRewardVideoLoadFail();
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                loading = false;
                if(ad != null) {
                    AdLogger.log(logTag, "rewardAd load success.");
                    rewardAd = ad;
                    if(loadRequested) {
                        // Reusing the recorded showRequested keeps show-side reporting consistent
                        // with the original request.
                        showAd(showRequested);
                    }
                } else {
                    // A null ad is handled like a load error, with the same two reporting paths.
                    AdLogger.log(logTag, "rewardAd load fail, no ad.");
                    // 回调
                    if(loadRequested) {
                        if (showRequested) {
                            AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                        } else {
                            AdController.getInstance().getRewardHandler().onRewardVideoLoadFail();
                        }
                    }
                }
            }
        };

        interactionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError mmAdError) {
                AdLogger.log(logTag, "rewardAd onAdError");
                // An ad error clears rewarded, reports failure for requested shows, calls
                // callback.onRewardVerified and clears the showing flag in AdState.
                rewarded = false;
                if(showRequested) {
                    AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                }
                callback.onRewardVerified();
                AdState.setRewardShowing(false);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                AdLogger.log(logTag, "rewardAd onAdClicked");
                callback.onRewardClick();
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                AdLogger.log(logTag, "rewardAd onAdVideoSkipped");
            }

            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                AdLogger.log(logTag, "rewardAd onAdShown");
                Toast.makeText(activity, "点击按钮安装完成领取奖励", Toast.LENGTH_SHORT).show();
                // Paired with the decrement in onAdClosed, so rewardShowCount rises while an ad is
                // open.
                AdState.rewardShowCount.getAndIncrement();
                // Cleared at each show so a reward from an earlier ad does not carry over.
                rewarded = false;
                callback.onRewardedAdShow();
                AdState.setRewardShowing(true);
                AdReporter.getInstance().trackAdShow(activity, AdEnums.AdType.REWARD_VIDEO, adUnitId, null);
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                AdLogger.log(logTag, "rewardAd onAdClosed");
                // The closed ad is destroyed and marked so the loadAd call at the end can start a
                // new request.
                if (rewardAd != null && !rewardAd.isDestroyed()) {
                    rewardAd.destroy();
                    rewardAd.setDestroyed(true);
                }

                AdState.rewardShowCount.getAndDecrement();
                AdState.lastRewardClosedTime = System.currentTimeMillis();
                AdState.setRewardShowing(false);

                // The outcome reported for a requested show depends only on whether a reward or
                // video-complete callback arrived.
                if (rewarded) {
                    // 回调
                    if(showRequested) {
                        AdsListener.showRewardVideoComplete(Ads.rewardArgs);
                    }
                } else {
                    if(showRequested) {
                        AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                    }
                }

                callback.onRewardedAdClosed();
                // A background preload: with loadRequested false the next ad is kept ready but not
                // shown, and a failure is not reported.
                loadAd(false);
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward mmAdReward) {
                AdLogger.log(logTag, "rewardAd onAdReward");
                // Either onAdReward or onAdVideoComplete alone is enough to count the ad as
                // rewarded.
                if(!rewarded) rewarded = true;
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                AdLogger.log(logTag, "rewardAd onAdVideoComplete");
                if(!rewarded) rewarded = true;
            }
        };

        configured = true;
    }

}
