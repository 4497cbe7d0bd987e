/*
 * Produces a short fingerprint of a string. It takes the SHA-1 digest of the string's bytes,
 * Base64-encodes it with flags chosen by the caller and keeps the first 16 characters. hash is the
 * shortcut that applies the URL-safe flag.
 */
package app.util;

import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String hash(String mIn) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mIn}, null, changeQuickRedirect, true, 816, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Flag 8 is Base64.URL_SAFE, so the output uses - and _ in place of + and /.
        return hashWithFlags(mIn, 8);
    }

    public static String hashWithFlags(String mIn, int flags) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mIn, new Integer(flags)}, null, changeQuickRedirect, true, 817, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null input returns null before any digest is made.
        if (mIn == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            // getBytes encodes with the platform default charset.
            byte[] digest = messageDigest.digest(mIn.getBytes());
            String base64Str = Base64.encodeToString(digest, flags);
            // A 20-byte SHA-1 digest encodes to 28 Base64 characters including padding, so taking
            // the first 16 never runs short.
            return base64Str.substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA1 provider is turned into an unchecked IllegalStateException, so
            // callers need not declare it.
            throw new IllegalStateException("failed to init SHA1 digest");
        }
    }
}
