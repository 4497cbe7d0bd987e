// Stand-in for FloatingX's installer under its obfuscated name (floating-window library, not served):
// the readable installer's (floatinstall.FloatingInstaller).
package o00000Oo;

import floatcontrol.FloatingControl;
import floathelper.FloatingBuilder;
import floatinstall.FloatingInstaller;

public class OooO0O0_2 {
    /** install */
    public static FloatingControl OooOOo0(FloatingBuilder config) {
        return FloatingInstaller.install(config);
    }
}
