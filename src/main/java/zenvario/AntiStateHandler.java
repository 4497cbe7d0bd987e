/*
 * Turns anti-addiction state changes into prompts. onAntiStateChanged fills default alert values,
 * then switches on MiAntiState. Four states show a modal alert through AntiAlertLauncher and log a
 * stat event. The 10- and 20-minute states go to showAntiMarquee, which builds a mioauthsdk URL
 * inside a JSON message; showMarqueeAlert wraps that message and hands it to sendBroadcastToJar as
 * a Base64 broadcast to the app's own package. The visitor state asks the LoginChecker on a
 * background thread and may end the process, and strings and drawables are found by resource name
 * at runtime.
 */
package zenvario;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Process;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import anti.AntiManager;
import anti.MiuiUtils;

import anti.ui.AntiAlertLauncher;

import app.zenvario.TimeReport;

import app.async.AppExecutors;

import app.config2.SdkLog;

import app.device2.ResourceLookup;

import app.device2.Base64Util2;

import sdk.stat.model.PageStatEvent;
import sdk.stat.model.SdkDataReporter;

import org.json.JSONException;
import org.json.JSONObject;


public class AntiStateHandler implements AntiStateListener {

    /**
     * Shared by every instance and by the anonymous Runnable below; each guarded method returns
     * early when the proxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only in the visitor-out-of-time branch; when it is null, that branch does nothing.
     */
    public LoginChecker listener;
    /**
     * Appended to the target package to form the broadcast action, so com.example.game becomes
     * com.example.game.jar.mifloat.message.
     */
    public static final String ACTION_SUFFIX = ".jar.mifloat.message";

    public static final String BROADCAST_TYPE = "broadcast_type";
    /**
     * The extra key is spelled exactly as written here, and a receiver must use the same string to
     * read the message.
     */
    public static final String BROADCAST_MESSAGE = "broadcast_messgae";
    public static final String MARQUEE_TYPE = "marquee_message";

    public Context context;

    /**
     * Lets the anonymous Runnable reach the listener through AntiStateHandler.this.
     */
    public static LoginChecker getListener(AntiStateHandler antiStateHandler) {
        return antiStateHandler.listener;
    }

    public AntiStateHandler(Context context, LoginChecker listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sends an explicit broadcast whose action is the package plus ACTION_SUFFIX, and setPackage
     * limits delivery to that package. The message extra is added only when non-empty; it is
     * decoded as Base64 solely for the debug log.
     */
    public static void sendBroadcastToJar(Context context, String type, String message, String packageName) {

        if (PatchProxy.proxy(new Object[]{context, type, message, packageName}, null, changeQuickRedirect, true, 366, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(BROADCAST_TYPE, type);
        String decodeMsg = "";
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(BROADCAST_MESSAGE, message);
            decodeMsg = new String(Base64Util2.decode(message));
        }
        intent.setAction(packageName + ACTION_SUFFIX);
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
        SdkLog.debug("sendBroadcastToJar========>type:" + type + "====action:" + intent.getAction() + "\n message:" + decodeMsg);
    }

    @Override
    public void onAntiStateChanged(final String packageName, MiAntiState state, final TimeReport timeReport) {
        if (PatchProxy.proxy(new Object[]{packageName, state, timeReport}, this, changeQuickRedirect, false, 362, new Class[]{String.class, MiAntiState.class, TimeReport.class}, Void.TYPE).isSupported) {
            return;
        }
        SdkLog.debug("MiAntiSDK", packageName + " onAntiStateChanged : " + state);
        // The launcher keeps any context it already has; this handler's context is supplied only
        // when none is set.
        if (!AntiAlertLauncher.getInstance().hasContext()) {
            AntiAlertLauncher.getInstance().setContext(context);
        }
        Resources resources = context.getResources();
        int iconId = ResourceLookup.getDrawableId(context, "anti_addiction_milk");
        String title = getString(resources, "anti_addiction_please_rest");
        // Defaults are built before the switch, so timeReport must be non-null for every state,
        // even the foreground and background ones that return at once. Minutes use integer
        // division, so 5,400,000 ms gives 90 and 59,999 ms gives 0.
        String content = String.format(Locale.getDefault(), getString(resources, "anti_addiction_no_time_left"), timeReport.getTotalMillis() / 1000 / 60);
        String okText = AntiSettings.restLabel;
        String clickType = "normal";
        int style = 1;
        // CAN_NOT_PLAY and NO_TIME_LEFT keep remainTime 0 and clickType normal, and NO_TIME_LEFT
        // also keeps the icon, title and text set above.
        long remainTime = 0;
        String dialogId = "";
        switch (state) {
            case STATE_APP_FOREGROUND:
                return;
            case STATE_APP_BACKGROUND:
                return;
            case STATE_5_MIN_LEFT:
                iconId = ResourceLookup.getDrawableId(context, "anti_duration_limit_icon");
                title = getString(resources, "anti_addiction_tired");
                // With a 60-minute total the format receives 55 and 5.
                content = String.format(Locale.getDefault(), getString(resources, "anti_addiction_today_time_left"), timeReport.getTotalMillis() / 1000 / 60 - 5 ,5);
                okText = getString(resources, "anti_addiction_play_again_for_a_while");
                remainTime = 5;
                clickType = "local";
                dialogId = "view_dialog_5_left_dialog";
                break;
            case STATE_CAN_NOT_PLAY:
                iconId = ResourceLookup.getDrawableId(context, "anti_addiction_tree");
                title = getString(resources, "anti_addiction_grown_healthy");
                content = getString(resources, "anti_addiction_cannot_play_new");
                // CAN_NOT_PLAY and NO_TIME_LEFT pass style 2, and the other two dialogs pass 1.
                style = 2;
                dialogId = "view_dialog_forbidden_dialog";
                break;
            case STATE_5_MIN_TO_10_PM:
                iconId = ResourceLookup.getDrawableId(context, "anti_time_limit_icon");
                title = getString(resources, "anti_addiction_night_late");
                content = String.format(Locale.getDefault(), getString(resources, "anti_addiction_daily_time_left_new"), 5);
                okText = getString(resources, "anti_addiction_play_again_for_a_while");
                remainTime = 5;
                clickType = "server";
                dialogId = "view_show_5_min_forbidden_dialog";
                break;
            case STATE_NO_TIME_LEFT:
                style = 2;
                dialogId = "view_dialog_no_time_dialog";
                break;
            case STATE_VISITOR_NO_TIME_LEFT:
                // Needs a non-empty watched package and a listener; otherwise this state is
                // dropped silently, with no alert or stat event.
                if (!TextUtils.isEmpty(AntiSdk.getPackageName()) && listener != null) {
                    // isLoggedIn runs on a cached executor thread, so this callback returns before
                    // the check completes.
                    AppExecutors.getInstance().getCachedExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 367, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // A logged-in user only has the detector cleared. Otherwise watching
                            // is stopped first and then the current process is killed.
                            if (AntiStateHandler.getListener(AntiStateHandler.this).isLoggedIn()) {
                                AntiManager.getInstance().setDetector(null);
                            } else {
                                AntiSdk.clearAntiState();
                                Process.killProcess(Process.myPid());
                            }
                        }
                    });
                }
                return;
            // The third argument, server or local, is not a package name: showAntiMarquee puts it
            // into the URL as antiType.
            case STATE_10_MIN_TO_10_PM:
            case STATE_20_MIN_TO_10_PM:
                showAntiMarquee(state, timeReport, "server");
                return;
            case STATE_10_MIN_LEFT:
            case STATE_20_MIN_LEFT:
                showAntiMarquee(state, timeReport, "local");
                return;
            default:
                // States not listed are logged and ignored.
                SdkLog.info("ignore");
                return;
        }


        // Reached only by the four cases that break; the visitor flag is true when getLimitType()
        // is 1.
        AntiAlertLauncher.getInstance().showAntiAlert(packageName, iconId, title, content, okText, style, timeReport.getLimitType() == 1, clickType, remainTime);
        // The dialogId chosen above goes into the login-type field, and the fuid goes into the
        // session id.
        SdkDataReporter.reportClick(new PageStatEvent.PageStatEventBuilder()
                .setCurPageEventStrategyId("view_show_anti_dialog")
                .setCurPageEventLoginType(dialogId)
                .setSdkSessionId(timeReport.getFuid() + "").build());

    }

    /**
     * Looks up a string resource by name at runtime through ResourceLookup rather than through a
     * generated R constant.
     */
    public final String getString(Resources resources, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resources, key}, this, changeQuickRedirect, false, 363, new Class[]{Resources.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return resources.getString(ResourceLookup.getStringId(context, key));
    }


    /**
     * Does nothing when no package is watched. The message is nested under marqueeMsg, serialized,
     * Base64-encoded and broadcast with MARQUEE_TYPE to the context's own package; the packageName
     * argument appears only in the log.
     */
    public final void showMarqueeAlert(JSONObject msgInfo, String packageName) {
        if (PatchProxy.proxy(new Object[]{msgInfo, packageName}, this, changeQuickRedirect, false, 365, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SdkLog.debug("MiAntiSDK", packageName + " show alert view ");
        if (TextUtils.isEmpty(AntiSdk.getPackageName())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("marqueeMsg", msgInfo);
        } catch (JSONException ignored) {
            return;
        }
        // getBytes uses the default charset, which on Android is UTF-8.
        sendBroadcastToJar(context, MARQUEE_TYPE, Base64Util2.encode(jsonObject.toString().getBytes()), context.getPackageName());
    }

    /**
     * Handles only the 10- and 20-minute states, and any other state returns without doing
     * anything. The third parameter carries the caller's server or local tag.
     */
    public final void showAntiMarquee(MiAntiState state, TimeReport timeReport, String packageName) {
        if (PatchProxy.proxy(new Object[]{state, timeReport, packageName}, this, changeQuickRedirect, false, 364, new Class[]{MiAntiState.class, TimeReport.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = context.getResources();
        int iconId = 0;
        long remainTime = 0;
        String title = getString(resources, "anti_addiction_tired");
        String content = "";
        String okText = getString(resources, "anti_addiction_ok");
        String notice = "";
        String dialogId = "";
        switch (state) {
            case STATE_10_MIN_LEFT:
                iconId = ResourceLookup.getDrawableId(context, "anti_duration_limit_icon");
                // With a 60-minute total this formats 50 and 10; the 20-minute case below gives 40
                // and 20.
                content = String.format(Locale.getDefault(), getString(resources, "anti_addiction_today_time_left"), timeReport.getTotalMillis() / 1000 / 60 - 10, 10);
                notice = String.format(Locale.getDefault(), getString(resources, "anti_addiction_time_left"), 10);
                remainTime = 10;
                dialogId = "view_show_10_min_left_marquee";
                break;
            case STATE_20_MIN_LEFT:
                iconId = ResourceLookup.getDrawableId(context, "anti_duration_limit_icon");
                content = String.format(Locale.getDefault(), getString(resources, "anti_addiction_today_time_left"), timeReport.getTotalMillis() / 1000 / 60 - 20, 20);
                notice = String.format(Locale.getDefault(), getString(resources, "anti_addiction_time_left"), 20);
                remainTime = 20;
                dialogId = "view_show_20_min_left_marquee";
                break;
            case STATE_10_MIN_TO_10_PM:
                iconId = ResourceLookup.getDrawableId(context, "anti_time_limit_icon");
                title = getString(resources, "anti_addiction_night_late");
                // The night-limit text uses AntiSettings.lastPlayTime and remainingTime, formatted
                // by MiuiUtils, rather than the TimeReport totals.
                content = String.format(Locale.getDefault(), getString(resources, "anti_addiction_daily_time_left"), MiuiUtils.formatDuration(AntiSettings.lastPlayTime), MiuiUtils.formatDuration(AntiSettings.remainingTime), 10);
                notice = String.format(Locale.getDefault(), getString(resources, "anti_addiction_time_left_new"), 10);
                remainTime = 10;
                dialogId = "view_show_10_min_forbidden_marquee";
                break;
            case STATE_20_MIN_TO_10_PM:
                iconId = ResourceLookup.getDrawableId(context, "anti_time_limit_icon");
                title = getString(resources, "anti_addiction_night_late");
                content = String.format(Locale.getDefault(), getString(resources, "anti_addiction_daily_time_left"), MiuiUtils.formatDuration(AntiSettings.lastPlayTime), MiuiUtils.formatDuration(AntiSettings.remainingTime), 20);
                notice = String.format(Locale.getDefault(), getString(resources, "anti_addiction_time_left_new"), 20);
                remainTime = 20;
                dialogId = "view_show_20_min_forbidden_marquee";
                break;
            default:
                return;
        }
        // Remains null only if utf-8 encoding failed, which Java's required charsets rule out.
        // visitor is formatted with %s as true or false, clickType is always 1, and the package
        // name and us value go in unencoded.
        String url = null;
        try {
            url = String.format(Locale.getDefault(), "mioauthsdk://open_anti_alert?titleRes=%d&title=%s&content=%s&okText=%s&clickType=%d&state=%d&visitor=%s&packageName=%s&antiType=%s&remainTime=%s",
                    iconId, URLEncoder.encode(title, "utf-8"), URLEncoder.encode(content, "utf-8"), URLEncoder.encode(okText, "utf-8"), 1, state.toInt(), timeReport.getLimitType() == 1, timeReport.getPackageName(), packageName, remainTime);
            url += "&us=" + timeReport.getFuid();
        } catch (UnsupportedEncodingException ignored) {
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject marqueeMsg = new JSONObject();
        try {
            // The id depends only on the state, so repeated marquees for one state share an id.
            marqueeMsg.put("id", "anti_marquee_" + state.toInt());
            // The notice is Base64-encoded here, and the whole message is encoded again in
            // showMarqueeAlert, so a receiver decodes twice to read it.
            marqueeMsg.put("notice", Base64Util2.encode(notice.getBytes()));
            marqueeMsg.put("url", url);
            marqueeMsg.put("hideIcon", true);
        } catch (JSONException ignored) {
            return;
        }
        // Passes the report's package name, which showMarqueeAlert uses only for logging.
        showMarqueeAlert(marqueeMsg, timeReport.getPackageName());
        SdkDataReporter.reportClick(new PageStatEvent.PageStatEventBuilder()
                .setCurPageEventStrategyId("view_show_anti_marquee")
                .setCurPageEventLoginType(dialogId)
                .setSdkSessionId(timeReport.getFuid() + "").build());
    }

    /**
     * isLoggedIn is called from an executor thread, so implementations must be callable off the
     * main thread.
     */
    public interface LoginChecker {
        boolean isLoggedIn();
    }

}
