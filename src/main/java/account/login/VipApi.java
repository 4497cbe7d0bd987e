/*
 * Fetches a user's VIP info with one GET request and turns the JSON reply into a VipInfo. The host
 * is chosen on each call through TestModeHelper.isVerbose.
 */
package account.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import account.model.VipInfo;
import app.config2.TestModeHelper;
import app.net2.HttpResponse;
import app.net2.HttpUtils;

public class VipApi {

    /**
     * Public and not final, so reassigning it changes the host for later non-verbose calls.
     */
    public static String vipBaseUrl = "https://micro.game.xiaomi.com/gamevip";

    public static String getVipUrl() {
        return getVipHost() + "/api/sdk/user/vip";
    }

    public static String getVipHost() {
        return TestModeHelper.isVerbose() ? "http://test-host.example:8085/gamevip" : vipBaseUrl;
    }

    public static VipInfo fetchVipInfo(Context context, long fuid, String token) throws UnsupportedEncodingException, JSONException {
        // The token is URL-encoded so characters such as & or = cannot break the query; a null
        // token makes encode throw.
        String url = getVipUrl() + "?fuid=" + fuid + "&token=" + URLEncoder.encode(token, "utf-8");
        QHttpRequest request = QHttpRequest.OooO00o(url, QHttpRequest.RequestMethod.GET, null, null, true);
        HttpUtils httpUtils = new HttpUtils();
        HttpResponse res = null;
        try {
            res = httpUtils.sendRequest(request, false);
        } catch (Exception e) {
            return null;
        }
        if (res == null) {
            return null;
        }
        if (res.getContent() == null) {
            return null;
        }
        String content = new String(res.getContent());
        JSONObject object = new JSONObject(content);
        // optInt returns 0 when "code" is absent, so a reply without it also yields null.
        if (object.optInt("code") != 200) {
            return null;
        }
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return null;
        }
        return new VipInfo(data);
    }
}
