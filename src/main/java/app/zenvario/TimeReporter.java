/*
 * Builds a JSON payload from the previous report and from the user, device and game details, signs
 * it, and posts it as the form field p. A 200 response is parsed into a fresh TimeReport whose
 * used time is derived from the returned total and remaining values. A missing response, any
 * non-200 reply, or a JSON or encoding failure yields null, so callers must treat null as failure.
 * The endpoint switches to a staging address when TestModeHelper reports verbose mode.
 */
package app.zenvario;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.config2.SdkLog;
import app.config2.TestModeHelper;

import app.device2.CryptoUtils;
import app.device2.Base64Util2;

import org.json.JSONException;
import org.json.JSONObject;

import anti.AntiManager;
import apk.channel.ApkChannelUtils;
import app.anti.info.DeviceInfo;
import app.anti.info.GameInfo;
import app.anti.info.UserInfo;
import app.net2.HttpResponse;
import app.net2.HttpUtils;

/**
 * Reports played time to the anti-addiction service and reads back the remaining allowance.
 */
public class TimeReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Release endpoint, which getReportUrl returns only when verbose test mode is off.
     */
    public static String reportUrl = "https://anti-addiction.example/anti-addiction/timeReportV2";

    public static String getReportUrl() {
        // A supported proxy result overrides the mode-based choice below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 476, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TestModeHelper.isVerbose() ? "http://anti-addiction-staging.example/anti-addiction/timeReportV2" : reportUrl;
    }

    /**
     * Sends deltaTime j for package str. The timeReport argument is read only for its server
     * timestamp. Each of userInfo, deviceInfo and gameInfo may be null, in which case its fields
     * are left out of the payload.
     */
    public static TimeReport reportTime(Context context, TimeReport timeReport, UserInfo userInfo, DeviceInfo deviceInfo, GameInfo gameInfo, String str, long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, timeReport, userInfo, deviceInfo, gameInfo, str, new Long(j)}, null, changeQuickRedirect, true, 475, new Class[]{Context.class, TimeReport.class, UserInfo.class, DeviceInfo.class, GameInfo.class, String.class, Long.TYPE}, TimeReport.class);
        if (proxy.isSupported) {
            return (TimeReport) proxy.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("serviceTimeStamp", timeReport != null ? timeReport.getServerTimeStamp() : 0L);
            jSONObject.put("deltaTime", j);
            jSONObject.put("packageName", str);
            // Stays 0 without userInfo, and feeds both the signature input and the returned
            // report.
            long j2 = 0;
            if (userInfo != null) {
                // Long.parseLong throws NumberFormatException on a non-numeric fuid. That
                // exception is not among the caught types, so it propagates to the caller.
                j2 = Long.parseLong(userInfo.getFuid());
                jSONObject.put("fuid", j2);
                jSONObject.put("openSession", userInfo.getOpenSession());
                jSONObject.put("openId", userInfo.getOpenId());
                jSONObject.put("pi", userInfo.getPi());
                jSONObject.put("visitor", userInfo.isVisitor() ? 1 : 0);
            }
            if (deviceInfo != null) {
                jSONObject.put("imei", deviceInfo.getDeviceId());
                jSONObject.put("imsi", deviceInfo.getImei());
                jSONObject.put("oaid", deviceInfo.getMacAddress());
                jSONObject.put("deviceNo", deviceInfo.getSerialNumber());
                jSONObject.put("ua", deviceInfo.getAndroidId());
            }
            if (gameInfo != null) {
                jSONObject.put("devAppId", gameInfo.getAppId());
                jSONObject.put("isForceRealName", gameInfo.isForceRealName());
                jSONObject.put("channel", ApkChannelUtils.getChannel(context));
                jSONObject.put("isSingleSdk", gameInfo.isSingleSdk());
            }
            jSONObject.put("sdkVersion", AntiManager.getInstance().getPackageName());
            long currentTimeMillis = System.currentTimeMillis();
            jSONObject.put("clientTimeStamp", currentTimeMillis);
            // The signature input concatenates deltaTime, package name, fuid and client timestamp
            // as decimal text, for example 60000 then the package name then 0 then the timestamp.
            // That text passes through CryptoUtils.aesEncryptQuietly with a key chosen by verbose
            // mode, then is Base64-encoded and URL-encoded.
            jSONObject.put("sign", URLEncoder.encode(Base64Util2.encode(CryptoUtils.aesEncryptQuietly(j + str + j2 + currentTimeMillis, (TestModeHelper.isVerbose() ? "STAGING_KEY_0000" : "RELEASE_KEY_0000").getBytes(StandardCharsets.UTF_8))), "utf-8"));
            // The whole JSON object, via its toString, is sent as the single form field p.
            String str2 = "p=" + jSONObject;
            SdkLog.debug("ZenvaRioSDK", "report params length : " + str2.length());
            HttpResponse sendRequest = new HttpUtils().sendRequest(QHttpRequest.create(getReportUrl(), QHttpRequest.RequestMethod.POST, str2.getBytes("UTF-8"), (String) null, true), false);
            // A missing response or any status other than 200 is reported as null, with no retry.
            if (sendRequest == null || sendRequest.getResponseCode() != 200) {
                return null;
            }
            // new String(byte[]) decodes the body with the platform default charset.
            String str3 = new String(sendRequest.getContent());
            SdkLog.debug("ZenvaRioSDK", "report response : " + str3);
            JSONObject jSONObject2 = new JSONObject(str3);
            TimeReport timeReport2 = new TimeReport(str);
            timeReport2.setFuid(j2);
            timeReport2.setCached(false);
            // optInt and optLong return 0 for absent or unparsable keys, so a partial response
            // still yields a report with zeroed fields.
            timeReport2.setRetCode(jSONObject2.optInt("retCode"));
            timeReport2.setLimitType(jSONObject2.optInt("limitType"));
            // Stamps a monotonic millisecond reading that is unaffected by wall-clock changes.
            timeReport2.setStartTime(System.nanoTime() / 1000000);
            timeReport2.setLeftMillis(jSONObject2.optLong("leftMillis"));
            timeReport2.setServerTimeStamp(jSONObject2.optLong("serverTimeStamp"));
            timeReport2.setTotalMillis(jSONObject2.optLong("totalMillis"));
            // used time is what remains of the total after the time left
            timeReport2.setUsedMillis(timeReport2.getTotalMillis() - timeReport2.getLeftMillis());
            return timeReport2;
        } catch (JSONException | UnsupportedEncodingException unused) {
            return null;
        }
    }
}
