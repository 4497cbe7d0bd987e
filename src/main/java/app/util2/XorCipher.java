/*
 * Obscures strings by XORing their bytes with a fixed key and wrapping the result in Base64.
 * decryptString undoes encryptString because XOR with the same key is its own inverse. It also
 * builds a random slice of an MD5 hex digest of joined ids, returned together with the slice's
 * position.
 */
package app.util2;

import android.text.TextUtils;

import java.util.Random;
import app.device2.Base64Util;

/**
 * 加解密
 */
public class XorCipher {
    public static final byte[] KEY = "XOR_KEY_PLACEHOLDER".getBytes();


    /**
     * 解密
     */
    public static String decryptString(String encodeStr) {
        // Both getBytes in encryptString and new String here use the platform default charset, so
        // text round-trips only when both sides run under the same charset.
        return new String(xorWithKey(Base64Util.decodeBase64(encodeStr)));
    }

    /**
     * 异或加密，返回原始长度的加密字节
     */
    public static byte[] xor(byte[] content, byte[] key) {
        if (content == null) {
            return null;
        }
        // A null key returns the same content array, not a copy.
        if (key == null)
            return content;

        int contentLen = content.length;
        int keyLen = key.length;

        byte[] out = new byte[contentLen];
        int i;
        int k;
        int j;
        // The outer loop steps one key length at a time and the inner loop walks the key, so byte
        // k is XORed with key[k % keyLen]. With a 3-byte key, for example, byte 4 uses key[1]; the
        // output keeps the input's length.
        for (i = 0; i < contentLen; i += keyLen) {
            for (j = 0; j < keyLen; j++) {
                k = i + j;
                if (k >= contentLen) {
                    break;
                }
                out[k] = (byte) (content[k] ^ key[j]);
            }
        }
        return out;

    }

    /**
     * 加密
     */
    public static String encryptString(String content) {
        // Null or empty input yields an empty string instead of a Base64 value.
        if (content != null && content.length() >= 1) {

            byte[] encode = xorWithKey(content.getBytes());
            return Base64Util.encodeBase64(encode);
        }
        return "";
    }

    /**
     * 异或加密
     */
    public static byte[] xorWithKey(byte[] content) {
        return xor(content, KEY);
    }

    /**
     * Joins the non-empty parts with "_", hashes them with MD5 and returns a random
     * substring of the hash together with its "start.length" position.
     */
    public static String[] buildSplitToken(String appId, String accessKeyId, String openId) {
        // With appId "a", openId "c" and no accessKeyId this builds "a_c_"; the trailing
        // underscore is removed below.
        StringBuilder exception = new StringBuilder();
        if (!TextUtils.isEmpty(appId)) {
            exception.append(appId).append("_");
        }

        if (!TextUtils.isEmpty(accessKeyId)) {
            exception.append(accessKeyId).append("_");
        }

        if (!TextUtils.isEmpty(openId)) {
            exception.append(openId).append("_");
        }
        if (exception.length() > 0) {
            exception.deleteCharAt(exception.length() - 1);
            String originString = exception.toString();
            if (originString.length() == 0) {
                return null;
            }
            try {
                byte[] origin = originString.getBytes("UTF-8");
                if (origin != null && origin.length > 0) {
                    String sign = Md5Util.md5Hex(origin);
                    if (!TextUtils.isEmpty(sign)) {
                        int length = sign.length();

                        Random rd = new Random(System.currentTimeMillis());
                        // The hex digest is 32 characters, so p1 runs from 0 to 28 and p2 from
                        // p1+1 to 31, which always gives a non-empty slice. For example, p1 5 and
                        // p2 12 return the 7-character substring and "5.7".
                        int p1 = rd.nextInt(length - 3);
                        int p2 = p1 + 1 + rd.nextInt(length - p1 - 1);

                        return new String[]{sign.substring(p1, p2),
                                "" + p1 + "." + (p2 - p1)};
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;

    }
}
