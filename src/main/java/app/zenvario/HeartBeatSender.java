/*
 * Builds and posts one heartbeat request and turns the reply into a TimeReport. postHeartBeat puts
 * the previous server timestamp and the user, device and game fields into a JSON body. It adds an
 * AES-and-Base64 sign and POSTs the body to a URL that getHeartBeatUrl picks by test mode. A
 * report comes back only for HTTP 200; every other outcome gives null, which HeartBeatReporter
 * treats as a failed request.
 */
package app.zenvario;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;

import anti.AntiManager;
import app.anti.info.DeviceInfo;
import app.anti.info.GameInfo;
import app.anti.info.UserInfo;
import app.config2.SdkLog;
import app.config2.TestModeHelper;
import app.device2.Base64Util2;
import app.device2.CryptoUtils;
import app.net2.HttpResponse;
import app.net2.HttpUtils;

import org.json.JSONObject;

public class HeartBeatSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String heartBeatUrl = "https://heartbeat-service.example/behavior/heartbeatV2";
    /**
     * The release sign key; AES needs 16 bytes, so the placeholder signs nothing until the real
     * key is put here.
     */
    public static String signKey = "YOUR_SIGN_KEY";

    /**
     * Returns the staging address whenever TestModeHelper.isVerbose() is true, and the mutable
     * heartBeatUrl field otherwise.
     */
    public static String getHeartBeatUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 457, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return TestModeHelper.isVerbose() ? "http://heartbeat-service-staging.example/behavior/heartbeatV2" : heartBeatUrl;
    }

    /**
     * Blocking; HeartBeatReporter calls it from pool threads. A null user, device or game object
     * just leaves its fields out. A fuid that Long.parseLong cannot read throws, and the catch
     * below turns that into a null result.
     */
    public static TimeReport postHeartBeat(Context context, int heartBeatType, TimeReport timeResult, UserInfo userInfo, DeviceInfo deviceInfo, GameInfo gameInfo, String sessionKey) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(heartBeatType), timeResult, userInfo, deviceInfo, gameInfo, sessionKey}, null, changeQuickRedirect, true, 456, new Class[]{Context.class, Integer.TYPE, TimeReport.class, UserInfo.class, DeviceInfo.class, GameInfo.class, String.class}, TimeReport.class);
        if (patchProxyResult.isSupported) {
            return (TimeReport) patchProxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // This is 0 when there is no earlier report, as on the first online message of a
            // session.
            jsonObject.put("lastServerTimeStamp", timeResult != null ? timeResult.getServerTimeStamp() : 0L);
            jsonObject.put("heartbeatType", heartBeatType);
            jsonObject.put("packageName", sessionKey);
            long parseLong;
            if (userInfo != null) {
                parseLong = Long.parseLong(userInfo.getFuid());
                jsonObject.put("fuid", parseLong);
                jsonObject.put("di", parseLong);
                jsonObject.put("openSession", userInfo.getOpenSession());
                jsonObject.put("pi", userInfo.getPi());
                // Visitor accounts are sent as 2, all others as 0.
                jsonObject.put("visitor", userInfo.isVisitor() ? 2 : 0);
            } else {
                parseLong = 0;
            }
            if (deviceInfo != null) {
                // Keys are filled from these getters exactly as written: imei from getDeviceId,
                // imsi from getImei, oaid from getMacAddress, deviceNo from getSerialNumber and ua
                // from getAndroidId.
                jsonObject.put("imei", deviceInfo.getDeviceId());
                jsonObject.put("imsi", deviceInfo.getImei());
                jsonObject.put("oaid", deviceInfo.getMacAddress());
                jsonObject.put("deviceNo", deviceInfo.getSerialNumber());
                jsonObject.put("ua", deviceInfo.getAndroidId());
            }
            if (gameInfo != null) {
                jsonObject.put("gameId", gameInfo.getAppId());
            }
            jsonObject.put("sdkVersion", AntiManager.getInstance().getPackageName());
            jsonObject.put("clientTimeStamp", System.currentTimeMillis());
            // The signed text joins fuid (0 without a user), gameId, openSession and
            // lastServerTimeStamp with no separator, read back from the JSON so missing fields add
            // nothing. For example, fuid 123, gameId "g", openSession "s" and timestamp 0 give
            // "123gs0". The key is chosen by test mode, like the URL.
            jsonObject.put("sign", Base64Util2.encode(CryptoUtils.aesEncryptQuietly((parseLong + jsonObject.optString("gameId") + jsonObject.optString("openSession") + jsonObject.optLong("lastServerTimeStamp")).toString(), (TestModeHelper.isVerbose() ? "YOUR_STAGING_SIGN_KEY" : signKey).getBytes(StandardCharsets.UTF_8))));
            String jsonString = jsonObject.toString();
            SdkLog.debug("HeartBeatReporter", "report params : type=" + heartBeatType + ", package=" + sessionKey);
            HttpResponse sendRequest = new HttpUtils().sendRequest(QHttpRequest.create(getHeartBeatUrl(), QHttpRequest.RequestMethod.POST, jsonString.getBytes(StandardCharsets.UTF_8), "application/json", true), false);
            if (sendRequest != null) {
                SdkLog.debug("HeartBeatReporter", "report response code : " + sendRequest.getResponseCode());
                // Only HTTP 200 is parsed. The body's own code field becomes retCode (0 if
                // absent), and HeartBeatReporter uses it to decide whether to keep ticking.
                if (sendRequest.getResponseCode() == 200) {
                    String str = new String(sendRequest.getContent());
                    SdkLog.debug("HeartBeatReporter", "report response : " + str);
                    JSONObject jSONObject = new JSONObject(str);
                    TimeReport timeReport = new TimeReport();
                    timeReport.setRetCode(jSONObject.optInt("code"));
                    timeReport.setServerTimeStamp(jSONObject.optLong("serverTimeStamp"));
                    // The session key is stored as packageName, matching the key the report is
                    // saved under in heartBeatResults.
                    timeReport.setPackageName(sessionKey);
                    SdkLog.info("HeartBeatReporter", "heart beat rsp : " + timeReport.getRetCode());
                    SdkLog.info("HeartBeatReporter", "heart beat rsp : " + jSONObject.optString("message"));
                    return timeReport;
                }
            }
        } catch (Exception e) {
        }
        // Reached on a null response, a non-200 status or any exception swallowed above; callers
        // treat null as a failed attempt.
        return null;
    }
}
