/*
 * Static logging front end in which debug, info and error each have a form using TAG and a form
 * taking an explicit tag. Every call ends in printLog, which timestamps the message and writes it
 * to LogManager. Logcat output depends on debugEnabled for debug and info, but error always writes
 * to Logcat.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.log.LogManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default tag for the one-argument calls. It is public and non-final, so reassigning it
     * changes every later call.
     */
    public static String TAG = "MiGameSDK";
    /**
     * Starts false and only gates Logcat output for debug and info, never the LogManager copy.
     */
    public static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * Empty or null messages are dropped. Otherwise the message is written under the app id as
     * time, tag, description and message joined by colons. Every caller passes an empty
     * description, so the result looks like "HH:mm:ss:SSS:tag::text".
     */
    public static void printLog(String tagType, String description, String message) {
        if (PatchProxy.proxy(new Object[]{tagType, description, message}, null, changeQuickRedirect, true, 885, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(message)) {
            return;
        }
        String currentTime = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
        LogManager.getInstance().writeLog(SdkInfo.getAppId(), "", currentTime + ":" + tagType + ":" + description + ":" + message);
    }

    public static void debug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 881, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        debug(TAG, message);
    }

    public static void debug(String tagType, String message) {
        if (PatchProxy.proxy(new Object[]{tagType, message}, null, changeQuickRedirect, true, 880, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugEnabled) {
            Log.d(tagType, message);
        }
        printLog(tagType, "", message);
    }

    public static void error(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 883, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        error(TAG, message);
    }

    /**
     * Falls back to Log.getStackTraceString when no patch result is supplied.
     * MonitorTagData.toJson uses it for its error message.
     */
    public static String getStackTraceText(Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 884, new Class[]{Throwable.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : Log.getStackTraceString(throwable);
    }

    public static void error(String tagType, String message) {
        if (PatchProxy.proxy(new Object[]{tagType, message}, null, changeQuickRedirect, true, 882, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tagType, message);
        printLog(tagType, "", message);
    }

    public static void info(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 879, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        info(TAG, message);
    }

    public static void info(String tagType, String message) {
        if (PatchProxy.proxy(new Object[]{tagType, message}, null, changeQuickRedirect, true, 878, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugEnabled) {
            Log.i(tagType, message);
        }
        printLog(tagType, "", message);
    }
}
