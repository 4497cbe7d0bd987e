/*
 * Contract for tracking which app package is in the foreground and notifying one listener.
 */
package anti;

import android.app.Activity;

public interface AppStateMonitor {
     boolean start2();
     void stop();
     Activity getTopActivity();
     void finishAll();
     void setAppStateListener2(AppStateListener listener);
     String getForegroundPackage();

}
