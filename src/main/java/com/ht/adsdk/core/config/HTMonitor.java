/*
 * Keeps process-wide ad state in static fields: page and on-screen counters, timestamps, per-key
 * tallies and a scene cool-down clock. Click, show and tracked-placement tallies all share one
 * lazily created map, and every read returns 0 for a key never counted. shouldTriggerAd combines
 * playCount, showingCount and lastShowTime with the mode and interval from AdConfigHolder.config.
 * initSceneCoolDown must run before accumulateSceneTime, which skips all work while
 * sceneTimerStart is 0.
 */
package com.ht.adsdk.core.config;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import utils.LogUtil;
import utils.SpUtil;

import net.HttpCallback;
import net.HttpHelper;

public class HTMonitor {

    public static final String LOG_TAG = "HT_AD_" + HTMonitor.class.getSimpleName();
    // 已启动页面的计数，小于等于0时视为处于后台
    public static AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * Ads currently on screen; shouldTriggerAd only fires while this is 0.
     */
    public static AtomicInteger showingCount = new AtomicInteger(0);
    public static long lastShowTime = 0;
    public static long lastClickTime = 0;
    public static long lastRewardTime = 0;
    public static long lastTrTime = 0;
    public static long sceneTimerStart = 0;
    public static long sceneTotalTime = 0;
    /**
     * Counted scene seconds; initSceneCoolDown starts it at -5, so the first 5 counted seconds
     * only bring it back to 0.
     */
    public static long sceneAccumSeconds = 0;
    public static int playCount = 0;
    public static int tickCount = 0;
    public static long lastCheckTime = 0;
    public static long lastPauseTime = 0;
    public static Integer zeroBoxed = 0;
    /**
     * Click and show keys get a CLICK_ or SHOW_ prefix, but addTrCount stores its keys raw.
     */
    public static Map<String, Integer> eventCounts;
    public static final long RECENT_WINDOW_MS = 30000;
    public static long sessionStartTime = 0;
    public static long trTotal = 0;
    public static boolean debugFlag = false;
    public static boolean reportEnabled = false;

    /**
     * Clamps both counters back to 0 if extra decrements pushed them negative, then reports
     * whether any page is started.
     */
    public static boolean hasActiveActivity(){
        if (activeCount.get() < 0){
            activeCount.set(0);
        }
        if (showingCount.get() < 0){
            showingCount.set(0);
        }
        return activeCount.get() > 0;
    }

    public static String getLogTag(){
        return LOG_TAG;
    }

    public static void recordClick(String key){
        String clickKey = "CLICK_" + key;
        if (eventCounts == null){
            eventCounts = new HashMap<>();
            eventCounts.put(clickKey, 1);
        }else{
            Integer count = eventCounts.get(clickKey);
            eventCounts.put(clickKey, count != null ? count + 1 : 1);
        }
    }

    public static void recordShow(String key){
        String showKey = "SHOW_" + key;
        if (eventCounts == null){
            eventCounts = new HashMap<>();
            eventCounts.put(showKey, 1);
        }else{
            Integer count = eventCounts.get(showKey);
            eventCounts.put(showKey, count != null ? count + 1 : 1);
        }
    }

    public static int getClickCount(String key){
        if (eventCounts == null){
            return 0;
        }
        Integer count = eventCounts.get("CLICK_" + key);
        return count != null ? count : 0;
    }

    /**
     * Reads the key as given, with no prefix, so getEventCount("CLICK_x") equals
     * getClickCount("x") and raw addTrCount keys are readable here.
     */
    public static int getEventCount(String key){
        if (eventCounts == null){
            return 0;
        }
        Integer count = eventCounts.get(key);
        return count != null ? count : 0;
    }

    public static int getShowCount(String key){
        if (eventCounts == null){
            return 0;
        }
        Integer count = eventCounts.get("SHOW_" + key);
        return count != null ? count : 0;
    }

    public static void initSceneCoolDown() {
        LogUtil.d(LOG_TAG, "init getSceneCoolDownSecond: "+ AdConfigHolder.config.getSceneCoolDownSecond());
        if (AdConfigHolder.config.getSceneCoolDownSecond()>0){
            sceneTimerStart = System.currentTimeMillis();
            sceneAccumSeconds = -5;
        }
    }

    public static boolean isWithinRecentWindow() {
        // Inclusive window: a show 30,000 ms ago is still recent. With lastShowTime 0 the
        // difference is the whole epoch time, so this is false.
        return (System.currentTimeMillis() - lastShowTime) <= RECENT_WINDOW_MS;
    }

    // 根据配置的模式和间隔判断是否该触发广告
    public static boolean shouldTriggerAd() {
        // The mode is compared with equals, so a value other than 1, 2 or 3 never fires.
        if (AdConfigHolder.config.getGameInterstitialMode().equals(3)){
            // Mode 3 fires every Nth tick, where N = interval seconds * 1000 / 5000. For example a
            // 30 s interval gives N = 6, so it fires on ticks 6, 12, 18 and so on. An interval
            // under 5 s is treated as N = 1, so it fires on every tick.
            long count = Math.max(1L, AdConfigHolder.config.getGameInterstitialInterval()*1000/5000L);
            return showingCount.get() == 0 && playCount > 0 && playCount % count == 0;
        }

        // playCount counts 5-second ticks. With a 30 s interval, playCount 5 gives 25,000 < 30,000
        // and returns false, while 6 passes. Mode 2 then needs only the interval since the last
        // show.
        if (playCount*5000L >= AdConfigHolder.config.getGameInterstitialInterval()*1000){
            if (AdConfigHolder.config.getGameInterstitialMode().equals(1)){
                // Mode 1 uses the same N = interval / 5 s step as mode 3. It also treats an
                // interval under 5 s as N = 1.
                long count = Math.max(1L, AdConfigHolder.config.getGameInterstitialInterval()*1000/5000L);
                return showingCount.get() == 0 && playCount % count == 0;
            } else if (AdConfigHolder.config.getGameInterstitialMode().equals(2)){
                return showingCount.get() == 0 && System.currentTimeMillis() - lastShowTime >= AdConfigHolder.config.getGameInterstitialInterval()*1000;
            }
        }

        return false;
    }

    // 累加场景冷却时间
    public static void accumulateSceneTime(boolean isPause) {
        if (AdConfigHolder.config.getSceneCoolDownSecond()>0 && sceneTimerStart > 0) {
            if (isPause){
                // Integer division drops the remainder, so a 2,900 ms span adds 2 seconds.
                long elapsed = (System.currentTimeMillis() - sceneTimerStart) / 1000;
                sceneAccumSeconds += elapsed;
            }
            // The clock restarts on every call, so a false call discards the time since the
            // previous call. Only spans that end in a true call are counted.
            sceneTimerStart = System.currentTimeMillis();
        }
    }

    public static void addTrCount(Activity activity, String sn) {
        // The tally, trTotal and the saved total all change before the request is sent, so they
        // hold even when the request fails, which is only logged.
        if (eventCounts == null){
            eventCounts = new HashMap<>();
            eventCounts.put(sn, 1);
        } else {
            Integer count = eventCounts.get(sn);
            eventCounts.put(sn, count != null ? count + 1 : 1);
        }
        trTotal += 1;
        SpUtil.putLong(activity.getApplicationContext(), "KEY_TR_TOTAL", trTotal);
        Map<String, Object> params = new HashMap<>();
        params.put("placementType", sn);
        HttpHelper.getInstance().request("/track/tr", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String message) {
                LogUtil.d(LOG_TAG,"addTrCount fail: "+message);
            }
        });
    }

    public static boolean isRunningBackground(){
        return activeCount.get() <= 0;
    }

}
