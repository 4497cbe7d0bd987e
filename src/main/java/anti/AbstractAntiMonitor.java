/*
 * Base for app state monitors that keeps the application context, the registered listener and the
 * last foreground package name for subclasses.
 */
package anti;

import android.content.Context;

public abstract class AbstractAntiMonitor implements AppStateMonitor {

    public Context context;
    public AppStateListener appStateListener;
    public String foregroundPackage;

    public AbstractAntiMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setAppStateListener2(AppStateListener appStateListener) {
        this.appStateListener = appStateListener;
    }

    /**
     * Throws IllegalStateException while no listener is set, so setAppStateListener2 must run
     * before any subclass reports a change.
     */
    public AppStateListener getAppStateListener() {
        if (appStateListener == null) {
            throw new IllegalStateException("should call setAppStateListener() before use it!");
        }
        return appStateListener;
    }

    @Override
    public String getForegroundPackage() {
        return foregroundPackage;
    }
}
