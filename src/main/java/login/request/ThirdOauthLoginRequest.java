/*
 * Sends a third-party OAuth login as a GET. The constructor builds a query of the account type,
 * whichever of code, openId and accessToken are non-empty, and app, channel and device fields. It
 * encrypts the query with SdkConstants.requestKey, Base64- and URL-encodes it, and appends it as p
 * to AccountUrls.oauthUrl(). execute() requests that URL and decodes the reply through
 * BaseRequest.parseResponse, returning null when sending fails or no response arrives.
 */
package login.request;

import constants.SdkConstants;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;

import app.config2.SdkLog;
import app.device.DeviceInfo;
import app.device2.Base64Util2;
import app.device2.CryptoUtils;
import app.net2.HttpResponse;
import app.net2.HttpUtils;

import org.json.JSONObject;

public class ThirdOauthLoginRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String requestTag = SdkLog.TAG + ".ReqLoginForThirdOauth";
    public final Context context;
    /**
     * Empty until the constructor finishes. If encryption fails, it still holds the base URL
     * ending in ?, with no p parameter.
     */
    public String url = "";

    public ThirdOauthLoginRequest(Context mContext, int accountType, String code,
                                  String openId, String accessToken, boolean isSaveSt) {
        this.context = mContext;
        StringBuilder url2 = new StringBuilder();
        StringBuilder mParams = new StringBuilder();
        url2.append(AccountUrls.oauthUrl()).append("?");

        // 组装参数
        mParams.append("accountType=").append(accountType);
        // Credentials that are null or empty are skipped, so every appended pair follows
        // accountType with its own leading &.
        if (!TextUtils.isEmpty(code)) {
            mParams.append("&code=").append(code);
        }
        if (!TextUtils.isEmpty(openId)) {
            mParams.append("&openid=").append(openId);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            mParams.append("&accessToken=").append(accessToken);
        }

        // appid is a fixed literal while devAppid comes from OooO00o_2.OooO.OooOOo(); oaid here
        // comes from DeviceInfo.getRandomOaid, not waitForOaid as in the other requests.
        mParams.append("&isSaveSt=").append(isSaveSt)
                .append("&appid=").append("YOUR_APP_ID")
                .append("&channelId=").append(DeviceInfo.getChannel(context)) // 渠道号，应用市场标示
                .append("&sdkVersion=").append("SDK_MI_SP_3.4.5")
                .append("&devAppid=").append(OooO00o_2.OooO.OooOOo())
                .append("&oaid=").append(DeviceInfo.getRandomOaid(context)) // 设备唯一信息
                .append("&ua=").append(DeviceInfo.sdkId);

        // 进行加密(base64(encrypt(params)))
        try {
            mParams = new StringBuilder(
                    Base64Util2.encode(
                            CryptoUtils.aesEncryptQuietly(mParams.toString(),
                                    SdkConstants.requestKey.getBytes())));
            url2.append("p=").append(URLEncoder.encode(mParams.toString(), "UTF-8"));
        } catch (Exception ignored) {
        }
        url = url2.toString();

        // The full URL, including the encrypted credentials, is logged at debug level.
        SdkLog.debug(requestTag, "Menu Info request=" + url2);
    }

    /**
     * Perform request to server
     *
     * @return service json response
     */
    public JSONObject execute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1024, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // A GET with no body, so all data travels in the query string built by the constructor.
        QHttpRequest request = QHttpRequest.OooO00o(url, QHttpRequest.RequestMethod.GET, null, null, true);
        HttpResponse response;
        try {
            HttpUtils httpUtils = new HttpUtils();
            response = httpUtils.sendRequest(request, false);
        } catch (Exception e) {
            // 本地异常捕获
            return null;
        }
        if (response == null) {
            return null;
        }
        return parseResponse(response);
    }
}
