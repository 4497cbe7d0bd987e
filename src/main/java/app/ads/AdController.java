/*
 * Singleton coordinator that builds the ad slots for the game activity and routes show requests to
 * them by numeric ad code. showAd stores the code in AdState.currentAdCode and then shows or
 * preloads slots. The close callbacks built in startAds read that same code to chain a follow-up
 * ad, so the code is shared state between a request and its later callbacks. Periodic refreshAds
 * calls count ticks in AdState and post numbered messages to MessageDispatcher. Most paths are
 * gated by AdConfigManager.reviewing, and startAds must run before the slot fields are used.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.webkit.WebView;

import com.ht.adsdk.HTSplashActivity;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.ads.Ads;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Random;

import ui.AdActivity;

import account.model.MiAccountInfo;

import adsdk.ChannelChecks;

import ad.callback.AdActivityListener;
import ad.callback.InterstitialAdListener;
import ad.callback.NativeAdListener;
import ad.callback.RewardAdListener;

import ad.manager.ActivityLifecycleTracker;
import ad.manager.BaseAdManager;

import ad.tracking.AdReporter;

import ads.wrapper.AdTypeMessenger;
import ads.wrapper.BannerAdController;
import ads.wrapper.EmptyAdListener;
import ads.wrapper.FloatingAdBanner;
import ads.wrapper.InterstitialAdController;
import ads.wrapper.NativeExpressAd;
import ads.wrapper.NativeTemplateAd;
import ads.wrapper.RewardVideoAd;

import app.device.ResponseCallback;
import app.dispatch.MessageDispatcher;

import admanager.AdManager;

import o0ooOoO.BannerAdSlot;
import o0ooOoO.ConfigAdSlot;
import o0ooOoO.DrawAdSlot;
import o0ooOoO.ExpressAdSlot;
import o0ooOoO.FeedAdSlot;
import o0ooOoO.PausableVideoAd;
import o0ooOoO.RewardAdSlot;

public class AdController extends BaseAdManager implements AdManager {
    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    public static final AdController instance = new AdController();

    public static AdController getInstance() {
        return instance;
    }

    /** The game's activity the ad session runs on (set when it is created). */
    private Activity gameActivity;
    /** The callbacks of the reward video slot. */
    private RewardAdListener rewardHandler;

    /**
     * Passed as the exit callback to the game center SDK; only code 10001 kills the current
     * process, and any other code is ignored.
     */
    public static void exitProcessOnCode(int code) {
        if (code == 10001) {
            //此接口会强制导致对应进程直接被杀掉
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Hands the exit decision to the game center SDK and always returns true, whatever code the
     * callback later receives.
     */
    @Override
    public boolean exit(Activity activity) {
//        如果游戏需要退出，在如下回调中进行处理
        com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OoooOOo(activity, AdController::exitProcessOnCode);
        return true;
    }

    @Override
    public boolean showAd(Integer adCode) {
        // While reviewing is set, no slot is touched and false is returned; otherwise true is
        // returned even for unknown codes, which fall to default and only update currentAdCode.
        if (AdConfigManager.reviewing) {
            return false;
        }
        // Stored before any show call because the close listeners built in startAds branch on it.
        // Example: code 2 shows fullScreenAd and preloads rewardAd, and when the video closes its
        // listener sees 2 and shows rewardAd.
        AdState.currentAdCode = adCode;
        switch (adCode) {
            case 1:
                fullScreenAd.show();
                break;
            case 2:
                fullScreenAd.show();
                rewardAd.load(false);
                break;
            case 4:
                rewardAd.show();
                break;
            // Code 22 also makes the native listener's onNativeAdShow post message 39 after the
            // configured delay.
            case 6:
            case 22:
                pausableVideo.showAd();
                break;
            case 7:
                drawAd.showAd(false);
                break;
            case 8:
                pausableVideo.showAd();
                // Resetting the code to 0 keeps every close listener from chaining; message 30 is
                // posted after 700 ms instead.
                AdState.currentAdCode = 0;
                MessageDispatcher.getInstance().sendEmptyMessageDelayed(30, 700);
                break;
            case 9:
                drawAd.showAd(false);
                rewardAd.load(false);
                break;
            case 10:
                pausableVideo.showAd();
                AdState.currentAdCode = 0;
                MessageDispatcher.getInstance().sendEmptyMessageDelayed(31, 700);
                break;
            case 11:
                rewardAd.show();
                AdState.currentAdCode = 0;
                MessageDispatcher.getInstance().sendEmptyMessageDelayed(30, 700);
                break;
            case 12:
                rewardAd.show();
                AdState.currentAdCode = 0;
                MessageDispatcher.getInstance().sendEmptyMessageDelayed(31, 700);
                break;
            case 13:
                fullScreenAd.show();
                pausableVideo.loadAd(false);
                break;
            case 14:
                drawAd.showAd(false);
                pausableVideo.loadAd(false);
                break;
            case 15:
                drawAd.showAd(false);
                fullScreenAd.load(false);
                break;
            case 16:
                fullScreenAd.show();
                drawAd.loadAd(false);
                break;
            case 17:
                // nextInt(100) yields 0..99, so a reward rate of 30 picks drawAd for values 0..29,
                // 30 of 100 outcomes; a rate of 0 never picks it, and 100 or more always does.
                // pausableVideo is preloaded in both branches.
                if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getRewardRate()) {
                    drawAd.showAd(false);
                    rewardAd.load(false);
                } else {
                    rewardAd.show();
                }
                pausableVideo.loadAd(false);
                break;
            case 18:
                // Whichever of drawAd or fullScreenAd is shown, its close listener sees code 18
                // and calls triggerRandomAd.
                if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getRewardRate()) {
                    drawAd.showAd(false);
                } else {
                    fullScreenAd.show();
                }
                rewardAd.load(false);
                pausableVideo.loadAd(false);
                break;
            case 19:
                rewardAd.show();
                pausableVideo.loadAd(false);
                break;
            case 20:
                fullScreenAd.show();
                rewardAd.load(false);
                pausableVideo.loadAd(false);
                break;
            case 21:
                pausableVideo.showAd();
                rewardAd.load(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void initConfig(Application application) {
        // The base configuration runs first. The WebView suffix is then set, since Android throws
        // IllegalStateException once WebView is already initialized in the process. Only after
        // that does Ads.init receive this singleton and the dispatcher.
        super.initConfig(application);

        // 在任何涉及到WebView的操作之前调用此方法。
        setWebViewSuffix();

        Ads.init(AdController.getInstance(), MessageDispatcher.getInstance());
    }

    @Override
    public void destroyAds(Activity activity) {
        super.destroyAds(activity);
    }

    /**
     * The divisions by 5 * 1000 convert a millisecond interval into a tick count, so the
     * arithmetic assumes one call every five seconds.
     */
    @Override
    public void refreshAds() {
        if (!AdState.isReady()) {
            return;
        }
        AdState.tickCount++;
        // Interval in ms is the configured seconds times 1000, or 30000 when the value is null or
        // not positive. Example: 20 gives 20000 ms, 20000 / 5000 = 4, so message 6 is posted on
        // every fourth tick while interstitialAd is ready.
        long refreshInterval = (AdConfigManager.adUnitIdConfig.getRefreshInterval() != null && AdConfigManager.adUnitIdConfig.getRefreshInterval() > 0) ? AdConfigManager.adUnitIdConfig.getRefreshInterval() * 1000L : 30 * 1000;
        if (interstitialAd.isReady() && (AdState.tickCount % (refreshInterval / (5 * 1000))) == 0) {
            MessageDispatcher.getInstance().sendEmptyMessageDelayed(6, 0);
        }

        // Same tick arithmetic with no default. The check requires at least 5 seconds, so the
        // divisor is at least 1, and short-circuiting skips the division otherwise. Example: 15 s
        // posts message 17 every third tick.
        if (expressAd.isConfigured() && AdConfigManager.adUnitIdConfig.getMediaRefreshInterval() >= 5 && (AdState.tickCount % (AdConfigManager.adUnitIdConfig.getMediaRefreshInterval() * 1000L / (5 * 1000))) == 0) {
            MessageDispatcher.getInstance().sendEmptyMessageDelayed(17, 0);
        }

        // Everything below runs only when no ad is showing and reviewing is off; the two messages
        // above are posted regardless.
        if (AdState.showingCount.get() > 0) {
            return;
        }
        if (AdConfigManager.reviewing) {
            return;
        }
        // A configured scene "0" takes priority over the feed rotation. Otherwise, once the feed
        // is ready, every getFeedPeriod()-th tick requests the alternate type. Example: period 3
        // gives the alternate type on counts 3, 6, 9 and the normal type elsewhere, and a period
        // of 0 or less always uses the normal type.
        if (AdConfigManager.adUnitIdConfig.getScenes() != null && AdConfigManager.adUnitIdConfig.getScenes().has("0")) {
            Ads.triggerScene("0");
        } else if (AdState.isFeedReady()) {
            ++AdState.feedTickCount;
            if (AdConfigManager.adUnitIdConfig.getFeedPeriod() > 0 && AdState.feedTickCount > 0 && (AdState.feedTickCount % AdConfigManager.adUnitIdConfig.getFeedPeriod()) == 0) {
                configAd.requestAd(AdConfigManager.adUnitIdConfig.getAltFeedType());
            } else {
                configAd.requestAd(AdConfigManager.adUnitIdConfig.getFeedType());
            }
        }
    }

    @Override
    public ActivityLifecycleTracker.ForegroundListener createForegroundListener() {
        return this::handleSplashActivity;
    }

    /**
     * AdActivity never triggers a splash. For other activities the splash launches only when the
     * config is loaded and the splash mode is 2, and never while reviewing.
     */
    private void handleSplashActivity(Activity activity) {
        if (!(activity instanceof AdActivity)) {
            if (AdConfigManager.reviewing) {
//                广告关闭情况下,不开屏
                return;
            }
            if (AdConfigManager.adUnitIdConfig != null && AdConfigManager.adUnitIdConfig.getSplashMode().equals(2)) {
                HTSplashActivity.launch(application);
            }
        }
    }

    @Override
    public ActivityLifecycleTracker.ActivityStateListener createActivityListener() {
        // onStopped maps to dispatchPaused while onPaused maps to pauseAds, and onCreated calls
        // startAds, which rebuilds every slot for that activity.
        return new ActivityLifecycleTracker.ActivityStateListener() {
            @Override
            public void onDestroyed(Activity activity) {
                destroyAds(activity);
            }

            @Override
            public void onStarted(Activity activity) {
                dispatchStarted(activity);

            }

            @Override
            public void onPaused(Activity activity) {
                pauseAds(activity);
            }

            @Override
            public void onStopped(Activity activity) {
                dispatchPaused(activity);
            }

            @Override
            public void onResumed(Activity activity) {
                resumeAds(activity);
            }

            @Override
            public void onCreated(Activity activity) {
                startAds(activity);
            }
        };
    }

    /**
     * Runs for every created activity and replaces all slot fields, so the slots belong to the
     * latest activity. The listeners read the slot fields through this controller when they fire,
     * so a chained call reaches the current slots.
     */
    @Override
    public void startAds(Activity activity) {
        super.startAds(activity);
        gameActivity = activity;
        // The reward video listener is also kept in rewardHandler. On close, and only when nothing
        // else is showing, it chains by code: 9 shows rewardAd, 14 posts message 38, 15 shows
        // fullScreenAd, 18 runs triggerRandomAd and 17 runs triggerRandomAdCheck.
        drawAd = new RewardVideoAd(activity, AdConfigManager.adUnitIdConfig.getRewardUnitId(), rewardHandler = new RewardAdListener() {
            @Override
            public void onRewardedAdClosed() {
                super.onRewardedAdClosed();
                if (AdState.showingCount.get() <= 0) {
                    if (AdState.currentAdCode == 9) {
                        rewardAd.show();
                    } else if (AdState.currentAdCode == 14) {
                        scheduleInterstitial();
                    } else if (AdState.currentAdCode == 15) {
                        fullScreenAd.show();
                    } else if (AdState.currentAdCode == 18) {
                        triggerRandomAd();
                    } else if (AdState.currentAdCode == 17) {
                        triggerRandomAdCheck();
                    } else {
                        // For any other code, message 27 with the interactive type as adType is
                        // posted after 100 ms when that type is non-zero, unless scenes are
                        // configured and drawAd has no show pending.
                        if (!(AdConfigManager.adUnitIdConfig.getScenes() != null && !drawAd.isShowPending()) && AdConfigManager.adUnitIdConfig.getInteractiveAdType() != 0) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putInt("adType", AdConfigManager.adUnitIdConfig.getInteractiveAdType());
                            message.setData(bundle);
                            message.what = 27;
                            MessageDispatcher.getInstance().sendMessageDelayed(message, 100);
                        }
                    }
                }
            }

        });
        // On close with nothing else showing: codes 2 and 20 show rewardAd, 13 posts message 38,
        // 16 shows drawAd and 18 runs triggerRandomAd.
        fullScreenAd = new InterstitialAdController(AdEnums.AdType.FULL_VIDEO, activity, AdConfigManager.adUnitIdConfig.getFullVideoUnitId(), new InterstitialAdListener() {
            @Override
            public void onInterstitialFullClosed() {
                super.onInterstitialFullClosed();
                if (AdState.showingCount.get() <= 0) {
                    if (AdState.currentAdCode == 2) {
                        rewardAd.show();
                    } else if (AdState.currentAdCode == 13) {
                        scheduleInterstitial();
                    } else if (AdState.currentAdCode == 16) {
                        drawAd.showAd(false);
                    } else if (AdState.currentAdCode == 18) {
                        triggerRandomAd();
                    } else if (AdState.currentAdCode == 20) {
                        rewardAd.show();
                    }
                }
            }
        });
        // Code 20 chains three steps: showAd shows fullScreenAd, its close shows rewardAd, and
        // this close posts message 38.
        rewardAd = new InterstitialAdController(AdEnums.AdType.INSERT, activity, AdConfigManager.adUnitIdConfig.getInsertUnitId(), new InterstitialAdListener() {
            @Override
            public void onInterstitialFullClosed() {
                super.onInterstitialFullClosed();
                if (AdState.showingCount.get() <= 0) {
                    if (AdState.currentAdCode == 19) {
                        scheduleInterstitial();
                    } else if (AdState.currentAdCode == 20) {
                        scheduleInterstitial();
                    } else if (AdState.currentAdCode == 17) {
                        triggerRandomAdCheck();
                    }
                }
            }
        });
        // A close under code 21 shows rewardAd. A show under code 22 with a positive
        // getNativeShowDelay posts message 39 that many seconds later, e.g. 3 gives 3000 ms.
        pausableVideo = new NativeExpressAd(activity, AdConfigManager.adUnitIdConfig.getNativeUnitId(), new NativeAdListener() {
            @Override
            public void onNativeAdClose() {
                super.onNativeAdClose();
                if (AdState.showingCount.get() <= 0) {
                    if (AdState.currentAdCode == 21) {
                        rewardAd.show();
                    }
                }
            }

            @Override
            public void onNativeAdShow() {
                super.onNativeAdShow();
                if (AdState.currentAdCode == 22 && AdConfigManager.adUnitIdConfig.getNativeShowDelay() != null && AdConfigManager.adUnitIdConfig.getNativeShowDelay() > 0) {
                    MessageDispatcher.getInstance().sendEmptyMessageDelayed(39, (long) (AdConfigManager.adUnitIdConfig.getNativeShowDelay() * 1000));
                }
            }
        });
        interstitialAd = new BannerAdController(activity);
        expressAd = new NativeTemplateAd(activity, AdConfigManager.adUnitIdConfig.getMediaUnitId());
        embeddedAd = new FloatingAdBanner(activity);
        configAd = new AdTypeMessenger();
        feedAd = new EmptyAdListener();

        AdReporter.getInstance().fetchOaid(feedAd);
        embeddedAd.showFloatingAd();

        // isAdAllowed is evaluated here on the calling thread, and only its result is passed to
        // the new thread. That thread starts only outside the green channel.
        loadRewardAds(activity);
        if (ChannelChecks.isNotGreenChannel()) {
            boolean adAllowed = isAdAllowed();
            new Thread(() -> scheduleAdTimer(adAllowed)).start();
        }
    }

    @Override
    public void initAds(Application application, AdActivityListener listener) {
        super.initAds(application, listener);
    }

    /**
     * adCode is ignored; the result is true exactly when reviewing is off.
     */
    public boolean isAdEnabled(Integer adCode) {
//        如果关闭广告，此处不进行任何散播
        return !AdConfigManager.reviewing;
    }

    /**
     * The MiMo app id and key come from adUnitIdConfig, so that config must be loaded first. Debug
     * is off, and the listener is passed straight to MiMoNewSdk.init.
     */
    public void initMiMo(Context context, IMediationConfigInitListener listener) {
        MiMoNewSdk.init(context.getApplicationContext(), AdConfigManager.adUnitIdConfig.getMimoAppId(), AdConfigManager.adUnitIdConfig.getMimoAppKey(),
                new MIMOAdSdkConfig.Builder().setDebug(false).build(), listener);
        com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OooooOo(context);
    }

    public final void loadRewardAds(Activity activity) {
        // The game center call, with an empty callback, happens whenever reviewing is set or
        // skipAntiAddict is clear; with reviewing off and skipAntiAddict set, nothing is called.
        if (AdConfigManager.reviewing || !AdConfigManager.skipAntiAddict) {
            com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OoooOoO(activity, new ResponseCallback() {
                @Override
                public void onResponse(int errorCode, MiAccountInfo data) {

                }
            });
        }
    }

    public final void setWebViewSuffix() {
        // Each process gets a data directory suffix from its own name; below Android P both APIs
        // are unavailable and nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * The 100 ms post, rather than an immediate show, is what the close listeners use as their
     * last chain step.
     */
    public final void scheduleInterstitial() {
        MessageDispatcher.getInstance().sendEmptyMessageDelayed(38, 100);
    }

    /**
     * Runs on the worker thread started in startAds, so drawAd.loadAd is called off the main
     * thread. With the timer switch on, message 19 is posted after getTimerDelay() seconds, e.g.
     * 10 gives 10000 ms.
     */
    private void scheduleAdTimer(boolean adAllowed) {
        if (adAllowed) {
            drawAd.loadAd(false);
            if (AdConfigManager.adUnitIdConfig.getTimerSwitch().intValue() != 0) {
                MessageDispatcher.getInstance().sendEmptyMessageDelayed(19,
                        AdConfigManager.adUnitIdConfig.getTimerDelay().intValue() * 1000);
            }
        }
    }

    public final void triggerRandomAdCheck() {
        // Two independent draws: getRandomTriggerRate()/100 decides whether anything happens, then
        // getInsertRate()/100 picks rewardAd over message 38. Example: rates 50 and 40 show
        // rewardAd 20% of the time, post message 38 30% of the time, and do nothing 50%.
        if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getRandomTriggerRate()) {
            if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getInsertRate()) {
                rewardAd.show();
            } else {
                scheduleInterstitial();
            }
        }
    }

    /**
     * Same logic as triggerRandomAdCheck; code 18 reaches this one and code 17 the other.
     */
    public final void triggerRandomAd() {
        if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getRandomTriggerRate()) {
            if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getInsertRate()) {
                rewardAd.show();
            } else {
                scheduleInterstitial();
            }
        }
    }

    /**
     * Like the other slot getters, this returns whatever object the latest startAds installed.
     */
    @Override
    public DrawAdSlot getVideoController() {
        return drawAd;
    }

    @Override
    public BannerAdSlot getBannerController() {
        return interstitialAd;
    }

    @Override
    public ConfigAdSlot getComplexAdController() {
        return configAd;
    }

    /**
     * Only startAds assigns this field, so it is null before the first activity is created. After
     * that it holds the most recently created activity, even once that activity is destroyed.
     */
    @Override
    public Activity getActivity() {
        return gameActivity;
    }

    public Context getContext() {
        return application;
    }

    /** The host's delegate: where the banner goes in the window, and failed interstitials. */
    public AdActivityListener getDelegate() {
        return lifecycleListener;
    }

    /**
     * Null until startAds runs, and replaced by a new listener on every startAds.
     */
    public RewardAdListener getRewardHandler() {
        return rewardHandler;
    }

    /** The banner, loaded by message 6 and dismissed by 36. */
    public BannerAdSlot getTimer() {
        // The same object as getBannerController returns.
        return interstitialAd;
    }

    /** The floating template ad, loaded by message 17 and dismissed by 37. */
    public ExpressAdSlot getRefresher() {
        // The same object as getLifecycle returns.
        return expressAd;
    }

    /** The native-express ad, shown by message 38 and hidden by 39. */
    public PausableVideoAd getOverlay() {
        return pausableVideo;
    }

    /** The floating template ad, resumed by message 32 and paused by 33. */
    public ExpressAdSlot getLifecycle() {
        return expressAd;
    }

    /** The reward video, preloaded by message 30. */
    public DrawAdSlot getReporter() {
        // The same object as getVideoController returns.
        return drawAd;
    }

    /** The full-screen video, preloaded by message 31. */
    public RewardAdSlot getLoader() {
        return fullScreenAd;
    }

    /** The feed slot, shown by message 29. */
    public FeedAdSlot getSceneTrigger() {
        return feedAd;
    }

    /** Message 19: the privacy entry moves to the given side. */
    public void setPrivacyAlign(String align) {
        // The value is stored before the redraw, so a redraw that reads it sees the new side. The
        // null check skips the redraw when no floating banner exists yet.
        AdConfigManager.privacyAlign = align;
        if (embeddedAd != null) {
            embeddedAd.showFloatingAd();
        }
    }
}
