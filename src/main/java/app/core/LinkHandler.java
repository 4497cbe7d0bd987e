/*
 * Sends a link string to one of three places: an in-app anti-addiction dialog built from the
 * link's query parameters, a view intent for the address after the float-web prefix, or a view
 * intent for the link as given. The two static switches are plain shared fields with no locking.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import anti.ui.AntiAlertLauncher;
import app.config2.SdkLog;
import app.toast.ToastHandler;

/**
 * Float-window switches shared with the game-center service: the type sent with
 * setFloatWindowShow and the state decided from its reply (0, 1 or 2).
 */
public class LinkHandler {
    public static int floatWindowType;
    public static int floatWindowState;

    public static final String FLOAT_WEB_PREFIX = "miservicesdk://mifloat_web/";
    public static final String ANTI_ALERT_PREFIX = "mioauthsdk://open_anti_alert";

    /**
     * Opens a link from a notice, a marquee or a web page: the anti-addiction marquee's link
     * opens the anti-addiction dialog, a float-web link opens the page it wraps, anything else
     * goes to the app that takes it. An empty link shows the "no url" toast. from names the
     * caller in the log.
     */
    public static void openLink(Context context, String url, String from) {
        if (context == null) {
            return;
        }
        // Checked before any prefix test, so an empty link never reaches the parser; the toast is
        // only posted when the handler exists.
        if (TextUtils.isEmpty(url)) {
            if (ToastHandler.getInstance() != null) {
                ToastHandler.getInstance().obtainMessage(ToastHandler.MSG_NO_URL, context).sendToTarget();
            }
            return;
        }
        SdkLog.debug("LinkHandler", from + " open " + url);
        if (url.startsWith(ANTI_ALERT_PREFIX)) {
            Uri uri = Uri.parse(url);
            // The launcher is only given this context when it has none, so an earlier context is
            // kept.
            if (!AntiAlertLauncher.getInstance().hasContext()) {
                AntiAlertLauncher.getInstance().setContext(context);
            }
            // Missing or non-numeric numbers become 0 through parseInt, and a missing visitor flag
            // reads as false.
            AntiAlertLauncher.getInstance().showAntiAlert(uri.getQueryParameter("packageName"),
                    parseInt(uri.getQueryParameter("titleRes")), uri.getQueryParameter("title"),
                    uri.getQueryParameter("content"), uri.getQueryParameter("okText"),
                    parseInt(uri.getQueryParameter("clickType")), Boolean.parseBoolean(uri.getQueryParameter("visitor")),
                    uri.getQueryParameter("antiType"), parseInt(uri.getQueryParameter("remainTime")));
            return;
        }
        if (url.startsWith(FLOAT_WEB_PREFIX)) {
            url = url.substring(FLOAT_WEB_PREFIX.length());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs a new task; otherwise
        // the platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app matches, or the start is refused, this is only logged; the caller is never
        // told.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            SdkLog.error("LinkHandler", "no app opens " + url);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty and non-numeric text, and all
     * three give 0 here; "12" gives 12.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
