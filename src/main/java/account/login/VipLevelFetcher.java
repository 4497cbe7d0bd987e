/*
 * Asks the VIP service for one user's level with a GET request and turns the JSON reply into a
 * VipInfo2. getLevelUrl supplies the endpoint on VipApi's host. fetchUserLevel adds the query,
 * sends the request through HttpUtils and unwraps the data object.
 */
package account.login;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import java.net.URLEncoder;

import org.json.JSONObject;

import account.model.VipInfo2;
import app.config2.SdkLog;
import app.net2.HttpResponse;
import app.net2.HttpUtils;

/**
 * Fetches the user's VIP level from the same service as VipApi; the reply is
 * {code:200, data:{level, levelExp, nextLevel, ...}}.
 */
public class VipLevelFetcher {

    public static String getLevelUrl() {
        return VipApi.getVipHost() + "/api/sdk/user/level";
    }

    /**
     * Null on a failed request, a code other than 200, no data or a malformed reply.
     */
    public static VipInfo2 fetchUserLevel(Context context, long fuid, String token) {
        try {
            // The token is URL-encoded, and a null or empty token sends an empty value; for fuid
            // 42 and token "a b" the query is ?fuid=42&token=a+b.
            String url = getLevelUrl() + "?fuid=" + fuid + "&token=" + URLEncoder.encode(TextUtils.isEmpty(token) ? "" : token, "utf-8");
            QHttpRequest request = QHttpRequest.OooO00o(url, QHttpRequest.RequestMethod.GET, null, null, true);
            HttpResponse res = new HttpUtils().sendRequest(request, false);
            if (res == null || res.getContent() == null) {
                return null;
            }
            JSONObject object = new JSONObject(new String(res.getContent(), "UTF-8"));
            // optInt gives 0 when code is missing, so such a reply counts as a failure.
            if (object.optInt("code") != 200) {
                return null;
            }
            JSONObject data = object.optJSONObject("data");
            return data == null ? null : new VipInfo2(data);
        } catch (Exception e) {
            SdkLog.error("fetchUserLevel error " + e.getMessage());
            return null;
        }
    }
}
