/*
 * Decides at app start whether the ad SDKs may initialize, by comparing the current process name
 * with the package name.
 */
package adsdk;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

/**
 * App-start check for the ad SDKs.
 */
public class AdInitHelper {

    /**
     * The ad SDKs run in the app's main process only; returns whether this is that process.
     * Before API 28 the process name cannot be read and the main process is assumed.
     */
    public static boolean init(Application application) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        String processName = Application.getProcessName();
        // An empty process name is also treated as the main process, so the SDKs still start.
        boolean main = TextUtils.isEmpty(processName) || processName.equals(application.getPackageName());
        AdLogger.log("ad init in process " + processName + ", main: " + main);
        return main;
    }
}
