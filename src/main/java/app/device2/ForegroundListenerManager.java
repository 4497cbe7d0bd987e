/*
 * Reports the host app's activity resume and pause events to the SDK service. register attaches
 * one lifecycle callback object to the Application. Each resume or pause passes the package name,
 * the activity class name and a foreground flag to reportForegroundChange, which hands the work to
 * a thread pool. The background task drops the event unless DeviceInfo.sdkId is set and
 * ThreadPoolUtils reports the app ready. It then works out whether a signed-in account with a
 * session exists and calls foregroundChange on the service. The single shared instance is reached
 * through getInstance.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import app.device.DeviceInfo;

public class ForegroundListenerManager {
    public static final String TAG = "MiForegroundListenerManager";

    /**
     * Holder idiom: the instance is created when this nested class is first initialised, which is
     * the first getInstance call.
     */
    public static class InstanceHolder {
        public static final ForegroundListenerManager INSTANCE = new ForegroundListenerManager();

        public static ForegroundListenerManager get() {

            return INSTANCE;
        }
    }

    /**
     * Set on the first register call. Its non-null state is what stops the callbacks from being
     * registered twice, and it is also passed to isAppReady in the background task.
     */
    public Application application;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume means foreground true and pause means false, so moving between two activities
            // reports a pause for the old one, then a resume for the new one.
            reportForegroundChange(activity.getPackageName(), activity.getClass().getName(), true);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            reportForegroundChange(activity.getPackageName(), activity.getClass().getName(), false);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public ForegroundListenerManager() {

    }

    public final static ForegroundListenerManager getInstance() {

        return ForegroundListenerManager.InstanceHolder.get();
    }

    public void register(final Context context) {
        if (application == null) {
            // Taking the application context lets any Context be passed. Later calls, even with a
            // different context, do nothing.
            application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public final void reportForegroundChange(final String pkgName, final String clzName, final boolean foreground) {

        ThreadPoolUtils.getExecutor().submit(new Runnable() {
            @SuppressLint("LongLogTag")
            @Override
            public void run() {

                // Events that arrive before sdkId is set are dropped, not queued for later.
                if (TextUtils.isEmpty(DeviceInfo.sdkId)) {
                    return;
                }

                try {
                    if (ThreadPoolUtils.isAppReady(application)) {
                        // hasSession is true only when an account is signed in and has a session
                        // id.
                        boolean hasSession = MiSdkContext.getInstance().getPlatformAccount() != null
                                && MiSdkContext.getInstance().getPlatformAccount().getSessionId() != null;
                        Log.i(TAG, "foregroundChange " + pkgName + ",=" + clzName + "," + foreground + "," + hasSession);
                        // Any failure here, including the service call, is swallowed inside the
                        // pool task, so the event is simply lost.
                        SDKConnection.getService(true).foregroundChange(pkgName, clzName, foreground, hasSession);
                    }

                } catch (Throwable e) {
                    // ignore
                }
            }
        });
    }
}
