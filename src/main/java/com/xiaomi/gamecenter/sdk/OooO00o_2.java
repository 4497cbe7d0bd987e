/*
 * Drives setup, sign-in and the exit dialog on top of MiSdkContext's shared state. Setup builds
 * the configuration from the ad unit config, runs setUp once, then wires crash capture, storage,
 * device info, reporting, lifecycle tracking and a pooled init request in a fixed order. Sign-in
 * hands off to LoginManager behind the in-progress flag, and the exit dialog reports its choice
 * through OnExitListener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import account.model.ImageEntry;
import account.model.MiAccountInfo;
import account.model.SdkConfig;
import app.util3.NoticeHelper;
import app.config2.CrashReporter;
import app.config2.SdkInfo;
import app.config2.SdkLog;
import app.config2.TestModeHelper;
import app.device.DeviceInfo;
import app.device.LoginManager;
import app.device.PatchUpdater;
import app.device2.DeviceUtils2;
import app.device2.ForegroundListenerManager;
import app.device2.SdkInitializer;
import app.device.ResponseCallback;
import app.lifecycle.ActivityLifecycleTracker;
import app.storage.EncryptedPreferences;
import app.toast.ToastHandler;
import app.util.AppState;
import com.xiaomi.gamecenter.sdk.basetool.exception.EInvalidException;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;
import oauth.build.BuildConfig;
import sdk.stat.model.OneTrackReporter;
import sdk.stat.model.SdkDataReporter;
import zenvario.AntiSdk;
import zenvario.LoginStateChecker;

/**
 * The game-center SDK facade as the game calls it: init (OooooOo), login (OoooOoO) and the exit
 * confirmation (OoooOOo). It is the MiSdkContext instance; the short static names read its state.
 */
public class OooO00o_2 extends MiSdkContext {
    /** The exit dialog's answers: leave the game, or stay (cancelled). */
    public static final int EXIT_CONFIRM = 10001;
    public static final int EXIT_CANCEL = -12;
    /**
     * File name in the app's files folder for the encrypted preferences opened during setup.
     */
    public static final String PREFS_FILE = "mi_sdk_prefs";

    public interface OnExitListener {
        void onExit(int code);
    }

    /** The game's configuration. */
    public static final class OooO {
        /** The game's app id. */
        public static String OooOOo() {
            // Null until setup has run.
            return sdkConfig == null ? null : sdkConfig.getAppId();
        }
    }

    /** The signed-in account. */
    public final class AccountHolder {
        public MiAccountInfo OooOOo0() {
            return getPlatformAccount();
        }
    }

    /**
     * One holder per instance; it reads the live account on each call instead of storing one.
     */
    private final AccountHolder accountHolder = new AccountHolder();

    /**
     * Package-private; MiSdkContext keeps the shared instance.
     */
    OooO00o_2() {
    }

    public static OooO00o_2 Oooo000() {
        return getInstance();
    }

    public static Context OooOoo() {
        return getAppContext();
    }

    /** A player is signed in. */
    public static boolean OoooO0O() {
        // Reads the volatile flag, so it can be polled from any thread.
        return loginSuccess;
    }

    public AccountHolder Oooo0() {
        return accountHolder;
    }

    /**
     * Starts the SDK for the game: its configuration is the Mi app id and key the ad config holds
     * (the pair the ad SDK is started with). Only the first call does anything.
     */
    public void OooooOo(Context context) {
        // When the ad config is null, the SdkConfig reaches setUp with no id or key set.
        AdUnitIdConfig adConfig = AdConfigManager.adUnitIdConfig;
        SdkConfig config = new SdkConfig();
        if (adConfig != null) {
            SdkConfig.setSessionId(config, adConfig.getMimoAppId());
            SdkConfig.setAppKey(config, adConfig.getMimoAppKey());
        }
        // A second call returns here, so none of the registrations below run twice.
        if (!setUp(context, config)) {
            return;
        }
        Context app = getAppContext();
        SdkInfo.Builder.init(app).setAppId(config.getAppId()).setVersionName(BuildConfig.sdkVersionTag)
                .setSdkName(BuildConfig.jarName);
        // The cast relies on setUp having stored the application context.
        AppState.setApplicationContext((Application) app);
        final String crashDir = app.getFilesDir().getPath();
        final String gameVersion = DeviceInfo.getAppVersionName(app);
        // The new handler writes the crash report first, then in finally passes the crash to
        // whatever handler was set before, even if reporting throws.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    new CrashReporter(crashDir, new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.getDefault())
                            .format(new Date()), gameVersion, thread, throwable).run();
                } finally {
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, throwable);
                    }
                }
            }
        });
        TestModeHelper.init(app);
        // A failed check is only logged, and setup carries on with the remaining steps.
        try {
            EncryptedPreferences.init(app, new File(app.getFilesDir(), PREFS_FILE));
        } catch (EInvalidException e) {
            SdkLog.error(logTag, "stored preferences failed their check: " + e.getMessage());
        }
        DeviceInfo.init(app);
        DeviceUtils2.registerNetworkCallback(app);
        ImageEntry.init(app);
        NoticeHelper.init(app);
        OneTrackReporter.getInstance().initialize(app, config.getAppId(), BuildConfig.sdkVersionTag);
        SdkDataReporter.init(app, config.getChannel(), config.getAppKey(), BuildConfig.sdkVersionTag,
                BuildConfig.versionCode, config.getAppId());
        // Starts the OAID fetch early; the pooled task below reads it through waitForOaid.
        DeviceInfo.fetchOaidAsync();
        PatchUpdater.initPatch(app, gameVersion);
        ActivityLifecycleTracker.getInstance().register(app);
        ForegroundListenerManager.getInstance().register(app);
        ToastHandler.init(app);
        SdkDataReporter.reportOpen();
        final SdkConfig remoteConfigFor = config;
        // Runs on the pool so the OAID wait and the init request stay off the caller's thread; the
        // device info is handed over before requestInit runs.
        ThreadPoolUtils.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                AntiSdk.setCallback(new app.anti.info.DeviceInfo(DeviceInfo.imei, DeviceInfo.imsi, DeviceInfo.waitForOaid(), null, DeviceInfo.sdkId));
                SdkInitializer.requestInit(remoteConfigFor);
            }
        });
        // Called right away, while the pooled task may still be running, so it does not wait for
        // requestInit.
        AntiSdk.checkAntiState(app, app.getPackageName(), new LoginStateChecker());
    }

    /**
     * Signs the player in; the callback gets the code and the account.
     */
    public void OoooOoO(Activity activity, ResponseCallback callback) {
        // A second call while a login runs is dropped without calling the callback.
        if (isLoginInProgress()) {
            return;
        }
        // Set before the hand-off, so a call arriving meanwhile is refused.
        setLoginInProgress(true);
        LoginManager.startLogin(activity, callback, LoginType.NORMAL, null, System.currentTimeMillis());
    }

    /**
     * Asks whether to leave the game; the listener gets EXIT_CONFIRM or EXIT_CANCEL.
     */
    public void OoooOOo(final Activity activity, final OnExitListener listener) {
        // A finishing or destroyed activity gets no dialog, and the listener is never called.
        if (!isActivityValid(activity)) {
            return;
        }
        // The dialog is built on the UI thread, so this method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so back or an outside tap can't close it; the listener always
                // hears one of the two codes.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle("退出游戏")
                        .setMessage("确定要退出游戏吗？")
                        .setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                d.dismiss();
                                listener.onExit(EXIT_CONFIRM);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                d.dismiss();
                                listener.onExit(EXIT_CANCEL);
                            }
                        })
                        .create();
                dialog.show();
            }
        });
    }
}
