/*
 * Launch screen that runs SDK initialisation when it is created and again whenever its window
 * gains focus. It ignores the back key and lets content extend into the display cutout on newer
 * devices. goToMain moves on to the activity whose class name is held in
 * AdConfigManager.mainActivity.
 */
package app.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import adsdk.AdLogger;
import adsdk.SdkInitializer;
import com.ht.adsdk.core.config.AdConfigManager;

public class SplashActivity extends Activity {
    public static final String TAG = "HT_AD_" + SplashActivity.class.getSimpleName();

    /**
     * Resolves the main screen's class by name at runtime and starts it with an explicit intent.
     * This activity is not finished here.
     */
    public void goToMain() {
        try {
            Log.d(TAG, "goToMain: " + AdConfigManager.mainActivity);
            ClassLoader classLoader = this.getClassLoader();
            Class<?> splash = classLoader.loadClass(AdConfigManager.mainActivity);

            Intent intent = new Intent(this, splash);
            this.startActivity(intent);
            // Zero resource ids turn off the enter and exit transition animations.
            this.overridePendingTransition(0, 0);
        } catch (ClassNotFoundException e) {
            // A missing or wrong class name is only logged, so the app stays on this screen.
            AdLogger.error(TAG, "类找不到: " + AdConfigManager.mainActivity, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android P on, lets the window draw into display cutout areas along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        SdkInitializer.init(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Returning false without calling super skips the default back handling, so the back key
        // does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs the SDK initialisation again on every focus gain, in addition to the call in
            // onCreate.
            SdkInitializer.init(this);
        }
    }
}
