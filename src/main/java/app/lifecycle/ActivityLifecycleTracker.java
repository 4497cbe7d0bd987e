/*
 * Tracks activity lifecycle events for the whole application through the shared INSTANCE and turns
 * them into listener calls. register must run before addListener, because addListener reads the
 * package name from the stored Application. Start and stop events move a counter, and its steps
 * from 0 to 1 and from 1 to 0 become foreground and background calls. Resume and pause update
 * currentActivity and are forwarded. Created activities go into a list; exitApp finishes
 * everything in it, and emptying it by destroy triggers onAllActivitiesDestroyed. Activities whose
 * local class name contains MiAntiAlertActivity are left out of counting and forwarding, but not
 * out of the list.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import app.marquee.MiMsgReceiver;

/**
 * 监听Activity的生命周期
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "ActivityLifeCycle";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    public Application application;
    /**
     * Counts started minus stopped activities, excluding the MiAntiAlertActivity ones. A count of
     * 0 means the app is in the background.
     */
    public int startedCount; // Started activities count
    public List<ActivityStateListener> listeners = new ArrayList<>();
    public Activity currentActivity;
    /**
     * Set by addListener, so it stays null until a listener is added, and foregroundPackage stays
     * null with it.
     */
    public String packageName;
    public ArrayList<Activity> activities = new ArrayList<>();
    public String foregroundPackage;

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 841, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        this.application = (Application) context.getApplicationContext();
        this.application.registerActivityLifecycleCallbacks(this);
        // Also registers the message receiver against the same Application.
        MiMsgReceiver.register(this.application);
    }

    public void addListener(ActivityStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 842,
                new Class[]{ActivityStateListener.class}, void.class).isSupported) {
            return;
        }
        listeners.add(listener);
        // Throws if register has not run yet, because application is still null.
        packageName = application.getPackageName();
    }


    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean hasNoActivities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 844, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True once every created activity has been destroyed, or after exitApp has cleared the
        // list.
        return activities == null || activities.isEmpty();
    }

    /**
     * 移除监听
     *
     * @param listener listener
     */
    public void removeListener(ActivityStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 843,
                new Class[]{ActivityStateListener.class}, void.class).isSupported) {
            return;
        }
        if (listener != null) {
            listeners.remove(listener);
        }

    }

    public void exitApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 852, new Class[0], void.class).isSupported) {
            return;
        }
        // Each activity is asked to finish, then the list is emptied directly and the current
        // process is killed.
        if (!activities.isEmpty()) {
            for (Activity activity : activities) {
                activity.finish();
            }
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 845,
                new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 846, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        Log.d(TAG, "onActivityStarted: " + activity.getClass().getSimpleName());
        // Any activity skipped here must also be skipped in onActivityStopped, or the counter
        // would drift.
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            return;
        }
        int started = startedCount + 1;
        startedCount = started;
        Log.d(TAG, activity.getClass().getSimpleName() + "  " + "Resumed: " + startedCount);
        // Only the first start after the count reached 0 notifies listeners. For example, opening
        // a second activity raises the count to 2 and sends nothing.
        if (started == 1) {
            foregroundPackage = packageName;
            if (!listeners.isEmpty()) {
                // Listeners must not add or remove listeners from inside a callback, because this
                // for-each over an ArrayList would then throw ConcurrentModificationException.
                for (ActivityStateListener listener : listeners) {
                    listener.onForeground(foregroundPackage);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 849, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        Log.d(TAG, "onActivityStopped: " + activity.getClass().getSimpleName());
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            return;
        }
        int started = startedCount - 1;
        startedCount = started;
        Log.d(TAG, activity.getClass().getSimpleName() + " " + "Stopped: " + startedCount);
        // Only the step back to 0 notifies listeners. foregroundPackage is cleared first, and the
        // package saved at foreground time is passed instead.
        if (started == 0) {
            String prevForegroundPkg = foregroundPackage;
            foregroundPackage = null;
            if (!listeners.isEmpty()) {
                for (ActivityStateListener listener : listeners) {
                    listener.onBackground(prevForegroundPkg);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 847, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        // Set before the exclusion check, so an excluded activity can still become
        // currentActivity.
        currentActivity = activity;
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            return;
        }
        if (!listeners.isEmpty()) {
            for (ActivityStateListener listener : listeners) {
                listener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 848, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        // Cleared on every pause, so currentActivity is null between one activity's pause and the
        // next one's resume.
        currentActivity = null;
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            return;
        }
        if (!listeners.isEmpty()) {
            for (ActivityStateListener listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (PatchProxy.proxy(new Object[]{activity, outState}, this, changeQuickRedirect, false, 850,
                new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        Log.d(TAG, "onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 851, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        activities.remove(activity);
        Log.d(TAG, "onActivityDestroyed: " + activity.getClass().getSimpleName());
        // Fires after each destroy that leaves the list empty, which can happen more than once per
        // process.
        if (activities.isEmpty() && !listeners.isEmpty()) {
            for (ActivityStateListener listener : listeners) {
                listener.onAllActivitiesDestroyed();
            }
        }
    }
}
