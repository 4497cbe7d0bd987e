/*
 * Callback contract that reports configuration, gravity and visibility changes to an implementer.
 */
package floatwindow;

import android.content.res.Configuration;

public interface ConfigChangeListener {
    void onConfigurationChanged(Configuration configuration);

    void onGravityChanged(int gravity);

    void onVisibilityChanged(int visibility);
}
