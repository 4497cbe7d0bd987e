/*
 * Computes HMAC-SHA1 signatures keyed by a string and returns them as lowercase hex, over either a
 * string or raw bytes. Both signing methods build a fresh Mac per call and share toHex for the
 * encoding. Each method first consults the patch proxy and returns its result when supported.
 */
package app.crypto;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacUtil
{

	public static final String hmacAlgorithm = "HmacSHA1";
	public static final String charsetName = "UTF-8";
	// Set by the hotfix framework to redirect calls to a patch
	public static ChangeQuickRedirect changeQuickRedirect;

public static String hmacSha1(final String mysn, final String deviceKey) throws Exception {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{mysn, deviceKey}, null, changeQuickRedirect, true, 793,
            new Class[]{String.class, String.class}, String.class);
    if (result.isSupported) {
        return (String) result.result;
    }
    // Key and message are both taken as UTF-8 bytes; a null key throws, and an empty one is
    // rejected by SecretKeySpec with IllegalArgumentException, which propagates through the throws
    // clause.
    byte[] keyBytes = deviceKey.getBytes(charsetName);
    SecretKeySpec signingKey = new SecretKeySpec(keyBytes, hmacAlgorithm);
    Mac mac = Mac.getInstance(hmacAlgorithm);
    mac.init(signingKey);
    // SHA-1 yields 20 bytes, so the hex string built here is 40 characters.
    return toHex(mac.doFinal(mysn.getBytes(charsetName))).toString();
}

    public static String hmacSha1Bytes(final byte[] data, final String deviceKey) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, deviceKey}, null, changeQuickRedirect, true, 794,
                new Class[]{byte[].class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        byte[] keyBytes = deviceKey.getBytes(charsetName);
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, hmacAlgorithm);
        Mac mac = Mac.getInstance(hmacAlgorithm);
        mac.init(signingKey);
        return toHex(mac.doFinal(data)).toString();
    }

	public static StringBuilder toHex(byte[] bytes) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 795,
				new Class[]{byte[].class}, StringBuilder.class);
		if (result.isSupported) {
			return (StringBuilder) result.result;
		}
		if (bytes == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
            // For a byte, %x prints the unsigned value, so -1 becomes "ff" and 5 is zero-padded to
            // "05".
            sb.append(String.format("%02x", b));
		}
		return sb;
	}
}
