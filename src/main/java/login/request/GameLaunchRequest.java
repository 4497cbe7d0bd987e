/*
 * Posts app and device identifiers to a launch endpoint and returns the raw response body as the
 * service token string. The constructor stores the caller's values and turns versionCode into
 * text. requestServiceToken then adds DeviceInfo fields, builds a form body, sends it through
 * HttpUtils and reads the body back. A send exception or a null response yields an empty string
 * instead of an error.
 */
package login.request;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.config2.SdkLog;
import app.config2.TestModeHelper;
import app.device.DeviceInfo;
import app.net2.HttpResponse;
import app.net2.HttpUtils;
import oauth.build.BuildConfig;

public class GameLaunchRequest {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String logTag = SdkLog.TAG + ".MessageRequestGetReward";

    public Context context;
    public String launchFrom;
    public String appId;
    /**
     * Stored as decimal text, for example 345 becomes "345", so it can go straight into the
     * parameter map.
     */
    public String versionCode;
    public String versionName;


    public GameLaunchRequest(Context context, String appId, String launchFrom, int versionCode, String versionName) {
        this.context = context;
        this.launchFrom = launchFrom;
        this.appId = appId;
        this.versionCode = String.valueOf(versionCode);
        this.versionName = versionName;
    }

    /**
     * 请求游戏服务端的service token的接口
     */
    public String requestServiceToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1008, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String imei = DeviceInfo.imei;
        // A HashMap keeps no key order, so parameter order in the body is not fixed. Each key is
        // put once.
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("appId", appId);
        paraMap.put("channelId", DeviceInfo.getChannel(context));
        paraMap.put("launchFrom", launchFrom);
        paraMap.put("imei", imei);
        paraMap.put("imsi", DeviceInfo.imsi);
        try {
            // Only ua is URL-encoded. If the encoding throws, ua is left out of the map and the
            // request goes ahead without it.
            paraMap.put("ua", URLEncoder.encode(DeviceInfo.sdkId, "utf-8"));
        } catch (UnsupportedEncodingException e) {
        }
        paraMap.put("vc", versionCode);
        paraMap.put("vn", versionName);
        paraMap.put("sdkVersion", BuildConfig.sdkVersionTag);
        paraMap.put("oaid", DeviceInfo.waitForOaid());
        StringBuilder params = new StringBuilder();
        Set<Map.Entry<String, String>> es = paraMap.entrySet();
        // Each pair is appended as k=v&, for example appId=1&vc=345&, with values unencoded. A
        // null value is appended as the text "null".
        for (Map.Entry<String, String> entry : es) {
            String k = entry.getKey();
            String v = entry.getValue();
            params.append(k).append("=").append(v).append("&");
        }
        params.substring(0, params.length() - 2);
        QHttpRequest request_ = QHttpRequest.create(
                getLaunchUrl(),
                QHttpRequest.RequestMethod.POST, params.toString().getBytes(),
                null, false);
        // This empty string is the result on every failure path below.
        String tokens = "";
        HttpResponse response_;
        try {
            response_ = new HttpUtils().sendRequest(request_, false);
            if (response_ == null)
                return tokens;
        } catch (Exception e) {
            // 网络请求异常时返回空字符串
            return tokens;
        }
        byte[] bytes = response_.getContent();
        // Decodes with the platform default charset. An empty body leaves tokens as "".
        String body = new String(bytes);
        if (!TextUtils.isEmpty(body)) {
            tokens = body;
            // Logs only the token's length, not its content.
            SdkLog.error(logTag, "getServiceToken:length=" + tokens.length());
        }
        return tokens;
    }

    /**
     * Declared final, so a subclass cannot change the target URL.
     */
    public final String getLaunchUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1009, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TestModeHelper.isVerbose()) {
            return "https://launch.gamesdk.example/api/biz/game/launch";
        }
        return "https://launch.gamesdk.example/api/biz/game/launch";
    }


}
