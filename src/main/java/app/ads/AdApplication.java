/*
 * Wires the app process into the AdController singleton: configuration runs in attachBaseContext,
 * ad setup runs in onCreate with a fresh AdActivityListener, and lifecycle tracking is
 * unregistered in onTerminate.
 */
package app.ads;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import ad.callback.AdActivityListener;

public class AdApplication extends Application {
    public static final String TAG = "HT_AD_" + AdApplication.class.getSimpleName();

    public AdActivityListener createAppDelegate() {
        return new AdActivityListener();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before AdController is touched, because its classes may live in a
        // secondary dex.
        MultiDex.install(this);
        AdController.getInstance().initConfig(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdController.getInstance().initAds(this, createAppDelegate());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AdController.getInstance().unregisterLifecycle();
    }
}
