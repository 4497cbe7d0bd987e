/*
 * Tracks foreground and background transitions through the shared activity lifecycle tracker and
 * relays each one to the app state listener on a dedicated handler thread. The constructor
 * registers the tracker listener, and start2 creates the thread and handler. stop unregisters the
 * listener, drops queued callbacks and quits the thread.
 */
package anti;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.config2.SdkLog;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.ActivityStateListener;

public class AppStateWatcher extends AbstractAntiMonitor {
    public HandlerThread watcherThread;
    public Handler handler;

    public ActivityStateListener activityListener = new ActivityStateListener() {
        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        // Records the package right away, then posts the report. start2 must have run first,
        // because the handler is null until then.
        @Override
        public void onForeground(final String packageName) {
            foregroundPackage = packageName;
            getHandler(AppStateWatcher.this).post(new Runnable() {
                @Override
                public void run() {
                    SdkLog.debug("MiAntiSDK", foregroundPackage + " go foreground");
                    getAppStateListener().onAppStateChanged(null, foregroundPackage);
                }
            });
        }

        // Clears the foreground package and reports the captured name as the previous package,
        // with no current package.
        @Override
        public void onBackground(final String packageName) {
            foregroundPackage = null;
            getHandler(AppStateWatcher.this).post(new Runnable() {
                @Override
                public void run() {
                    SdkLog.debug("MiAntiSDK", packageName + " go background");
                    getAppStateListener().onAppStateChanged(packageName, null);
                }
            });
        }

        @Override
        public void onAllActivitiesDestroyed() {
            ActivityLifecycleTracker.getInstance().exitApp();
        }
    };

    public AppStateWatcher(Context context) {
        super(context);
        ActivityLifecycleTracker.getInstance().addListener(activityListener);
    }

    @Override
    public boolean start2() {
        this.watcherThread = new HandlerThread("service_watcher");
        watcherThread.start();
        this.handler = new Handler(watcherThread.getLooper());
        return true;
    }

    public static Handler getHandler(AppStateWatcher watcher) {
        return watcher.handler;
    }

    @Override
    public Activity getTopActivity() {
        return ActivityLifecycleTracker.getInstance().getCurrentActivity();
    }

    /**
     * Finishes each tracked activity, then empties the tracker's shared list.
     */
    @Override
    public void finishAll() {
        for (Activity activity : ActivityLifecycleTracker.getInstance().activities) {
            activity.finish();
        }
        ActivityLifecycleTracker.getInstance().activities.clear();
    }

    @Override
    public void stop() {
        ActivityLifecycleTracker.getInstance().removeListener(activityListener);
        // Drops reports that are still queued, so none reach the listener after stop.
        handler.removeCallbacksAndMessages(null);
        watcherThread.quit();
    }

}
