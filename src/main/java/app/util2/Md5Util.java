/*
 * Static MD5 helpers: a byte-by-byte array comparison, the raw 16-byte digest, its 32-character
 * lowercase hex form, and a 16-character slice of that hex. Each hashing method builds a fresh
 * MessageDigest per call, so calls share no state. Each returns null on null input, and also on
 * any failure after printing the stack trace.
 */
package app.util2;

import java.security.MessageDigest;

/**
 * 摘要转化
 */

public final class Md5Util {

    /**
     * Returns true only when both arrays are non-null, equally long and equal at every index. Two
     * nulls compare as not equal, while two empty arrays compare as equal.
     */
    public static boolean isEqual(byte[] digesta, byte[] digestb) {
        boolean result = false;
        if (digesta == null || digestb == null) {
            return result;
        }
        int len = digesta.length;
        if (len != digestb.length) {
            return result;
        }
        for (int i = 0; i < len; i++) {
            if (digesta[i] != digestb[i]) {
                return result;
            }
        }
        return true;
    }

    public static byte[] md5Bytes(byte[] content) {
        if (content != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(content);
                return digest.digest();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String md5Hex(byte[] id) {
        if (id != null) {
            try {
                MessageDigest mDigest = MessageDigest.getInstance("MD5");
                mDigest.update(id);
                StringBuffer buffer = new StringBuffer();
                byte[] digest = mDigest.digest();

                for (int i = 0; i < digest.length; i++) {
                    // Java bytes are signed, so a digest byte 0xAB arrives as -85; adding 256
                    // gives 171, which prints as "ab".
                    int a = digest[i];
                    if (a < 0) {
                        a += 256;
                    }
                    // Values below 16 get a leading zero so every byte takes exactly two hex
                    // digits and the string stays 32 characters long; 0x0F becomes "0f", not "f".
                    if (a < 16) {
                        buffer.append("0");
                    }
                    buffer.append(Integer.toHexString(a));
                }
                return buffer.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String md5ShortHex(byte[] id) {
        if (id != null) {
            try {
                MessageDigest mDigest = MessageDigest.getInstance("MD5");
                mDigest.update(id);
                StringBuffer buffer = new StringBuffer();
                byte[] digest = mDigest.digest();

                for (int i = 0; i < digest.length; i++) {
                    int a = digest[i];
                    if (a < 0) {
                        a += 256;
                    }
                    if (a < 16) {
                        buffer.append("0");
                    }
                    buffer.append(Integer.toHexString(a));
                }

                // Keeps hex characters 8 through 23, the middle 16 characters, which cover digest
                // bytes 4 to 11.
                return buffer.toString().substring(8, 24);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
