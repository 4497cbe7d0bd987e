/*
 * All state is static and shared across the process: counters touched from several threads are
 * AtomicIntegers, the showing flags are volatile, and times and ticks are plain fields.
 * isFeedReady counts each call as one 5 s tick.
 */
package com.ht.adsdk.core.config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime state of the ad session, shared by the ad manager, the wrappers, the lifecycle tracker
 * and the game's ad API.
 */
public class AdState {

    /** Started activities; 0 or less means the app is in the background. */
    public static AtomicInteger activeCount = new AtomicInteger(0);
    /** Interstitial and native-express ads on screen. */
    public static AtomicInteger showingCount = new AtomicInteger(0);
    /** Reward videos on screen. */
    public static AtomicInteger rewardShowCount = new AtomicInteger(0);
    /**
     * Set back to 0 by resetSession.
     */
    public static AtomicInteger pendingSceneCount = new AtomicInteger(0);

    /** The code of the ad chain in progress (see AdController.showAd). */
    public static Integer currentAdCode = 0;

    /** 5 s refresh ticks of this session. */
    public static long tickCount = 0;
    public static long feedTickCount = 0;
    /** Refresh ticks since the game last asked for an ad itself. */
    public static long idleCount = 0;

    public static long sceneCdDuration = 0;
    public static long lastSceneTriggerTime = 0;

    /**
     * Times set in this class are System.currentTimeMillis values.
     */
    public static long lastInsertShowTime = 0;
    public static long lastShowTime = 0;
    public static long lastCloseTime = 0;
    public static long lastDismissTime = 0;
    public static long lastRewardClosedTime = 0;

    public static long gameStartTime = 0;
    public static long gameLeaveTime = 0;
    public static long backgroundTime = 0;

    /**
     * showing and rewardShowing hold back isFeedReady.
     */
    private static volatile boolean showing;
    private static volatile boolean adShowing;
    private static volatile boolean rewardShowing;

    /**
     * Ads refresh only while an activity of the app is visible. Counters left negative by
     * unbalanced decrements are clamped to zero first.
     */
    public static boolean isReady() {
        if (activeCount.get() < 0) {
            activeCount.set(0);
        }
        if (showingCount.get() < 0) {
            showingCount.set(0);
        }
        // Example: two starts and three stops leave -1, which is reset to 0, so the app reads as
        // in the background.
        return activeCount.get() > 0;
    }

    /**
     * Counts one idle tick; a timed ad is due when the game has asked for no ad for the timing
     * period (timingInterPeriod: seconds, 90 by default, 5 s a tick) and no full-screen or reward
     * ad is on screen. The count starts again when it is due.
     */
    public static boolean isFeedReady() {
        idleCount++;
        Integer period = AdConfigManager.adUnitIdConfig.getTimerDelay();
        // Example: with 90 the 18th call gives 18 × 5 = 90 and is due; while a full-screen ad is
        // up, idleCount keeps growing, so the first call after it closes is due.
        if (idleCount * 5 < (period != null ? period : 90) || showing || rewardShowing) {
            return false;
        }
        idleCount = 0;
        return true;
    }

    /** Starts a new session's counters; the session start counts as the last show. */
    public static void resetSession() {
        tickCount = 0;
        feedTickCount = 0;
        idleCount = 0;
        sceneCdDuration = 0;
        currentAdCode = 0;
        pendingSceneCount.set(0);
        // Only lastShowTime is reset; the close and dismiss times keep their old values.
        lastShowTime = System.currentTimeMillis();
    }

    /** A full-screen (interstitial or full video) ad shown or closed; a show starts the insert cooldown. */
    public static void setShowing(boolean value) {
        showing = value;
        if (value) {
            // Closing leaves lastInsertShowTime alone, so it keeps the time of the last show.
            lastInsertShowTime = System.currentTimeMillis();
        }
    }

    /** A native-express ad shown or hidden. */
    public static void setAdShowing(boolean value) {
        adShowing = value;
    }

    /** A reward video shown or closed. */
    public static void setRewardShowing(boolean value) {
        rewardShowing = value;
    }
}
