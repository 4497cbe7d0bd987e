/*
 * The constructor builds the encrypted form body, and execute() posts it and turns the reply into
 * a string. execute() needs no setup beyond the constructor.
 */
package login.request;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import java.net.URLEncoder;

import constants.SdkConstants;
import app.config2.SdkLog;
import app.device.DeviceInfo;
import app.device2.Base64Util2;
import app.device2.CryptoUtils;
import app.net2.HttpResponse;
import app.net2.HttpUtils;

import org.json.JSONObject;

/**
 * Asks the account service for the real-name status of a login. The reply JSON carries errorCode
 * (404 no real name, 407 minor), isAdult and pi. Sent like the other account requests: the
 * parameters encrypted in p, the reply Base64 of AES ciphertext.
 */
public class LoginRequest extends BaseRequest {
    public static final String requestTag = SdkLog.TAG + ".ReqRealName";
    public final Context context;
    /**
     * Null until the constructor fills it. It stays null if encryption or encoding fails.
     */
    public byte[] requestBody = null;

    public LoginRequest(Context context, String actionType, String appId, String fuid, String openId, String session) {
        this.context = context;
        // Values are appended without URL-encoding; the whole string is encrypted as one piece.
        StringBuilder params = new StringBuilder();
        params.append("fuid=").append(fuid)
                .append("&openId=").append(openId)
                .append("&session=").append(session)
                .append("&devAppId=").append(appId)
                .append("&actionType=").append(actionType)
                .append("&sdkVersion=").append("SDK_MI_SP_3.4.5")
                .append("&channel=").append(DeviceInfo.getChannel(context))
                .append("&ua=").append(DeviceInfo.sdkId);
        try {
            // Order of steps: AES-encrypt the parameter string with the request key, Base64 the
            // result, URL-encode it, prefix "p=", and take UTF-8 bytes. The key bytes come from
            // getBytes() with the platform's default charset.
            this.requestBody = ("p=" + URLEncoder.encode(Base64Util2.encode(CryptoUtils.aesEncryptQuietly(params.toString(),
                    SdkConstants.requestKey.getBytes())), "UTF-8")).getBytes("UTF-8");
        } catch (Exception ignored) {
        }
    }

    /**
     * The reply's JSON text, or "" when the request failed or the reply could not be read.
     */
    public String execute() {
        // A POST to the real-name URL carrying the body built in the constructor.
        QHttpRequest request = QHttpRequest.OooO00o(AccountUrls.realNameUrl(), QHttpRequest.RequestMethod.POST, requestBody, null, true);
        try {
            HttpResponse response = new HttpUtils().sendRequest(request, false);
            // A null response, or a reply that parseResponse cannot turn into JSON, gives "".
            JSONObject json = response == null ? null : parseResponse(response);
            return json == null ? "" : json.toString();
        } catch (Exception e) {
            SdkLog.error(requestTag, "request failed " + e.getMessage());
            return "";
        }
    }
}
