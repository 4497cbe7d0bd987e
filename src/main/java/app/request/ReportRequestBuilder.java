/*
 * Extends the device report by overriding three methods. getType defaults to LOGIN, getKey
 * switches the source, and getParams appends the event's own pairs after the inherited ones.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;
import com.xiaomi.gamecenter.reportsdk.ReportType;
import java.util.Map;
import sdk.stat.model.StatKeys;

/**
 * Builds an event report (login, pay, update): the device report's values plus the event code
 * (sent as "num", the report id), the game's app id, a message and the report type.
 */
public class ReportRequestBuilder extends ReportBuilder {
    public String code;
    public String appId;
    public String message;
    public ReportType reportType;
    /**
     * deviceId and versionCode have no setter and are set on the fields directly.
     */
    public String deviceId;
    public String versionCode;
    /**
     * Sent as the "token" pair, separate from the pp1/pp2 pair the parent computes.
     */
    public String token;

    public ReportRequestBuilder(Context context) {
        super(context);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReportId() {
        return code;
    }

    @Override
    public ReportType getType() {
        // An event report left without a type goes out as LOGIN.
        return reportType == null ? ReportType.LOGIN : reportType;
    }

    /**
     * Event reports go out under the SDK's stat source (xmsdk), as the OneTrack events do.
     */
    @Override
    public String getKey() {
        return StatKeys.StatAppKeys.appName;
    }

    @Override
    public Map<String, String> getParams() {
        // The parent has already dropped its empty values, so the pairs added here are filtered
        // again by putIfNotEmpty. They follow the parent's keys in order.
        Map<String, String> params = super.getParams();
        putIfNotEmpty(params, "num", code);
        putIfNotEmpty(params, "appId", appId);
        putIfNotEmpty(params, "msg", message);
        putIfNotEmpty(params, "deviceId", deviceId);
        putIfNotEmpty(params, "versionCode", versionCode);
        putIfNotEmpty(params, "token", token);
        return params;
    }

    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            // An existing key would be replaced, but none of these names is used by the parent.
            params.put(key, value);
        }
    }
}
