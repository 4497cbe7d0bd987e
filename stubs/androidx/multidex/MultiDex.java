// Stand-in for androidx multidex (served only from Google's repository): on the JVM all classes are
// on one class path, so there is no secondary dex to install.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    /**
     * Does nothing here, whereas the library installs secondary dex files on older Android.
     */
    public static void install(Context context) {
    }
}
