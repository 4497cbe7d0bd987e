/*
 * Gives the splash loader a bare FrameLayout as the whole screen and ties the activity's life to
 * the ad: a dismissal or an error finishes it, while a show, a click or a skip is only logged.
 */
package com.ht.adsdk;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ht.adsdk.core.config.AdConfigManager;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import adsdk.AdLogger;
import ui.AdActivity;

/**
 * Hot splash: shown when the game comes back from the background; shows the splash ad of
 * splashUnitId and finishes when the ad is done or fails.
 */
public class HTSplashActivity extends AdActivity {
    public static final String TAG = "HT_AD_" + HTSplashActivity.class.getSimpleName();

    public static void launch(Application application) {
        Intent intent = new Intent(application, HTSplashActivity.class);
        // Needed because the activity is started from the Application, outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        MMAdConfig config = new MMAdConfig();
        config.setSplashActivity(this);
        config.setSplashContainer(container);
        // The unit id is read from the shared config at create time, so adUnitIdConfig must be set
        // before launch.
        MMAdSplash splash = new MMAdSplash(this, AdConfigManager.adUnitIdConfig.getSplashUnitId());
        splash.onCreate();
        splash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdLogger.log(TAG, "splash show");
            }

            @Override
            public void onAdClicked() {
                AdLogger.log(TAG, "splash click");
            }

            @Override
            public void onAdSkip() {
                // A skip leaves the page open; only onAdDismissed or onError closes it.
                AdLogger.log(TAG, "splash skip");
            }

            @Override
            public void onAdDismissed() {
                AdLogger.log(TAG, "splash dismiss");
                finish();
            }

            @Override
            public void onError(MMAdError error) {
                // A failed load closes the page at once, so the game is not left behind an empty
                // screen.
                AdLogger.log(TAG, "splash error: " + error.errorCode + ", " + error.errorMessage);
                finish();
            }
        });
    }
}
