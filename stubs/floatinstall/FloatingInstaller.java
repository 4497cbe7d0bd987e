// Stand-in for FloatingX's installer (floating-window library, not served; readable names): one window
// per tag, so installing a tag again replaces its window.
package floatinstall;

import java.util.HashMap;
import java.util.Map;

import floatcontrol.FloatingControl;
import floathelper.FloatingBuilder;

public class FloatingInstaller {
    private static final Map<String, FloatingControl> installed = new HashMap<>();

    public static synchronized FloatingControl install(FloatingBuilder config) {
        FloatingControl old = installed.get(config.tag);
        if (old != null) {
            old.cancel();
        }
        FloatingControl control = new FloatingControl(config);
        installed.put(config.tag, control);
        return control;
    }
}
