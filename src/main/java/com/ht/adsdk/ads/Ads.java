/*
 * Routes game ad requests to the AdManager and HTHandler passed to init, so init must run before
 * any show, trigger or query method that uses them. The insert, full-video and reward paths share
 * one 1-second throttle; insert and full video also pass an insert cooldown, and the first counted
 * call of each may go to the video controller. triggerScene counts scenes on a shared background
 * pool, resolves an ad type through ComplexAdConfig, applies the scene cooldown kept in AdState,
 * and posts the result to the handler. Reward outcomes go back through AdsListener.
 */
package com.ht.adsdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import admanager.AdManager;
import admanager.HTHandler;

import adsdk.AdLogger;
import adsdk.PrefsUtils;
import adsdk.ComplexAdConfig;

public class Ads {

    private static final String TAG = "HT_AD_" + Ads.class.getSimpleName();

    /**
     * Set only by init; every method that uses it fails with NullPointerException before then.
     */
    private static AdManager mAdManager;

    private static HTHandler mHTHandler;

    /**
     * Holds the args of the latest reward request that passed the count check; each such call
     * overwrites it before the video controller is asked to show.
     */
    public static ArrayList<Object> rewardArgs;

    public static void init(AdManager adManager, HTHandler htHandler) {
        mAdManager = adManager;
        mHTHandler = htHandler;
    }

    public static void sendAdMessage(final int what) {
        // Zero delay still queues the message, so it is handled later on the handler's thread
        // rather than inside this call.
        mHTHandler.sendEmptyMessageDelayed(what, 0L);
    }

    /**
     * These counters are never reset and count only calls that passed the throttle, and for insert
     * and full video the cooldown too.
     */
    private static int insertCount = 0;

    private static int fullVideoCount = 0;

    private static int rewardVideoCount = 0;

    /**
     * Shared by the insert, full-video and reward methods, so a call within 1000 ms of any
     * accepted or cooldown-rejected call among them is dropped.
     */
    private static long lastShowTime = 0;

    /**
     * 展示插屏广告
     */
    public static void showInsert() {
        AdLogger.debug(TAG, "showInsert by ads.");
        if (System.currentTimeMillis() - lastShowTime < 1000L) {
            return;
        }
        // Stamped before the cooldown check, so a call that the cooldown rejects still starts a
        // new 1-second window.
        lastShowTime = System.currentTimeMillis();
        if (!insertCoolDown()) {
            return;
        }
        insertCount++;
        AdState.idleCount = 0;

        // With first-insert video on, only insertCount 1 goes to the video controller as a
        // non-reward ad.
        if (insertCount == 1 && AdConfigManager.adUnitIdConfig.isFirstInsertShowVideo()) {
            mAdManager.getVideoController().showAd(false);
        } else {
            // The positive check turns the interval off at 0 or below and avoids a modulo by zero;
            // with interval 3, counts 3, 6 and 9 use the cp type, and 1, 2, 4 and 5 use the insert
            // type.
            if (AdConfigManager.adUnitIdConfig.getCpAdInterval() > 0
                    && insertCount % AdConfigManager.adUnitIdConfig.getCpAdInterval() == 0) {// 按间隔使用cp广告，频控
                mAdManager.showAd(AdConfigManager.adUnitIdConfig.getCpAdType());// cp广告位
            } else {// 使用自定义广告 插屏广告
                mAdManager.showAd(AdConfigManager.adUnitIdConfig.getInsertAdType());
            }
        }
    }

    /**
     * 展示全屏广告
     */
    public static void showFullVideo() {
        AdLogger.debug(TAG, "showFullVideo by ads.");
        if (System.currentTimeMillis() - lastShowTime < 1000L) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        if (!insertCoolDown()) {
            return;
        }
        fullVideoCount++;
        AdState.idleCount = 0;

        // Same first-call redirect as showInsert, but with no cp interval; later calls always use
        // the full-video type.
        if (fullVideoCount == 1 && AdConfigManager.adUnitIdConfig.isFirstFullVideoShowVideo()) {
            mAdManager.getVideoController().showAd(false);
        } else {
            mAdManager.showAd(AdConfigManager.adUnitIdConfig.getFullVideoAdType());
        }
    }

    /**
     * 展示激励视频广告
     */
    public static void showRewardVideo(ArrayList<Object> args) {
        AdLogger.debug(TAG, "showRewardVideo by ads.");
        if (System.currentTimeMillis() - lastShowTime < 1000L) {
            // Unlike the insert and full-video paths, a throttled reward call reports failure at
            // once, so the caller always gets an outcome.
            AdsListener.showRewardVideoFailure(args);
            return;
        }
        lastShowTime = System.currentTimeMillis();
        rewardVideoCount++;
        AdState.idleCount = 0;

        // The count is raised before the compare, so with min count 2 the first two calls fail and
        // the third is the first shown.
        if (rewardVideoCount > AdConfigManager.adUnitIdConfig.getRewardVideoMinCount()) {
            rewardArgs = args;
            mAdManager.getVideoController().showAd(true);
        } else {
            AdsListener.showRewardVideoFailure(args);
        }
    }

    public static void showRewardNotReadyTip() {
        mAdManager.getVideoController().showLoadingToast();
    }

    /**
     * 展示Banner条广告
     */
    public static void showBanner() {
        AdLogger.debug(TAG, "showBanner by ads.");
        mAdManager.getBannerController().show();
    }

    /**
     * 展示复合广告
     */
    public static void showComplexAd(Integer randomAdType) {
        AdLogger.debug(TAG, "showComplexAd by ads: " + randomAdType);
        mAdManager.showAd(randomAdType);
    }

    /**
     * Throttle for triggerScene only, separate from lastShowTime; calls within 300 ms are dropped
     * before any counting.
     */
    private static long lastTriggerTime = 0;

    /**
     * Per-scene trigger counts kept for the whole process, read and written only on pool threads,
     * and passed whole to resolveComplexAd.
     */
    private static final Map<String, Integer> triggerSceneMap = new HashMap<>();

    /**
     * 触发场景回调事件
     *
     * @param scene 场景名称
     */
    public static void triggerScene(String scene) {
        AdLogger.debug(TAG, "triggerScene by ads.");

        if (System.currentTimeMillis() - lastTriggerTime < 300L) {
            return;
        }
        lastTriggerTime = System.currentTimeMillis();

        // In dev mode every scene but "0" also posts message 28 with the scene name, before and
        // regardless of whether an ad is resolved.
        if (AdConfigManager.devMode) {// dev
            if (!scene.equals("0")) {
                Message triggerMsg = new Message();
                Bundle triggerBundle = new Bundle();
                triggerBundle.putString("scene", scene);
                triggerMsg.setData(triggerBundle);
                triggerMsg.what = 28;
                mHTHandler.sendMessageDelayed(triggerMsg, 0L);
            }
        }

        sThreadPoolExecutor.execute(() -> {
            Integer sceneTimes = triggerSceneMap.get(scene);
            // A scene's first trigger becomes count 1.
            sceneTimes = sceneTimes == null ? 0 : sceneTimes;
            sceneTimes += 1;
            triggerSceneMap.put(scene, sceneTimes);

            final int adType = ComplexAdConfig.resolveComplexAd(scene, sceneTimes, triggerSceneMap);

            AdLogger.debug(TAG, "getComplexAdTypeByScene, scene: " + scene + ", times: " + sceneTimes + ", adType: " + adType);

            // An ad type of 0 means no ad for this scene and count.
            if (adType == 0) {
                return;
            }

            // Scene "0" shows through the complex controller, bypassing the scene cooldown, and
            // only when no scene is pending.
            if (scene.equals("0")) {
                if (AdState.pendingSceneCount.get() <= 0) {
                    mAdManager.getComplexAdController().requestAd(adType);
                }
                return;
            }

            // Any resolved scene other than "0" clears the pending count, which lets later "0"
            // scenes request ads again.
            if (AdState.pendingSceneCount.get() > 0) {
                AdState.pendingSceneCount.set(0);
            }

            if (AdConfigManager.adUnitIdConfig.getSceneCoolDown() > 0) {
                // Whole seconds since the last cooldown check are added up; with a 60 s cooldown
                // and triggers 20 s apart, totals 20 and 40 skip and 60 resets to 0 and posts.
                // Integer division drops fractions, so 20.9 s adds 20.
                AdState.sceneCdDuration += (System.currentTimeMillis() - AdState.lastSceneTriggerTime) / 1000;
                AdState.lastSceneTriggerTime = System.currentTimeMillis();
                if (AdState.sceneCdDuration < AdConfigManager.adUnitIdConfig.getSceneCoolDown()) {
                    AdLogger.debug(TAG, "skip trigger by scene cd, duration: " + AdState.sceneCdDuration);
                    return;
                }
                AdState.sceneCdDuration = 0L;
                AdLogger.debug(TAG, "scene cd duration reset");
            }

            // Message 27 carries the resolved ad type for the handler to show.
            Message triggerMsg = new Message();
            Bundle triggerBundle = new Bundle();
            triggerBundle.putInt("adType", adType);
            triggerMsg.setData(triggerBundle);
            triggerMsg.what = 27;
            mHTHandler.sendMessageDelayed(triggerMsg, 0L);

        });
    }

    /**
     * Strictly greater than the cooldown: with 30 s, an elapsed 30.5 s becomes 30 and fails, while
     * 31 s passes. It does not update lastInsertShowTime itself, and both passing paths clear the
     * pending scene count.
     */
    private static boolean insertCoolDown() {
        if (AdConfigManager.adUnitIdConfig.getInsertCoolDown() <= 0) {// 不受冷却cd影响
            if (AdState.pendingSceneCount.get() > 0) {
                AdState.pendingSceneCount.set(0);
            }
            return true;
        }
        long currentTime = System.currentTimeMillis();
        if ((currentTime - AdState.lastInsertShowTime) / 1000 > AdConfigManager.adUnitIdConfig.getInsertCoolDown()) {
            if (AdState.pendingSceneCount.get() > 0) {
                AdState.pendingSceneCount.set(0);
            }
            return true;
        }
        return false;
    }

    public static boolean isReview() {
        return AdConfigManager.reviewing;
    }

    public static String getChannel() {
        return AdConfigManager.channel;
    }

    public static Long getEnterAppTimes() {
        // Reads a stored counter with default 0, using the manager's current activity for context.
        return PrefsUtils.getLong(mAdManager.getActivity().getApplicationContext(),
                "KEY_ENTER_APP_TIMES", 0L);
    }

    public static boolean exit(Activity activity) {
        return mAdManager.exit(activity);
    }

    public static void pause() {
        try {
            // Calls a static no-argument method by reflection, with null as receiver; a missing
            // class or method only logs a warning.
            Class.forName("com.ht.adsdk.ya.GameController").getMethod("pause").invoke(null);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            AdLogger.warn("tryPause fail. msg=" + e.getMessage());
        }
    }

    /**
     * Implemented in native code; AdsListener calls these for sdk type 999.
     */
    public static native void showRewardVideoComplete();

    public static native void showRewardVideoFailure();

    /**
     * 提供给广告SDK的线程池
     */
    private static final ScheduledThreadPoolExecutor sThreadPoolExecutor = new ScheduledThreadPoolExecutor(3,
            new SdkThreadFactory());

    public static class SdkThreadFactory implements ThreadFactory {
        private SdkThreadFactory() {}

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HT:Ads:shared");
            thread.setDaemon(true);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.setUncaughtExceptionHandler((t, e) -> {
                AdLogger.error("Caught unhandled exception", e);
            });
            return thread;
        }
    }
}
