/*
 * Builds a user agent string tagged with the host app. The string starts with the original or the
 * system user agent, then adds APP/ with a shortened package name and APPV/ with the version code.
 * containsAppInfo checks for the APP/ tag so callers can skip strings that are already tagged.
 * buildUserAgent works from the context and original string captured by the constructor.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AppUserAgentUtil {
    public static final String TAG = "AppInfoUserAgentUtil";
    public static final String APP_PREFIX = "APP/";
    public static final String APP_VERSION_PREFIX = "APPV/";
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String userAgent;
    public final Context context;

    public AppUserAgentUtil(Context context, String origUserAgent) {
        this.userAgent = origUserAgent;
        this.context = context;
    }

    public static boolean containsAppInfo(String userAgent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userAgent}, null, changeQuickRedirect, true, 814, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Null yields false. APP/ anywhere in the string counts, not only at the end.
        return userAgent != null && userAgent.contains(APP_PREFIX);
    }

    public final String buildUserAgent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 813, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without a context no package data can be read, so the original string comes back
        // unchanged, even if it is null.
        if (this.context == null) {
            return this.userAgent;
        }
        String origUserAgent = this.userAgent;
        // An empty original falls back to the http.agent system property. If that is empty too,
        // the method returns null rather than a bare tag.
        if (TextUtils.isEmpty(origUserAgent)) {
            origUserAgent = getSystemUserAgent();
        }
        if (TextUtils.isEmpty(origUserAgent)) {
            return null;
        }
        if (containsAppInfo(origUserAgent)) {
            return origUserAgent;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(origUserAgent);
        sb.append(" ");
        sb.append(APP_PREFIX);
        String packageName = this.context.getPackageName();
        // Only the last two segments of the package name are appended
        String[] segs = packageName.split("\\.");
        // For com.example.game the segments are com, example and game, so example.game is
        // appended. A name with one or two segments is appended whole.
        if (segs.length > 2) {
            sb.append(segs[segs.length - 2]);
            sb.append(".");
            sb.append(segs[segs.length - 1]);
        } else {
            sb.append(packageName);
        }
        // If the package lookup throws NameNotFoundException, the version part is left out. The
        // result is then UA APP/example.game instead of UA APP/example.game APPV/42.
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                sb.append(" ");
                sb.append(APP_VERSION_PREFIX);
                sb.append(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return sb.toString();
    }

    public String getSystemUserAgent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 815, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads the http.agent system property. This is only used when the caller passed an empty
        // user agent.
        return System.getProperty("http.agent");
    }
}
