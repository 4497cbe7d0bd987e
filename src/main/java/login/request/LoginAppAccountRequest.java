/*
 * Requests an app-account login for a fuid and token. The constructor builds a query string of
 * account, device and channel fields, AES-encrypts it with SdkConstants.requestKey, and Base64-
 * and URL-encodes it into a p= form body. execute() POSTs that body to
 * AccountUrls.loginAppAccountUrl() and decodes the reply through BaseRequest.parseResponse.
 * Encoding failures leave requestBody null; send failures and empty replies make execute() return
 * null.
 */
package login.request;

import constants.SdkConstants;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;

import account.model.SdkConfig2;
import app.config2.SdkLog;
import app.device.ChannelPrefs;
import app.device.DeviceInfo;
import app.device2.Base64Util2;
import app.device2.CryptoUtils;
import app.net2.HttpResponse;
import app.net2.HttpUtils;

import org.json.JSONObject;

public class LoginAppAccountRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String requestTag = SdkLog.TAG + ".ReqLoginAppAccount";
    public final Context context;
    public byte[] requestBody = null;

    public LoginAppAccountRequest(Context mContext, long mFuid, String mToken, SdkConfig2 sdkConfig) {
        this.context = mContext;
        StringBuilder mParams = new StringBuilder();
        mParams.append("fuid=").append(mFuid);
        String mImeiCode = DeviceInfo.imeiCode;
        // A missing IMEI is sent as an empty value; StringBuilder would otherwise append the text
        // null.
        if (TextUtils.isEmpty(mImeiCode)) {
            mImeiCode = "";
        }

        // Without a config, devAppId is left out entirely.
        if (sdkConfig != null) {
            mParams.append("&devAppId=").append(sdkConfig.getVersionNameCache());
        }

        // Values are appended raw, not URL-encoded, before encryption. The token goes under the
        // key toke, which the log mask below matches; channel and currentChannel carry the same
        // value.
        mParams.append("&toke=").append(mToken).append("&imei=").append(mImeiCode)
                .append("&sdkVersion=").append("SDK_MI_SP_3.4.5")
                .append("&channel=").append(DeviceInfo.getChannel(mContext))
                .append("&ua=").append(DeviceInfo.sdkId)
                .append("&currentChannel=").append(DeviceInfo.getChannel(mContext))
                .append("&imeiMd5=").append(DeviceInfo.imeiDigest)
                .append("&firstChannel=").append(ChannelPrefs.getPref(mContext, "channel"))
                .append("&oaid=").append(DeviceInfo.waitForOaid())
                .append("&needRealNameInfo=").append(false)
                .append("&needServiceToken=").append(true)
                .append("&needRiskControl=").append(true);

        try {
            // the token is masked in the log
            SdkLog.error(requestTag, "request params before:"
                    + mParams.toString().replace("&toke=" + mToken, "&toke=***"));
            // p = encodeUrl(b64encode(enccrypt(params)))
            mParams = new StringBuilder("p=").append(URLEncoder.encode(
                    Base64Util2.encode(CryptoUtils.aesEncryptQuietly(mParams.toString(),
                            SdkConstants.requestKey.getBytes())), "UTF-8"));
            SdkLog.error(requestTag, "request params encode after:" + mParams);
            // Exceptions are swallowed, so a failure leaves requestBody null and execute() posts a
            // null body.
            this.requestBody = mParams.toString().getBytes("UTF-8");
        } catch (Exception ignored) {
        }
    }

    /**
     * Perform request to server
     *
     * @return service json response
     */
    public JSONObject execute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1023, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        QHttpRequest request = QHttpRequest.OooO00o(AccountUrls.loginAppAccountUrl(), QHttpRequest.RequestMethod.POST, requestBody, null, true);
        HttpResponse response;
        try {
            HttpUtils httpUtils = new HttpUtils();
            response = httpUtils.sendRequest(request, false);
        } catch (Exception e) {
            return null;
        }
        // parseResponse returns the decrypted JSON, or null on any decode failure.
        if (response == null) {
            return null;
        }

        return parseResponse(response);
    }
}
