/*
 * Holds static settings that any code can change directly. It also hands out executors: the shared
 * ones from AppExecutors, or a private pool.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.async.AppExecutors;

import com.xiaomi.gamecenter.sdk.OooO0O0_2;

/**
 * The SDK's executors (taken from AppExecutors) and the login page's settings: the account
 * kinds it offers and the info line under its buttons.
 */
public class ThreadPoolUtils {
    /**
     * A mutable list starting with all three kinds; removing entries narrows what the login page
     * offers.
     */
    public static List<String> enabledTypes = new ArrayList<String>(Arrays.asList("MI", "QQ", "WX"));
    public static String infoText = "";
    public static float infoTextSize = 12f;
    public static String infoTextColor = "#999999";

    /**
     * Long and blocking work (logins wait on their pages here): the cached pool.
     */
    public static ExecutorService getExecutor() {
        // If the cached executor is not an ExecutorService, the network pool is returned instead.
        // getExecutor and getThreadPool can then return the same pool.
        Executor cached = AppExecutors.getInstance().getCachedExecutor();
        if (cached instanceof ExecutorService) {
            return (ExecutorService) cached;
        }
        return AppExecutors.getInstance().getNetworkExecutor();
    }

    public static ExecutorService getThreadPool() {
        return AppExecutors.getInstance().getNetworkExecutor();
    }

    /**
     * A new pool of its own, for a caller that shuts it down or replaces it.
     */
    public static ExecutorService createExecutor() {
        // Every call builds a new pool of 3 threads that nothing else holds.
        return Executors.newFixedThreadPool(3);
    }

    /**
     * The game-center service app is installed, so it can take reports.
     */
    public static boolean isAppReady(Application application) {
        // A null application gives false. Otherwise OooO0O0_2.OooO00o must return more than 0.
        return application != null && OooO0O0_2.OooO00o(application) > 0;
    }
}
