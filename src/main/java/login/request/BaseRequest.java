/*
 * Base class for request types that turns an encrypted server reply into JSON: the body is read as
 * UTF-8, Base64-decoded, AES-decrypted with SdkConstants.requestKey and parsed. It also offers an
 * HMAC-SHA1 helper. Each method first asks PatchProxy with the static changeQuickRedirect, and
 * returns that result when it isSupported. Both return null when any step throws.
 */
package login.request;

import constants.SdkConstants;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.config2.SdkLog;
import app.device2.Base64Util2;
import app.device2.CryptoUtils;
import app.device2.HmacSha1Util;
import app.net2.HttpResponse;

import org.json.JSONObject;

public class BaseRequest {

	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String logTag = SdkLog.TAG + ".ReqBase";

	public String decryptString(byte[] data, String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, this, changeQuickRedirect, false, 1018,
				new Class[]{byte[].class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		try {
			// A null key is replaced by an empty string before hashing, so the helper always
			// receives a non-null key.
			if (key == null) {
				key = "";
			}
			return HmacSha1Util.hmacSha1Quiet(data, key);
		} catch (Exception e) {
		}
		return null;
	}

	public JSONObject parseResponse(HttpResponse response) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1019,
				new Class[]{HttpResponse.class}, JSONObject.class);
		if (result.isSupported) {
			return (JSONObject) result.result;
		}
		try {
			String b64RespText = new String(response.getContent(), "UTF-8");
			byte[] enc = Base64Util2.decode(b64RespText);
			// The key bytes come from String.getBytes() with the platform default charset.
			byte[] dec = CryptoUtils.aesDecryptQuietly(enc,
					SdkConstants.requestKey.getBytes());
			String baText = new String(dec, "UTF-8");
			// The full decrypted plaintext is logged at debug level.
			SdkLog.debug(logTag, "Menu Info response = " + baText);
			return new JSONObject(baText);
		} catch (Exception e) {
		}
		return null;
	}

}
