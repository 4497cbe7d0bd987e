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

import account.AccountInfo;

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

import adapi.AdManager;

public class AdController extends BaseAdManager implements AdManager {
    public static final AdController instance = new AdController();

    public static AdController getInstance() {
        return instance;
    }

    public static void exitProcessOnCode(int code) {
        if (code == 10001) {
            //此接口会强制导致对应进程直接被杀掉
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public boolean isActivityAllowed(Activity activity) {
//        如果游戏需要退出，在如下回调中进行处理
        com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OoooOOo(activity, AdController::exitProcessOnCode);
        return true;
    }

    @Override
    public boolean dispatchAdCode(Integer adCode) {
        if (AdConfigManager.reviewing) {
            return false;
        }
        AdState.currentAdCode = adCode;
        switch (adCode) {
            case 1:
                fullVideoAd.show();
                break;
            case 2:
                fullVideoAd.show();
                insertAd.preload(false);
                break;
            case 4:
                insertAd.show();
                break;
            case 6:
            case 22:
                splashAd2.display();
                break;
            case 7:
                nativeAd2.play(false);
                break;
            case 8:
                splashAd2.display();
                AdState.currentAdCode = 0;
                MessageDispatcher.getInstance().sendDelayed(30, 700);
                break;
            case 9:
                nativeAd2.play(false);
                insertAd.preload(false);
                break;
            case 10:
                splashAd2.display();
                AdState.currentAdCode = 0;
                MessageDispatcher.getInstance().sendDelayed(31, 700);
                break;
            case 11:
                insertAd.show();
                AdState.currentAdCode = 0;
                MessageDispatcher.getInstance().sendDelayed(30, 700);
                break;
            case 12:
                insertAd.show();
                AdState.currentAdCode = 0;
                MessageDispatcher.getInstance().sendDelayed(31, 700);
                break;
            case 13:
                fullVideoAd.show();
                splashAd2.prepare(false);
                break;
            case 14:
                nativeAd2.play(false);
                splashAd2.prepare(false);
                break;
            case 15:
                nativeAd2.play(false);
                fullVideoAd.preload(false);
                break;
            case 16:
                fullVideoAd.show();
                nativeAd2.load(false);
                break;
            case 17:
                if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getRewardRate()) {
                    nativeAd2.play(false);
                    insertAd.preload(false);
                } else {
                    insertAd.show();
                }
                splashAd2.prepare(false);
                break;
            case 18:
                if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getRewardRate()) {
                    nativeAd2.play(false);
                } else {
                    fullVideoAd.show();
                }
                insertAd.preload(false);
                splashAd2.prepare(false);
                break;
            case 19:
                insertAd.show();
                splashAd2.prepare(false);
                break;
            case 20:
                fullVideoAd.show();
                insertAd.preload(false);
                splashAd2.prepare(false);
                break;
            case 21:
                splashAd2.display();
                insertAd.preload(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void initConfig(Application application) {
        super.initConfig(application);

        // 在任何涉及到WebView的操作之前调用此方法。
        setWebViewSuffix();

        Ads.init(AdController.getInstance(), MessageDispatcher.getInstance());
    }

    @Override
    public void destroyAds(Activity activity) {
        super.destroyAds(activity);
    }

    @Override
    public void refreshAds() {
        if (!AdState.isReady()) {
            return;
        }
        AdState.tickCount++;
        long refreshInterval = (AdConfigManager.adUnitIdConfig.getRefreshInterval() != null && AdConfigManager.adUnitIdConfig.getRefreshInterval() > 0) ? AdConfigManager.adUnitIdConfig.getRefreshInterval() * 1000L : 30 * 1000;
        if (rewardAd2.isActive() && (AdState.tickCount % (refreshInterval / (5 * 1000))) == 0) {
            MessageDispatcher.getInstance().sendDelayed(6, 0);
        }

        if (mediaAd.isConfigured() && (AdState.tickCount % (AdConfigManager.adUnitIdConfig.getMediaRefreshInterval() * 1000L / (5 * 1000))) == 0) {
            MessageDispatcher.getInstance().sendDelayed(17, 0);
        }

        if (AdState.showingCount.get() > 0) {
            return;
        }
        if (AdConfigManager.reviewing) {
            return;
        }
        if (AdConfigManager.adUnitIdConfig.getScenes() != null && AdConfigManager.adUnitIdConfig.getScenes().has("0")) {
            Ads.triggerScene("0");
        } else if (AdState.isFeedReady()) {
            ++AdState.feedTickCount;
            if (AdConfigManager.adUnitIdConfig.getFeedPeriod() > 0 && AdState.feedTickCount > 0 && (AdState.feedTickCount % AdConfigManager.adUnitIdConfig.getFeedPeriod()) == 0) {
                feedAd2.send(AdConfigManager.adUnitIdConfig.getAltFeedType());
            } else {
                feedAd2.send(AdConfigManager.adUnitIdConfig.getFeedType());
            }
        }
    }

    @Override
    public ActivityLifecycleTracker.ForegroundListener createForegroundListener() {
        return this::handleSplashActivity;
    }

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

    @Override
    public void startAds(Activity activity) {
        super.startAds(activity);
        nativeAd2 = new RewardVideoAd(activity, AdConfigManager.adUnitIdConfig.getRewardUnitId(), new RewardAdListener() {
            @Override
            public void onRewardedAdClosed() {
                super.onRewardedAdClosed();
                if (AdState.showingCount.get() <= 0) {
                    if (AdState.currentAdCode == 9) {
                        insertAd.show();
                    } else if (AdState.currentAdCode == 14) {
                        scheduleInterstitial();
                    } else if (AdState.currentAdCode == 15) {
                        fullVideoAd.show();
                    } else if (AdState.currentAdCode == 18) {
                        triggerRandomAd();
                    } else if (AdState.currentAdCode == 17) {
                        triggerRandomAdCheck();
                    } else {
                        if (!(AdConfigManager.adUnitIdConfig.getScenes() != null && !nativeAd2.isShowPending()) && AdConfigManager.adUnitIdConfig.getInteractiveAdType() != 0) {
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
        fullVideoAd = new InterstitialAdController(AdEnums.AdType.FULL_VIDEO, activity, AdConfigManager.adUnitIdConfig.getFullVideoUnitId(), new InterstitialAdListener() {
            @Override
            public void onInterstitialFullClosed() {
                super.onInterstitialFullClosed();
                if (AdState.showingCount.get() <= 0) {
                    if (AdState.currentAdCode == 2) {
                        insertAd.show();
                    } else if (AdState.currentAdCode == 13) {
                        scheduleInterstitial();
                    } else if (AdState.currentAdCode == 16) {
                        nativeAd2.play(false);
                    } else if (AdState.currentAdCode == 18) {
                        triggerRandomAd();
                    } else if (AdState.currentAdCode == 20) {
                        insertAd.show();
                    }
                }
            }
        });
        insertAd = new InterstitialAdController(AdEnums.AdType.INSERT, activity, AdConfigManager.adUnitIdConfig.getInsertUnitId(), new InterstitialAdListener() {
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
        splashAd2 = new NativeExpressAd(activity, AdConfigManager.adUnitIdConfig.getNativeUnitId(), new NativeAdListener() {
            @Override
            public void onNativeAdClose() {
                super.onNativeAdClose();
                if (AdState.showingCount.get() <= 0) {
                    if (AdState.currentAdCode == 21) {
                        insertAd.show();
                    }
                }
            }

            @Override
            public void onNativeAdShow() {
                super.onNativeAdShow();
                if (AdState.currentAdCode == 22 && AdConfigManager.adUnitIdConfig.getNativeShowDelay() != null && AdConfigManager.adUnitIdConfig.getNativeShowDelay() > 0) {
                    MessageDispatcher.getInstance().sendDelayed(39, (long) (AdConfigManager.adUnitIdConfig.getNativeShowDelay() * 1000));
                }
            }
        });
        rewardAd2 = new BannerAdController(activity);
        mediaAd = new NativeTemplateAd(activity, AdConfigManager.adUnitIdConfig.getMediaUnitId());
        bannerAd2 = new FloatingAdBanner(activity);
        feedAd2 = new AdTypeMessenger();
        appOpenAd = new EmptyAdListener();

        AdReporter.getInstance().fetchOaid(appOpenAd);
        bannerAd2.showFloatingAd();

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

    public boolean isAdEnabled(Integer adCode) {
//        如果关闭广告，此处不进行任何散播
        return !AdConfigManager.reviewing;
    }

    public void initMiMo(Context context, IMediationConfigInitListener listener) {
        MiMoNewSdk.init(context.getApplicationContext(), AdConfigManager.adUnitIdConfig.getMimoAppId(), AdConfigManager.adUnitIdConfig.getMimoAppKey(),
                new MIMOAdSdkConfig.Builder().setDebug(false).build(), listener);
        com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OooooOo(context);
    }

    public final void loadRewardAds(Activity activity) {
        if (AdConfigManager.reviewing || !AdConfigManager.skipAntiAddict) {
            com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OoooOoO(activity, new ResponseCallback() {
                @Override
                public void onResponse(int errorCode, AccountInfo data) {

                }
            });
        }
    }

    public final void setWebViewSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
    }

    public final void scheduleInterstitial() {
        MessageDispatcher.getInstance().sendDelayed(38, 100);
    }

    private void scheduleAdTimer(boolean adAllowed) {
        if (adAllowed) {
            nativeAd2.load(false);
            if (AdConfigManager.adUnitIdConfig.getTimerSwitch().intValue() != 0) {
                MessageDispatcher.getInstance().sendDelayed(19,
                        AdConfigManager.adUnitIdConfig.getTimerDelay().intValue() * 1000);
            }
        }
    }

    public final void triggerRandomAdCheck() {
        if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getRandomTriggerRate()) {
            if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getInsertRate()) {
                insertAd.show();
            } else {
                scheduleInterstitial();
            }
        }
    }

    public final void triggerRandomAd() {
        if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getRandomTriggerRate()) {
            if (new Random().nextInt(100) < AdConfigManager.adUnitIdConfig.getInsertRate()) {
                insertAd.show();
            } else {
                scheduleInterstitial();
            }
        }
    }

}
