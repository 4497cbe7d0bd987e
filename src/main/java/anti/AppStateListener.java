/*
 * Callback receiving the previous and current foreground package names on each change.
 */
package anti;

public interface AppStateListener {

    void onAppStateChanged(String lastName, String currentName);

}
