/*
 * Receives foreground, background, resume, pause and all-destroyed events from the activity
 * lifecycle tracker.
 */
package app.lifecycle;

import android.app.Activity;

public interface ActivityStateListener {
    void onForeground(String pkgName);

    void onBackground(String pkgName);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onAllActivitiesDestroyed();
}
