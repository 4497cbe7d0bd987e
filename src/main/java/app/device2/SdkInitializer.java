/*
 * Fetches remote SDK settings at startup and spreads them into static fields used elsewhere.
 * requestInit builds a JSON body, posts it to the init endpoint, and passes a 200 response to
 * parseInitResult. parseInitResult sets the HeartBeatReporter and CrashReporter switches and then
 * calls applyInitResponse, which fills AntiSettings only when the body's retCode is 200. Nothing
 * is returned. A missing response, a non-200 status, bad JSON or a non-200 retCode leaves the
 * earlier static values in place.
 */
package app.device2;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

import account.model.SdkConfig;

import zenvario.AntiSettings;

import app.anti.info.AntiMsgInfo;

import app.zenvario.HeartBeatReporter;

import app.device.DeviceInfo;

import app.config2.CrashReporter;
import app.config2.SdkLog;
import app.config2.TestModeHelper;

import app.net2.HttpResponse;
import app.net2.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步初始化工具类
 */
public class SdkInitializer {
    /**
     * Log tag for this class's SdkLog calls.
     */
    public static final String TAG = "AsyncInitUtils";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mutable, and used only when TestModeHelper.isVerbose() is false.
     */
    public static String baseUrl = "https://config.example";

    public static String getBaseUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1707, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Verbose mode switches every request to the staging host, whatever baseUrl holds.
        return TestModeHelper.isVerbose() ? "http://config-staging.example" : baseUrl;
    }

    public static void requestInit(SdkConfig sdkConfig) {
        if (PatchProxy.proxy(new Object[]{sdkConfig}, null, changeQuickRedirect, true, 1706, new Class[]{SdkConfig.class}, void.class).isSupported) {
            return;
        }
        // The path is appended to the host chosen at call time, so a change to baseUrl applies to
        // the next request.
        String str = getBaseUrl() + "/sdkservice/api/sdkconfig/init/v2";
        QHttpRequest request = QHttpRequest.create(str, QHttpRequest.RequestMethod.POST, buildInitBody(sdkConfig).getBytes(), "application/json", true);
        // Sends a fixed Basic credential with every init request.
        request.addHeader("Authorization", "Basic c2RrOnNka1Bhc3M=");
        HttpResponse response = new HttpUtils().sendRequest(request, false);
        // Does nothing on a null response or any status other than 200, and does not retry.
        if (response != null) {
            if (response.getResponseCode() == 200) {
                parseInitResult(response.getContent(), sdkConfig);
            }
        }
    }

    /**
     * Builds the init request body. JSON keys are filled from SdkConfig as written: "sdkVersion"
     * takes the game id and "devAppId" takes the session id.
     */
    public static String buildInitBody(SdkConfig sdkConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkConfig}, null, changeQuickRedirect, true, 1708, new Class[]{SdkConfig.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("imei", DeviceInfo.imei);
            jSONObject.put("oaid", DeviceInfo.getDeviceOaid());
            jSONObject.put("sdkVersion", sdkConfig.getGameId());
            jSONObject.put("devAppId", sdkConfig.getSessionId());
        } catch (JSONException unused) {
        }
        return jSONObject.toString();
    }

    public static void parseInitResult(byte[] bytes, SdkConfig sdkConfig) {
        if (PatchProxy.proxy(new Object[]{bytes, sdkConfig}, null, changeQuickRedirect, true, 1709, new Class[]{byte[].class, SdkConfig.class}, void.class).isSupported) {
            return;
        }
        // Defaults to false, so any reportSwitch other than 1, including a missing one read as 0,
        // turns heartbeat reporting off.
        boolean z = false;
        try {
            // The body is decoded as UTF-8 and logged in full at debug level.
            String str = new String(bytes, "UTF-8");
            SdkLog.debug(TAG, "parseInitResult: " + str);
            JSONObject jSONObject = new JSONObject(str);
            JSONObject optJSONObject = jSONObject.optJSONObject("realNameParamConfigDTO");
            // When the nested object is absent, the heartbeat switch and interval keep their
            // previous values.
            if (optJSONObject != null) {
                if (optJSONObject.optInt("reportSwitch") == 1) {
                    z = true;
                }
                HeartBeatReporter.REPORT_SWITCH = z;
                HeartBeatReporter.heartBeatInterval = optJSONObject.optInt("reportInterval");
                // The interval is scaled by 1000, so a reportInterval of 30 becomes 30000; a
                // missing value becomes 0.
                HeartBeatReporter.heartBeatInterval *= 1000;
            }
            // Only the value 2 disables crash logging; any other value leaves logEnabled as it was
            // and never turns it back on.
            if (jSONObject.optInt("uploadCrashConfig") == 2) {
                CrashReporter.logEnabled = false;
            }
            // Runs after the heartbeat and crash settings, so those apply even if retCode later
            // rejects the rest.
            applyInitResponse(jSONObject, sdkConfig);
        } catch (UnsupportedEncodingException unused) {
        } catch (JSONException unused2) {
        }
    }

    /**
     * Writes the anti-addiction settings from the init response; a non-200 retCode logs the
     * failing ids and key and returns before any field changes.
     */
    public static void applyInitResponse(JSONObject jSONObject, SdkConfig sdkConfig) {
        if (PatchProxy.proxy(new Object[]{jSONObject, sdkConfig}, null, changeQuickRedirect, true, 1710, new Class[]{JSONObject.class, SdkConfig.class}, void.class).isSupported) {
            return;
        }
        int optInt = jSONObject.optInt("retCode");
        if (optInt != 200) {
            SdkLog.error(TAG, "init request failed " + optInt);
            SdkLog.error(TAG, String.format("请检查AppId：%s, AppKey：%s, PackageName：与开发者站配置是否一致", sdkConfig.getSessionId(), sdkConfig.getAppKey()));
            return;
        }
        // optBoolean returns false for a missing key, so an absent flag switches the feature off
        // instead of keeping the old value.
        AntiSettings.timeLimitOn = jSONObject.optBoolean("addiction");
        AntiSettings.antiEnabled = jSONObject.optBoolean("visitor");
        // Missing string keys read as "", which the isEmpty checks skip, so those fields keep
        // earlier values. A non-numeric value makes Long.parseLong throw NumberFormatException,
        // which neither this method nor parseInitResult catches.
        String optString = jSONObject.optString("noGamesAfterMillisOfDay");
        if (!TextUtils.isEmpty(optString)) {
            AntiSettings.lastPlayTime = Long.parseLong(optString);
        }
        String optString2 = jSONObject.optString("noGamesBeforeMillisOfDay");
        if (!TextUtils.isEmpty(optString2)) {
            AntiSettings.remainingTime = Long.parseLong(optString2);
        }
        String optString3 = jSONObject.optString("workdayDuration");
        if (!TextUtils.isEmpty(optString3)) {
            AntiSettings.dailyLimit = Long.parseLong(optString3);
        }
        String optString4 = jSONObject.optString("freeDayDuration");
        if (!TextUtils.isEmpty(optString4)) {
            AntiSettings.restDuration = Long.parseLong(optString4);
        }
        AntiSettings.durationLimitOn = jSONObject.optBoolean("openSmallJar");
        // Must come after openSmallJar is read: timeLimitOn stays true only when both "addiction"
        // and "openSmallJar" are true.
        AntiSettings.timeLimitOn = AntiSettings.timeLimitOn && AntiSettings.durationLimitOn;
        String optString5 = jSONObject.optString("redirectButtonName");
        if (!TextUtils.isEmpty(optString5)) {
            AntiSettings.restLabel = optString5;
        }
        String optString6 = jSONObject.optString("redirectUrl");
        if (!TextUtils.isEmpty(optString6)) {
            AntiSettings.MAIN_URL = optString6;
        }
        String optString7 = jSONObject.optString("noGamesRemind");
        if (!TextUtils.isEmpty(optString7)) {
            // A message that AntiMsgInfo.parse cannot turn into an object leaves the previous
            // callback in place.
            AntiMsgInfo parse = AntiMsgInfo.parse(optString7);
            if (parse != null) {
                AntiSettings.primaryCallback = parse;
            }
        }
        String optString8 = jSONObject.optString("gameCountdownRemind");
        if (!TextUtils.isEmpty(optString8)) {
            AntiMsgInfo parse2 = AntiMsgInfo.parse(optString8);
            if (parse2 != null) {
                AntiSettings.secondaryCallback = parse2;
            }
        }
        // Logs the final combined values, so timeLimitOn here already reflects the AND above.
        SdkLog.debug("MiAntiSDK", "MiAntiConstants.addiction " + AntiSettings.timeLimitOn);
        SdkLog.debug("MiAntiSDK", "MiAntiConstants.jarEnabled " + AntiSettings.durationLimitOn);
        SdkLog.debug("MiAntiSDK", "MiAntiConstants.sSupportVisitorMode " + AntiSettings.antiEnabled);
    }
}
