/*
 * Keeps first-seen values such as the install channel in the shared preferences file
 * "pref_first_channel". savePref writes a key, and getPref reads it back with "" as the default;
 * both reach the file through getFirstChannelPrefs. Each method first offers its call to
 * PatchProxy with its own index, and returns the patch result when isSupported is set.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ChannelPrefs {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String FIRST_CHANNEL_PREF_NAME = "pref_first_channel";
    public static final String channelKey = "channel";
    public static final String imeiKey = "imei";

    public static void savePref(Context context, String str, String str2) {
        // A null context or an empty key makes the write a silent no-op.
        if (PatchProxy.proxy(new Object[]{context, str, str2}, null, changeQuickRedirect, true, 1, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported || context == null || TextUtils.isEmpty(str)) {
            return;
        }
        // The channel is only stored once, and only if it is the default channel or not another "meng_100_" one
        if (!channelKey.equals(str) || (TextUtils.isEmpty(getPref(context, str)) && !TextUtils.isEmpty(str2) && ("meng_100_1_android".equals(str2) || !str2.startsWith("meng_100_")))) {
            // Keys other than "channel" are always overwritten. For "channel", a stored non-empty
            // value blocks any new write, so a first "abc" survives a later "xyz".
            SharedPreferences.Editor edit = getFirstChannelPrefs(context).edit();
            edit.putString(str, str2);
            edit.apply();
        }
    }

    public static String getPref(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 2, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A missing key, a null context and an empty key all yield "" rather than null.
        return (context == null || TextUtils.isEmpty(str)) ? "" : getFirstChannelPrefs(context).getString(str, "");
    }

    public static SharedPreferences getFirstChannelPrefs(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3, new Class[]{Context.class}, SharedPreferences.class);
        // Mode 4 is Context.MODE_MULTI_PROCESS.
        return proxy.isSupported ? (SharedPreferences) proxy.result : context.getSharedPreferences(FIRST_CHANNEL_PREF_NAME, 4);
    }
}
