/*
 * Wraps two SharedPreferences files. "pref_sdk" is opened with the caller's Context in
 * multi-process mode; "pref_update_info" is opened through MiSdkContext's application context.
 * Reads from pref_sdk return "" or 0 for a null context or an empty key. Writes to pref_sdk are
 * submitted to the ThreadPoolUtils executor and committed there, so a read right after a put may
 * not see the new value yet. Update-info writes use apply, and the whole file can be cleared at
 * once.
 */
package app.device2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

/**
 * Helpers for sdk shared preferences.
 */
public class PrefsUtils {

    public static final String PREF_SDK = "pref_sdk";

    public static final String PREF_UPDATE_INFO = "pref_update_info";
    public static final String UPDATE_INFO_CACHE = "update_info_cache";

    public static SharedPreferences getSdkPrefs(Context context) {

        // MODE_MULTI_PROCESS asks Android to reload the file when another process has changed it.
        return context.getSharedPreferences(PREF_SDK, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    // retrieve the proper preferences
    public static SharedPreferences getPrefs(Context context) {
        return getSdkPrefs(context);
    }

    public static String getString2(Context context, final String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        return getSdkPrefs(context).getString(key, "");
    }

    public static String getUpdateInfo(String lastCatTs) {
        SharedPreferences pref = MiSdkContext.getAppContext().getSharedPreferences(PREF_UPDATE_INFO, Context.MODE_PRIVATE);
        // The argument is used directly as the key, and null is returned when nothing is stored
        // under it.
        return pref.getString(lastCatTs, null);
    }

    public static void clearUpdateInfo() {
        SharedPreferences pref = MiSdkContext.getAppContext().getSharedPreferences(PREF_UPDATE_INFO, Context.MODE_PRIVATE);
        pref.edit().clear().apply();
    }

    public static void putStringAsync(Context context, final String key, final String value) {
        // A null context or an empty key is ignored silently. A null value passed to putString
        // removes the key instead.
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        ThreadPoolUtils.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = getPrefs(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                // commit writes synchronously, but on the pool thread rather than the caller's
                // thread; its success flag is ignored.
                editor.commit();
            }
        });

    }

    public static void putLongAsync(Context context, final String key, final long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        ThreadPoolUtils.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = getPrefs(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(key, value);
                editor.commit();
            }
        });

    }

    public static void putUpdateInfo(String key, String value) {
        SharedPreferences pref = MiSdkContext.getAppContext().getSharedPreferences(PREF_UPDATE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static long getLong2(Context context, final String key) {

        if (context == null || TextUtils.isEmpty(key)) {
            return 0;
        }


        // Zero is both the default for a missing key and a possible stored value, so callers
        // cannot tell the two apart.
        return getSdkPrefs(context).getLong(key, 0);
    }
}
