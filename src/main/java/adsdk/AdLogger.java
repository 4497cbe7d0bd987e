/*
 * Thin wrappers over android.util.Log at the info, debug, warn and error levels, each with an
 * overload that takes its own tag instead of TAG.
 */
package adsdk;

import android.util.Log;

/**
 * Log helper of the ad SDK; messages without a tag go under the SDK's common tag.
 */
public class AdLogger {

    public static final String TAG = "HT_AD";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * The Throwable overloads pass the exception on to Log, so its stack trace is written to the
     * log too.
     */
    public static void warn(String msg, Throwable e) {
        Log.w(TAG, msg, e);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
