/*
 * Decides through check whether a package passes the filter, combining the blocked package list,
 * the global time limit switch and the current user's state from AntiManager.
 */
package anti;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import zenvario.AntiSettings;
import app.anti.info.UserInfo;
import app.config2.SdkLog;

public class AntiSdkChecker implements StringFilter {
    public Context context;
    public PackageManager packageManager;

    public AntiSdkChecker(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    /**
     * Returns true only when a user is set, has a non-empty fuid, and is not an adult non-visitor.
     * A missing user only logs and returns false.
     */
    public boolean isAntiEnabled(String packageName) {
        UserInfo userInfo = AntiManager.getInstance().getRuntimeState();
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.getFuid())) {
                return false;
            }
            boolean isV = userInfo.isAdult() && !userInfo.isVisitor();
            if (!isV) {
                return true;
            }
        } else {
            SdkLog.debug("MiAntiSDK", "user not set");
        }

        return false;
    }

    @Override
    public boolean check(String packageName) {
        // Returns true for a blocked package before anything else is read. Past that point, it
        // returns false only when the time limit switch is on and isAntiEnabled reports true.
        if (AntiManager.getInstance().isBlockedPackage(packageName)) {
            return true;
        }
        if (AntiSettings.timeLimitOn) {
            boolean enabled = isAntiEnabled(packageName);
            if (enabled) {
                SdkLog.debug("MiAntiSDK", packageName + " anti enabled");
                return false;
            } else {
                SdkLog.debug("MiAntiSDK", packageName + " user is adult");
                return true;
            }
        } else {
            SdkLog.debug("MiAntiSDK", packageName + " anti not enabled");
            return true;
        }
    }


}
