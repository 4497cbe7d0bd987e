/*
 * Computes HMAC-SHA1 over a message, using the UTF-8 bytes of a string as the key. hmacSha1Hex and
 * hmacSha1Bytes differ only in whether the message is a string encoded as UTF-8 or raw bytes. Both
 * render the 20-byte MAC through toHex as 40 lowercase hex characters and let exceptions
 * propagate. hmacSha1Quiet passes its MAC to HexEncoder instead and returns null on any exception.
 * As elsewhere in the package, each method first defers to PatchProxy with changeQuickRedirect and
 * its own id.
 */
package app.device2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HmacSHA1加密算法工具类:java实现
 */
public final class HmacSha1Util {

    public static final String ALGORITHM_HMAC_SHA1 = "HmacSHA1";
    public static final String CHARSET_UTF8 = "UTF-8";
    /**
     * PatchProxy consults this before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * HmacSHA1
     * @param stringToSign32 待加密数据
     * @param sk32 密钥
     * @return 加密后的字符串
     * @throws Exception 转换编码失败
     */
    public static String hmacSha1Hex(String stringToSign32, String sk32) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stringToSign32, sk32}, null, changeQuickRedirect, true, 1773, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        byte[] keyByte = sk32.getBytes(CHARSET_UTF8);
        final SecretKeySpec secretKeySpec = new SecretKeySpec(keyByte, ALGORITHM_HMAC_SHA1);
        // A fresh Mac is built on every call, so no Mac instance or key state is shared between
        // calls.
        final Mac mac = Mac.getInstance(ALGORITHM_HMAC_SHA1);
        mac.init(secretKeySpec);
        // For SHA-1, doFinal returns 20 bytes, which toHex turns into 40 characters.
        final byte[] doFinal = mac.doFinal(stringToSign32.getBytes(CHARSET_UTF8));
        return toHex(doFinal).toString();
    }


   public static String hmacSha1Bytes(byte[] stringToSign32, String sk32) throws Exception {
       PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stringToSign32, sk32}, null, changeQuickRedirect, true, 1774, new Class[]{byte[].class, String.class}, String.class);
       if (proxy.isSupported) {
           return (String) proxy.result;
       }
       final byte[] keyByte = sk32.getBytes(CHARSET_UTF8);
       final SecretKeySpec secretKeySpec = new SecretKeySpec(keyByte, ALGORITHM_HMAC_SHA1);
       final Mac mac = Mac.getInstance(ALGORITHM_HMAC_SHA1);
       mac.init(secretKeySpec);
       // The message bytes are signed as given, with no charset conversion.
       final byte[] doFinal = mac.doFinal(stringToSign32);
       return toHex(doFinal).toString();
   }

    /** Lowercase hex of the given bytes, or null for null input */
    public static StringBuilder toHex(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1775, new Class[]{byte[].class}, StringBuilder.class);
        if (proxy.isSupported) {
            return (StringBuilder) proxy.result;
        }
        if (data == null) {
            return null;
        }
        StringBuilder r = new StringBuilder();
        for (byte b : data) {
            // Formatting a byte with %02x treats negative values as unsigned: byte -1 becomes "ff"
            // and byte 10 becomes "0a", so every byte yields exactly two characters.
            r.append(String.format("%02x", b));
        }
        return r;
    }

    public static String hmacSha1Quiet(byte[] data, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 1776, new Class[]{byte[].class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // A null key, an unsupported charset, or a failure in getInstance or init all end in
            // the catch below, and the method then returns null.
            final byte[] keyByte = key.getBytes(CHARSET_UTF8);
            final SecretKeySpec secretKeySpec = new SecretKeySpec(keyByte, ALGORITHM_HMAC_SHA1);
            final Mac mac = Mac.getInstance(ALGORITHM_HMAC_SHA1);
            mac.init(secretKeySpec);
            return HexEncoder.encode(mac.doFinal(data));
        } catch (Exception ignored) {
        }
        return null;
    }
}
