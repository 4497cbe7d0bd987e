/*
 * Static helpers for hex encoding and for AES with a 16-byte key, in ECB or CBC mode with PKCS5
 * padding. Every method first hands its arguments and a fixed numeric index to PatchProxy.proxy.
 * When the returned result reports isSupported, that result is returned and the body is skipped.
 * Three pairs differ in how they fail. aesEncrypt/aesDecrypt wrap every error in a checked
 * Exception. The CBC pair throws IllegalArgumentException for a bad key. The Quietly pair returns
 * null on any failure.
 */
package app.device2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 */
public final class CryptoUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds two upper-case hex digits per byte, so the result is always twice the array length
     * and an empty array gives "".
     */
    public static String bytesToHex(byte[] bArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 1700, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Appends with string concatenation, so long arrays cost one new string per byte.
        String str = "";
        for (byte b : bArr) {
            // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255 and then
            // "ff" rather than a negative value.
            String hexString = Integer.toHexString(b & 255);
            // Pads single digits so every byte takes two characters: 10 gives "a", then "0a",
            // which keeps hexToBytes able to split the text into pairs.
            if (hexString.length() == 1) {
                str = str + "0" + hexString;
            } else {
                str = str + hexString;
            }
        }
        // Upper-cases only at the end, so {0x0A, -1} yields "0AFF".
        return str.toUpperCase();
    }

    /**
     * Inverse of bytesToHex; it accepts either letter case, because radix-16 parsing does.
     */
    public static byte[] hexToBytes(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1699, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (str == null) {
            return null;
        } else {
            int length = str.length();
            // Null input and odd-length input both return null instead of throwing, so callers
            // must check for null.
            if (length % 2 == 1) {
                return null;
            }
            int i = length / 2;
            byte[] bArr = new byte[i];
            for (int i2 = 0; i2 != i; i2++) {
                int i3 = i2 * 2;
                // Each two-character slice is parsed as 0..255 and narrowed to a byte: "FF" gives
                // 255, then -1. A non-hex pair makes parseInt throw NumberFormatException, which
                // is not caught here.
                bArr[i2] = (byte) Integer.parseInt(str.substring(i3, i3 + 2), 16);
            }
            return bArr;
        }
    }

    /**
     * ECB encryption of raw bytes. PKCS5 padding rounds the output up to the next multiple of 16,
     * so 20 bytes give 32, and exactly 16 bytes also give 32 because a full padding block is
     * added.
     */
    public static byte[] aesEncrypt(byte[] bArr, byte[] bArr2) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr, bArr2}, null, changeQuickRedirect, true, 1695, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            // A null key also prints the message to standard output before throwing.
            if (bArr2 == null) {
                System.out.print("Key为空null");
                throw new Exception("Key为空null");
            } else if (bArr2.length == 16) {
                SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "AES");
                Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE; aesDecrypt passes 2, DECRYPT_MODE.
                instance.init(1, secretKeySpec);
                return instance.doFinal(bArr);
            } else {
                throw new Exception("Key长度不是16位");
            }
        } catch (Exception e) {
            throw new Exception("AES加密错误", e);
        }
    }

    /**
     * Mirror of aesEncrypt using the same key rules and wrapping; input must be a whole number of
     * 16-byte blocks with valid padding, or doFinal fails.
     */
    public static byte[] aesDecrypt(byte[] bArr, byte[] bArr2) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr, bArr2}, null, changeQuickRedirect, true, 1696, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            if (bArr2 == null) {
                System.out.print("Key为空null");
                throw new Exception("Key为空null");
            } else if (bArr2.length == 16) {
                SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "AES");
                Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
                instance.init(2, secretKeySpec);
                return instance.doFinal(bArr);
            } else {
                throw new Exception("Key长度不是16位");
            }
        } catch (Exception e) {
            throw new Exception("AES加密错误", e);
        }
    }

    /**
     * Encrypts a string in CBC mode and throws IllegalArgumentException directly for a bad key,
     * without the wrapping that aesEncrypt does.
     */
    public static byte[] aesCbcEncrypt(String str, byte[] bArr) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, bArr}, null, changeQuickRedirect, true, 1697, new Class[]{String.class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (bArr == null || bArr.length == 0) {
            throw new IllegalArgumentException("Key is null");
        } else if (bArr.length == 16) {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV comes from CryptoUtils2.deriveIv applied to the key. aesCbcDecrypt derives it
            // the same way, which is what lets the two round-trip with only the key.
            instance.init(1, secretKeySpec, new IvParameterSpec(CryptoUtils2.deriveIv(bArr)));
            // String.getBytes() uses the platform default charset, so the decrypting side must
            // decode with the same charset.
            return instance.doFinal(str.getBytes());
        } else {
            throw new IllegalArgumentException("Key length != 16");
        }
    }

    /**
     * Returns raw plaintext bytes; the caller turns them back into text.
     */
    public static byte[] aesCbcDecrypt(byte[] bArr, byte[] bArr2) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr, bArr2}, null, changeQuickRedirect, true, 1698, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (bArr2 == null || bArr2.length == 0) {
            throw new IllegalArgumentException("Key is null");
        } else if (bArr2.length == 16) {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.init(2, secretKeySpec, new IvParameterSpec(CryptoUtils2.deriveIv(bArr2)));
            return instance.doFinal(bArr);
        } else {
            throw new IllegalArgumentException("Key length != 16位");
        }
    }

    /**
     * ECB encryption of a string in which every failure, including a bad key, becomes a null
     * return.
     */
    public static byte[] aesEncryptQuietly(String str, byte[] bArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, bArr}, null, changeQuickRedirect, true, 1701, new Class[]{String.class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            if (bArr != null && bArr.length != 0) {
                if (bArr.length == 16) {
                    SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
                    Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    instance.init(1, secretKeySpec);
                    return instance.doFinal(str.getBytes());
                }
                throw new IllegalArgumentException("Key length != 16");
            }
            throw new IllegalArgumentException("Key is null");
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * ECB decryption with the same null-on-any-failure rule; wrong key or corrupt padding also
     * yields null.
     */
    public static byte[] aesDecryptQuietly(byte[] bArr, byte[] bArr2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr, bArr2}, null, changeQuickRedirect, true, 1702, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            if (bArr2 == null || bArr2.length == 0) {
                throw new IllegalArgumentException("Key is null");
            } else if (bArr2.length == 16) {
                SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "AES");
                Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
                instance.init(2, secretKeySpec);
                return instance.doFinal(bArr);
            } else {
                throw new IllegalArgumentException("Key length != 16位");
            }
        } catch (Exception unused) {
            return null;
        }
    }
}
