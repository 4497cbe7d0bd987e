/*
 * Builds and sends a role-info upload. The constructor gathers account ids, an app id and a token,
 * merges them with device fields into the role's JSON, then AES-encrypts, Base64-encodes and
 * URL-encodes the result into a form body. upload() later POSTs that body to
 * AccountUrls.roleInfoUploadUrl() and parses the reply as plain JSON. If mRoleInfo is null or
 * encoding fails, requestBody stays null.
 */
package login.request;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;

import account.model.MiAccountInfo;
import account.model.RoleInfo;
import account.model.SdkConfig2;
import app.config2.SdkLog;
import app.core.SessionInfo;
import app.device.DeviceInfo;
import app.device2.Base64Util2;
import app.device2.CryptoUtils;
import app.device2.ReportManager;
import app.net2.HttpResponse;
import app.net2.HttpUtils;
import sdk.entry.LogEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class BelneRiaRequest {
    /**
     * Consulted at the start of upload(); when the proxy result isSupported, that result is
     * returned instead of sending.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String logTag = SdkLog.TAG + ".ReqUploadRoleInfo";
    public final String charset = "UTF-8";
    /**
     * Null until the constructor finishes encoding; upload() sends it as the POST body.
     */
    public byte[] requestBody = null;

    /**
     * Its String.getBytes() bytes encrypt the params, unlike the SdkConstants.requestKey used by
     * the login requests.
     */
    public static final String encryptKey = "YOUR_AES_KEY_16B"; // 规定好的加密KEY

    /**
     * Init request
     *
     * @param mRoleInfo  role info
     * @param sdkConfig sdk config
     */
    public BelneRiaRequest(RoleInfo mRoleInfo, SdkConfig2 sdkConfig) {
        String uid = null;
        String openId = null;

        // With a cached login, fuid comes from getServiceToken() and openId from the app account id;
        // otherwise both come from the current account info and ReportManager.
        LoginCache loginCache = LoginCache.loadByUid(OooO00o_2.OooO.OooOOo());
        if (loginCache != null) {
            uid = loginCache.getServiceToken();
            openId = String.valueOf(loginCache.getAppAccountId());
        } else {
            MiAccountInfo miAccountInfo = OooO00o_2.Oooo000().Oooo0().OooOOo0();
            uid = ReportManager.getAppIdString();
            openId = miAccountInfo.getUidString();
        }


        // appId holds the config's version name, or null without a config; it also serves as the
        // uid for the token cache lookup below.
        String appId = null;
        if (sdkConfig != null) {
            appId = sdkConfig.getVersionName();
        }

        String token = null;
        LogEntry logEntry = SessionInfo.getInstance().getSettings();
        if (logEntry != null) {
            token = logEntry.getLogId();
        }
        // Fallback when the session settings yield no log id: the token comes from the login cache
        // found for appId. A null appId makes loadByUid return null, which leaves token null.
        if (TextUtils.isEmpty(token)) {
            LoginCache tokenCache = LoginCache.loadByUid(appId);
            if (tokenCache != null) {
                token = tokenCache.getToken();
            }
        }

        SdkLog.debug(logTag, "ReqUploadRoleInfo_init_uid:" + uid);
        SdkLog.debug(logTag, "ReqUploadRoleInfo_init_openId:" + openId);

        if (mRoleInfo != null) {
            try {
                org.json.JSONObject params = mRoleInfo.toJson();
                // These puts overwrite same-named keys from toJson(); with JSONObject.put, a null
                // value removes the key instead of storing null.
                params.put("fuid", uid);
                params.put("openId", openId);
                params.put("appId", appId);
                params.put("sdkVersion", "SDK_MI_SP_3.4.5");
                params.put("ua", DeviceInfo.sdkId);
                params.put("oaid", DeviceInfo.waitForOaid());
                // reportTime is epoch milliseconds at construction, not at upload().
                params.put("reportTime", System.currentTimeMillis());
                params.put("gameVersion", DeviceInfo.hostVersionCode);
                params.put("source", "mioauthjar");
                params.put("token", token);

                // the token is masked in the log
                String paramsForLog = params.toString();
                if (!TextUtils.isEmpty(token)) {
                    // JSONObject.quote renders the token as it appears in the JSON text, quotes
                    // and escapes included, so the replace hits the serialized value exactly:
                    // "abc" becomes "***".
                    paramsForLog = paramsForLog.replace(JSONObject.quote(token), "\"***\"");
                }
                SdkLog.debug(logTag, "ReqUploadRoleInfo_request_params_before:" + paramsForLog);

                // enc_params = encodeUrl(b64encode(enccrypt(params)))
                StringBuilder roleParams = new StringBuilder("p=").append(URLEncoder.encode(
                        Base64Util2.encode(
                                CryptoUtils.aesEncryptQuietly(params.toString(),
                                        encryptKey.getBytes())), charset));

                SdkLog.debug(logTag, "ReqUploadRoleInfo_request_params_encode_after:" + roleParams);
                // Base64 characters + / = are percent-encoded as %2B, %2F and %3D, so the body is
                // the single form field p.
                this.requestBody = roleParams.toString().getBytes(charset);
            } catch (Exception e) {
                // On failure requestBody stays null; the error is only logged.
                SdkLog.debug(logTag, "ReqUploadRoleInfo_init_error:" + SdkLog.getStackTraceText(e));
            }
        }
    }

    /**
     * Upload role
     *
     * @return role info
     */
    public JSONObject upload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1028, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // requestBody is passed as is, including null when construction failed.
        QHttpRequest request = QHttpRequest.OooO00o(AccountUrls.roleInfoUploadUrl(), QHttpRequest.RequestMethod.POST, requestBody, null, true);
        HttpResponse response;
        try {
            HttpUtils httpUtils = new HttpUtils();
            response = httpUtils.sendRequest(request, false);
        } catch (Exception e) {
            SdkLog.debug(logTag, "ReqUploadRoleInfo_uploadRole_error:" + SdkLog.getStackTraceText(e));
            return null;
        }
        SdkLog.debug(logTag, "ReqUploadRoleInfo_uploadRole_response:" + response);
        // A null response or body yields null, as does a send exception above.
        if (response == null || response.getContent() == null) {
            return null;
        }

        JSONObject json = null;
        try {
            // Unlike the login requests, this reply is parsed as plain JSON, without Base64 or
            // AES, and decoded with the platform default charset.
            json = new JSONObject(new String(response.getContent()));
        } catch (JSONException e) {
            SdkLog.debug(logTag, "ReqUploadRoleInfo_uploadRole_error1:" + SdkLog.getStackTraceText(e));
        }
        // json is null when parsing failed.
        return json;
    }
}
