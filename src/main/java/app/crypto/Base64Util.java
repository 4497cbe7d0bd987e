/*
 * Thin wrappers over Android's Base64 using the URL-safe alphabet, each first offering its call to
 * the patch proxy and returning the patched result when supported.
 */
package app.crypto;

import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class Base64Util
{
		// Set by the hotfix framework to redirect calls to a patch
		public static ChangeQuickRedirect changeQuickRedirect;

		// URL-safe, unwrapped Base64 with '=' padding replaced by '.'
		public static String encodeBase64(byte[] bytes)
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 806,
					new Class[]{byte[].class}, String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// NO_WRAP keeps the output on one line; one input byte encodes to four characters, the
			// last two of which end up as '.' instead of '='.
			return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP).replaceAll("=", ".");
		}

		public static byte[] decodeBase64(String base64)
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{base64}, null, changeQuickRedirect, true, 807,
					new Class[]{String.class}, byte[].class);
			if (result.isSupported) {
				return (byte[]) result.result;
			}
			return Base64.decode(base64, Base64.URL_SAFE);
		}

}
