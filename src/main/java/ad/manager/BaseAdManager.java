/*
 * Abstract base for an ad manager that holds one field per ad slot type and drives them as a
 * group. initAds must run first: it stores the Application, builds and registers an
 * ActivityLifecycleTracker from the two listeners the subclass creates, and pre-initialises Umeng;
 * initSdk or initSdkWithPrivacy then loads the full config and completes the Umeng init. This
 * class never assigns the slot fields; it only null-checks them, so a subclass sets only the slots
 * it uses. startAds starts the refresh timer and background music, pauseAds and resumeAds fan out
 * to the pausable slots, and destroyAds releases everything.
 */
package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.Timer;
import java.util.TimerTask;

import ad.callback.AdActivityListener;
import ad.tracking.AdReporter;
import adsdk.AdInitHelper;
import adsdk.AdLogger;
import adsdk.ChannelChecks;
import adsdk.PrefsUtils;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;
import com.ht.adsdk.core.music.BackgroundMusic;

import o0ooOoO.BannerAdSlot;
import o0ooOoO.ConfigAdSlot;
import o0ooOoO.DrawAdSlot;
import o0ooOoO.EmbeddedAdSlot;
import o0ooOoO.ExpressAdSlot;
import o0ooOoO.FeedAdSlot;
import o0ooOoO.PausableVideoAd;
import o0ooOoO.RewardAdSlot;
import o0ooOoO.SplashAdSlot;
import o0ooOoO.VideoAdSlot;

/**
 * 广告管理基类
 * <p/>
 * 抽象广告管理的通用逻辑，包括 SDK 初始化、广告位管理、
 * 生命周期回调、定时刷新等。具体广告平台的实现由子类完成。
 * <p/>
 * 定时刷新机制：
 * 启动后 5 秒开始，每 5 秒调用一次 refreshAds()
 */
public abstract class BaseAdManager {

    /** 广告回调监听器 */
    public AdActivityListener lifecycleListener;
    /** Activity 生命周期追踪器 */
    public ActivityLifecycleTracker lifecycleTracker;
    /** SDK 是否已初始化 */
    public boolean initialized;

    /** Application 上下文（用于初始化 SDK） */
    public Application application;
    /** 全屏广告广告位 */
    public RewardAdSlot fullScreenAd;
    /** 激励视频广告广告位 */
    public RewardAdSlot rewardAd;
    /** 模板广告广告位 */
    public ExpressAdSlot expressAd;
    /** 信息流广告广告位 */
    public FeedAdSlot feedAd;
    /** 插屏广告广告位 */
    public BannerAdSlot interstitialAd;
    /** 视频广告广告位（支持暂停） */
    public PausableVideoAd pausableVideo;
    /** 开屏广告广告位 */
    public SplashAdSlot splashAd;
    /** 预加载开屏广告广告位 */
    public SplashAdSlot preloadSplashAd;
    /** 原生广告广告位 */
    public BannerAdSlot nativeAd;
    /** 横幅广告广告位 */
    public ExpressAdSlot bannerAd;
    /** 视频广告广告位 */
    public VideoAdSlot videoAd;
    /** 积木墙广告广告位 */
    public EmbeddedAdSlot embeddedAd;
    /** 配置广告广告位 */
    public ConfigAdSlot configAd;
    /** Draw 广告广告位 */
    public DrawAdSlot drawAd;

    /** 定时刷新任务 */
    public Timer timer;
    /** 定时刷新任务对象 */
    public TimerTask timerTask;

    public static final String TAG = "HT_AD_" + BaseAdManager.class.getSimpleName();

    /**
     * Sets no state, so application stays null until initAds runs; isAdAllowed, initSdk,
     * initSdkWithPrivacy and unregisterLifecycle all dereference it and need initAds first.
     */
    public BaseAdManager() {
    }

    /**
     * 启动定时刷新任务
     * <p/>
     * 每 5 秒执行一次刷新检查，
     * 由子类的 refreshAds() 方法实现具体刷新逻辑。
     */
    public void startTimer() {
        // java.util.Timer runs its tasks on its own background thread, so refreshAds is never
        // called on the UI thread.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // schedule(task, delay, period) is fixed-delay, so a slow refreshAds pushes later
                // runs back instead of letting them bunch up.
                refreshAds();
            }
        };
        // 5 秒后开始，每 5 秒执行一次
        timer.schedule(timerTask, 5 * 1000, 5 * 1000);
    }

    /**
     * 停止定时刷新任务
     * <p/>
     * 在销毁广告时调用。
     */
    public void cancelTimer() {
        // The task is cancelled and then the timer, and both are nulled because a cancelled Timer
        // cannot schedule again; the next startTimer then builds fresh ones.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public Application getApplication() {
        return application;
    }

    public RewardAdSlot getFullScreenAd() {
        return fullScreenAd;
    }


    public RewardAdSlot getRewardAd() {
        return rewardAd;
    }


    public ExpressAdSlot getExpressAd() {
        return expressAd;
    }


    public BannerAdSlot getNativeAd() {
        return nativeAd;
    }


    public FeedAdSlot getFeedAd() {
        return feedAd;
    }


    public BannerAdSlot getInterstitialAd() {
        return interstitialAd;
    }


    public PausableVideoAd getPausableVideo() {
        return pausableVideo;
    }


    public SplashAdSlot getSplashAd() {
        return splashAd;
    }


    public SplashAdSlot getPreloadSplashAd() {
        return preloadSplashAd;
    }


    public ExpressAdSlot getBannerAd() {
        return bannerAd;
    }


    public VideoAdSlot getVideoAd() {
        return videoAd;
    }


    public EmbeddedAdSlot getEmbeddedAd() {
        return embeddedAd;
    }


    public ConfigAdSlot getConfigAd() {
        return configAd;
    }


    public DrawAdSlot getDrawAd() {
        return drawAd;
    }


    public AdActivityListener getLifecycleListener() {
        return lifecycleListener;
    }

    /**
     * 加载广告 SDK 的配置参数
     */
    public void initConfig(Application application) {
        AdConfigManager.loadMetaData(application);
    }

    /**
     * 判断当前 Activity 是否允许显示广告
     * <p/>
     * 子类可重写。
     *
     * @param activity 当前 Activity
     * @return true 表示允许显示广告，false 表示禁止
     */
    public boolean isActivityAllowed(Activity activity) {
        return true;
    }

    /**
     * 判断当前广告是否允许显示
     * <p/>
     * 根据渠道判断。
     *
     * @return true 表示允许显示广告，false 表示禁止
     */
    public boolean isAdAllowed() {
        // The green-channel check comes first, so it blocks ads whatever the prefs say. The
        // init-blocked flag only matters for the channel "toutiao" or channels starting with
        // "bytedance": with the flag set, "bytedance_x" gives false while "huawei" gives true.
        // When the flag is set, the channel must be non-null for startsWith.
        if (!ChannelChecks.isNotGreenChannel()) return false;
        Context context = application.getApplicationContext();
        if (PrefsUtils.isInitBlocked(context)) {
            if ("toutiao".equals(AdConfigManager.channel) || AdConfigManager.channel.startsWith("bytedance") ) {
                AdLogger.log("ad not init, channel: " + AdConfigManager.channel);
                return false;
            }
        }
        return true;
    }

    /**
     * 销毁所有广告资源和定时器
     * <p/>
     * 确保所有广告资源被释放。
     */
    public void destroyAds(Activity activity) {
        // Each slot is null-checked so that unused slot types can stay null. All slots are
        // released before the timer and the music.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
        }
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        if (drawAd != null) {
            drawAd.destroy();
        }
        if (feedAd != null) {
            feedAd.destroy();
        }
        if (videoAd != null) {
            videoAd.destroy();
        }
        if (embeddedAd != null) {
            embeddedAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (pausableVideo != null) {
            pausableVideo.destroy();
        }
        if (configAd != null) {
            configAd.destroy();
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (preloadSplashAd != null) {
            preloadSplashAd.destroy();
        }
        // Cancelling the timer stops refreshAds from reaching slots that have just been destroyed.
        cancelTimer();
        BackgroundMusic.getInstance().release(); // 释放背景音乐
    }

    /**
     * 暂停所有广告（视频广告）
     * <p/>
     * 暂停正在播放的视频广告。
     */
    public void pauseAds(Activity activity) {
        // Only these five slots are paused, and resumeAds acts on the same five. Every other slot,
        // and the refresh timer, keeps running.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        if (expressAd != null) {
            expressAd.pause();
        }
        if (pausableVideo != null) {
            pausableVideo.pause();
        }
        if (splashAd != null) {
            splashAd.pause();
        }
        if (preloadSplashAd != null) {
            preloadSplashAd.pause();
        }
        BackgroundMusic.getInstance().pause(); // 暂停背景音乐
    }

    /**
     * 启动所有广告
     * <p/>
     * 重置会话状态，启动定时刷新任务和背景音乐。
     */
    public void startAds(Activity activity) {
        // On a green channel this returns before the session reset, the timer and the music, so
        // none of them start.
        if (!ChannelChecks.isNotGreenChannel()) return;
        AdState.resetSession();
        startTimer();
        BackgroundMusic.getInstance().start(activity); // 启动背景音乐
    }

    /**
     * 恢复所有广告（视频广告）
     * <p/>
     * 恢复暂停的视频广告播放。
     */
    public void resumeAds(Activity activity) {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        if (expressAd != null) {
            expressAd.resume();
        }
        if (pausableVideo != null) {
            pausableVideo.resume();
        }
        if (splashAd != null) {
            splashAd.resume();
        }
        if (preloadSplashAd != null) {
            preloadSplashAd.resume();
        }
        BackgroundMusic.getInstance().resume(); // 恢复背景音乐
    }

    /**
     * 分发 Activity 开始事件
     * <p/>
     * 触发 onAdClosed 回调。
     */
    public void dispatchStarted(Activity activity) {
        // Started maps to onAdClosed and paused maps to onAdShown. A null listener makes both
        // dispatch methods do nothing.
        if (lifecycleListener != null) {
            lifecycleListener.onAdClosed(activity);
        }
    }

    /**
     * 取消 Activity 生命周期监听
     */
    public void unregisterLifecycle() {
        // Removes the same tracker instance that initAds registered, so initAds must have run
        // first.
        application.unregisterActivityLifecycleCallbacks(lifecycleTracker);
    }

    /**
     * 分发 Activity 暂停事件
     * <p/>
     * 触发 onAdShown 回调。
     */
    public void dispatchPaused(Activity activity) {
        if (lifecycleListener != null) {
            lifecycleListener.onAdShown(activity);
        }
    }

    /**
     * 初始化广告配置与友盟统计（带开关参数）
     *
     * @param enable 传给配置初始化的开关
     */
    public void initSdkWithPrivacy(Context context, boolean enable) {
        // This method differs from initSdk only in calling AdConfigManager.init with the flag
        // instead of refreshConfig. markInitEnd is reached only if the config step and
        // UMConfigure.init return normally.
        PrefsUtils.markInitStart(application.getApplicationContext());
        AdState.gameStartTime = System.currentTimeMillis(); // 记录游戏开始时间
        AdConfigManager.init(application.getApplicationContext(), enable);
        // This must come after the config step because it reads umengAppKey and channel from
        // AdConfigManager.
        UMConfigure.init(application.getApplicationContext(), AdConfigManager.umengAppKey, AdConfigManager.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        PrefsUtils.markInitEnd(application.getApplicationContext());
    }

    /**
     * 初始化广告配置与友盟统计
     * <p/>
     * 执行流程：
     * 1. 设置初始化开始标记
     * 2. 记录游戏启动时间
     * 3. 初始化广告配置
     * 4. 初始化友盟统计
     * 5. 设置初始化结束标记
     */
    public void initSdk(Context context) {
        PrefsUtils.markInitStart(application.getApplicationContext());
        AdState.gameStartTime = System.currentTimeMillis(); // 记录游戏开始时间
        AdConfigManager.refreshConfig(application.getApplicationContext());
        UMConfigure.init(application.getApplicationContext(), AdConfigManager.umengAppKey, AdConfigManager.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        PrefsUtils.markInitEnd(application.getApplicationContext());
    }

    /**
     * 初始化广告系统
     * <p/>
     * 初始化通用配置和目标 SDK，
     * 并注册 Activity 生命周期监听器。
     *
     * @param application 宿主 Application 实例
     * @param listener    广告回调监听器
     */
    public void initAds(Application application, AdActivityListener listener) {
        this.application = application;
        lifecycleListener = listener;
        // mainActivity is read once, here, and the tracker compares it with getLocalClassName. It
        // must already be set, and a later change does not reach the tracker. The two subclass
        // factory methods are called at this point.
        lifecycleTracker = new ActivityLifecycleTracker(AdConfigManager.mainActivity, createActivityListener(), createForegroundListener());

        // The channel is resolved before the tracker is registered and before UMConfigure.preInit
        // reads AdConfigManager.channel.
        AdConfigManager.initChannel(application.getApplicationContext());
        application.registerActivityLifecycleCallbacks(lifecycleTracker);

        AdReporter.getInstance().setApplication(application);

        // The result of AdInitHelper.init is kept as the initialized flag.
        initialized = AdInitHelper.init(application);

        // This is only Umeng's pre-init. The full UMConfigure.init happens later in initSdk or
        // initSdkWithPrivacy.
        UMConfigure.preInit(application.getApplicationContext(), AdConfigManager.umengAppKey, AdConfigManager.channel);
    }

    /**
     * 创建前台切换监听器（由子类实现）
     * <p/>
     * 返回的监听器用于处理应用从后台切换到前台的事件。
     *
     * @return ForegroundListener 实例
     */
    public abstract ActivityLifecycleTracker.ForegroundListener createForegroundListener();

    /**
     * 创建 Activity 生命周期监听器（由子类实现）
     * <p/>
     * 返回的监听器用于处理主 Activity 的生命周期事件。
     *
     * @return ActivityStateListener 实例
     */
    public abstract ActivityLifecycleTracker.ActivityStateListener createActivityListener();

    /**
     * 定时刷新回调（由子类实现）
     */
    public abstract void refreshAds();
}
