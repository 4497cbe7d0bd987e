/*
 * Keeps only the application context for the SDK calls, but holds the activity itself until the
 * config callback runs. The started flag is static, so the guard covers every activity in the
 * process. The config fetch and the city update both start before either answers, and the
 * mediation result only reaches the log.
 */
package adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ht.adsdk.core.config.AdConfigManager;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AdController;
import app.startup.SplashActivity;

/**
 * The ad SDK's start from the launch screen: config and analytics, the enter-times count, the
 * mediation, then the remote config and the city; when the config has answered, the game's activity
 * opens and the launch screen finishes. It runs once a process; later calls do nothing.
 */
public class SdkInitializer {
    public static final String TAG = "HT_AD_" + SdkInitializer.class.getSimpleName();
    public static final String KEY_ENTER_APP_TIMES = "KEY_ENTER_APP_TIMES";

    private static final AtomicBoolean started = new AtomicBoolean(false);

    public static void init(Activity activity) {
        // compareAndSet lets exactly one caller through even when two threads race; an init that
        // fails is not retried.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        Context context = activity.getApplicationContext();
        AdController controller = AdController.getInstance();
        // Device identifiers are read only when the privacy policy is agreed by meta-data
        // FORCE_AGREE_PRIVACY.
        if (AdConfigManager.forceAgreePrivacy) {
            controller.initSdk(context);
        } else {
            controller.initSdkWithPrivacy(context, true);
        }
        // Reads the count and stores it plus one with apply, so the first launch stores 1.
        long times = PrefsUtils.getLong(context, KEY_ENTER_APP_TIMES, 0L);
        PrefsUtils.getPrefs(context).edit().putLong(KEY_ENTER_APP_TIMES, times + 1).apply();

        controller.initMiMo(context, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                AdLogger.log(TAG, "mediation init success");
            }

            @Override
            public void onFailed(int errorCode) {
                AdLogger.log(TAG, "mediation init failed: " + errorCode);
            }
        });
        // Posting to the main looper keeps goToMain and finish on the main thread, whichever
        // thread runs the config callback.
        Handler main = new Handler(Looper.getMainLooper());
        AdConfigManager.fetchConfig(context, () -> main.post(() -> {
            // A caller that is not a SplashActivity stays open; only the launch screen hands over.
            if (activity instanceof SplashActivity) {
                ((SplashActivity) activity).goToMain();
                activity.finish();
            }
        }));
        AdConfigManager.updateCity(context, true);
    }
}
