/*
 * Wraps one private SharedPreferences file for the ad SDK with typed getters and setters. The
 * plain setters use apply, which writes in the background, while the init markers use commit,
 * which writes before returning. The markers bracket SDK init: markInitStart, then the init work,
 * then markInitEnd. isInitBlocked reads the flag at the next launch.
 */
package adsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's own preferences (remote flags, city, counters) and the init crash guard.
 */
public class PrefsUtils {

    public static final String PREFS_NAME = "ht_adsdk_prefs";

    /**
     * Set when the SDK init starts and cleared when it ends; still set at the next start means the
     * previous init never finished.
     */
    public static final String KEY_INIT_STARTED = "KEY_INIT_STARTED";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * defaultValue is unboxed, so passing null throws NullPointerException.
     */
    public static Long getLong(Context context, String key, Long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void markInitStart(Context context) {
        // commit writes synchronously, so the flag is already stored if init crashes the process
        // right after.
        getPrefs(context).edit().putBoolean(KEY_INIT_STARTED, true).commit();
    }

    public static void markInitEnd(Context context) {
        getPrefs(context).edit().putBoolean(KEY_INIT_STARTED, false).commit();
    }

    public static boolean isInitBlocked(Context context) {
        return getPrefs(context).getBoolean(KEY_INIT_STARTED, false);
    }
}
