/*
 * Holds the SDK's process-wide state: the configuration set once by setUp, the application
 * context, a token made at setup, the account adapter and the login and pay flags. Most fields are
 * static, so the single OooO00o_2 instance and static callers see the same values. Until setUp
 * runs, the configuration, account, app entry and token getters give null.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

import account.model.MiAccountInfo;
import account.model.SdkConfig;
import account.model.SdkConfig2;
import sdk.entry.LogEntry;

/**
 * The game-center SDK's context: the game's configuration (which also holds the signed-in
 * account), the app entry handed to the service, the login and pay flags. One instance, also
 * reached as the facade OooO00o_2.
 */
public class MiSdkContext {
    public static final String logTag = "MiSdkContext";
    public static final int REQUEST_CODE_LOGIN = 100;
    public static final Object loginLock = new Object();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The game's configuration: app id, app key, channel, the signed-in account. */
    public static SdkConfig sdkConfig;
    /** The app entry sent to the game-center service, built from sdkConfig. */
    public static SdkConfig2 appConfig;
    /**
     * Volatile so a login finished on one thread is seen by readers on another; clearLoginState
     * sets it false.
     */
    public static volatile boolean loginSuccess;

    private static final OooO00o_2 instance = new OooO00o_2();
    private static Context appContext;

    private SdkAccountAdapter accountAdapter;
    private String sdkToken;
    /**
     * Set true by the login entry before a login starts, and read to refuse a second one.
     */
    private volatile boolean loginInProgress;
    private volatile boolean paying;

    protected MiSdkContext() {
    }

    public static OooO00o_2 getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Takes the game's configuration; only the first call counts.
     */
    protected synchronized boolean setUp(Context context, SdkConfig config) {
        // A non-null sdkConfig marks setup as done, so later calls return false and keep the first
        // configuration, context and token.
        if (sdkConfig != null) {
            return false;
        }
        // Only the application context is stored, so these static fields hold no activity.
        appContext = context.getApplicationContext();
        config.setContext(appContext);
        sdkConfig = config;
        appConfig = new SdkConfig2(config);
        SdkConfig2.assignAppId(appConfig, config.appId);
        SdkConfig2.assignAppKey(appConfig, config.getAppKey());
        // A random UUID made once per process, since setUp only runs once.
        sdkToken = UUID.randomUUID().toString();
        accountAdapter = new SdkAccountAdapter(appContext, true);
        return true;
    }

    public SdkAccountAdapter getAccountAdapter() {
        // Before setUp this builds a new adapter, passing false, on every call instead of caching
        // it.
        if (accountAdapter == null) {
            return new SdkAccountAdapter(appContext, false);
        }
        return accountAdapter;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /** The signed-in account is kept in the game's configuration. */
    public SdkConfig getAccountHolder() {
        return sdkConfig;
    }

    public SdkConfig2 getAppInfo() {
        return appConfig;
    }

    public MiAccountInfo getPlatformAccount() {
        // Null before setUp or after clearLoginState.
        return sdkConfig == null ? null : sdkConfig.getAccountInfo();
    }

    public String getUidString() {
        MiAccountInfo account = getPlatformAccount();
        return account == null ? null : account.getUidString();
    }

    /** The signed-in account as the VIP and real-name requests read it: uid and session. */
    public LogEntry getSettingsEntry() {
        MiAccountInfo account = getPlatformAccount();
        if (account == null) {
            return null;
        }
        // The uid goes in the timestamp field and the session id in logId; readers must use that
        // mapping.
        LogEntry entry = new LogEntry();
        entry.timestamp = account.uid;
        entry.logId = account.getSessionId();
        return entry;
    }

    public void clearLoginState() {
        if (sdkConfig != null) {
            // Dropping the account means getPlatformAccount and getSettingsEntry return null right
            // after.
            sdkConfig.setAccountInfo(null);
        }
        loginSuccess = false;
    }

    public void setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    /**
     * WeChat and Weibo sign-in belong to their own apps' SDKs, which this build does not carry;
     * the request is only logged.
     */
    public void loginByThirdParty(Activity activity, int requestCode, String type) {
        Log.i(logTag, "third-party login not available: " + type + " (" + requestCode + ")");
    }

    public void setPaying(boolean isPaying) {
        paying = isPaying;
    }

    /** The service failed the pay call: drop the binding so that the next call binds again. */
    public void onPayServiceError() {
        // Clears the pay flag before unbinding; the next checkAndConnect binds afresh.
        paying = false;
        SDKConnection.getConnectionHolder().release();
    }

    /** No service pay code needs handling of its own here; the caller reports the code. */
    public boolean handlePayResult(Activity activity, int code) {
        // Always false, so every code goes back to the caller to report.
        return false;
    }
}
