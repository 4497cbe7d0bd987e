/*
 * Produces self-describing ciphertext strings: encrypt picks a short random key, AES-encrypts the
 * content with it and puts the key in front of the Base64 result. decrypt splits that key back off
 * to reverse the process. buildKeySpec stretches the key text to 16 bytes, and both directions use
 * CBC with the same fixed IV literal, so only the key must travel with the data. encrypt and
 * decrypt swallow failures and report them as null.
 */
package app.crypto;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesStringCipher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * AES加密为base 64 code
     *
     * @param content 待加密的内容
     * @return 加密后的base 64 code
     */
    public static String encrypt(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 779, new Class[]{String.class},  String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }

        String encryptResultStr = null;
        try {
            // len is 0-9, a single decimal digit, so the key is that digit followed by len hex
            // characters of a fresh dash-free UUID. With len 3 the key is "3" plus three hex
            // characters, four characters in all, and the one-digit prefix tells decrypt where the
            // key ends.
            int len = new Random(new Date().getTime()).nextInt(10);
            String key = len + UUID.randomUUID().toString().replace("-", "").substring(0, len);
            String base64Code = aesEncrypt(key, content);

            encryptResultStr = key + base64Code;
        } catch (Exception e) {
        }
        // Null when anything above throws. For null or empty content aesEncrypt returns an empty
        // string, so the result is the key alone.
        return encryptResultStr;
    }


    /**
     * AES加密并转为Base64
     *
     * @param aesKey AES KEY Values
     * @param data   待加密的数据
     * @return 加密后的Base64 Code
     */
    public static String aesEncrypt(String aesKey, String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{aesKey, data}, null, changeQuickRedirect, true, 776, new Class[]{String.class, String.class},  String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }

        if (data == null || data.equals(""))
            return "";
        // Starts as an empty array, so when key building or encryption throws, the exception is
        // dropped and the method returns the Base64 of nothing, an empty string.
        byte[] encrypted = new byte[0];
        try {
            SecretKeySpec secretKeySpec = buildKeySpec(aesKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Fixed IV shared with aesDecrypt, so the same key and data always give the same
            // output.
            IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec,iv);

            byte[] byteContent = data.getBytes("UTF-8");
            encrypted = cipher.doFinal(byteContent);
        } catch (Exception e) {
        }

        //base64
        String encryptBase64String = Base64Codec.encode(encrypted);

        return encryptBase64String;

    }


    /**
     * 解密
     *
     * @param encrypted Base64 Code
     * @return 解密数据
     */
    public static String decrypt(String encrypted) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encrypted}, null, changeQuickRedirect, true, 780, new Class[]{String.class},  String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }

        String data = null;
        try {
            // The first character is read as the key-length digit; a non-digit, empty or null
            // input throws, and the method returns null. The text after the 1+len key characters
            // is the Base64 body, which may contain the spaces Base64Codec.encode inserts, since
            // decoding skips them.
            int len = Integer.valueOf(encrypted.substring(0, 1));
            // the key keeps its leading length digit, as produced by encrypt
            String key = len + encrypted.substring(1, 1 + len);

            String base64Code = encrypted.substring(1 + len);
            data = aesDecrypt(key, base64Code);
        } catch (Exception e) {
        }
        
        return data;
    }



    /**
     * 解密
     *
     * @param aesKey Aes KEY values
     * @param base64Code Base64 Code
     * @return String 解密数据
     * @throws Exception
     */
    public static String aesDecrypt(String aesKey, String base64Code) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{aesKey, base64Code}, null, changeQuickRedirect, true, 777, new Class[]{String.class, String.class},  String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }


        SecretKeySpec secretKeySpec = buildKeySpec(aesKey);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec,iv);
        Base64Codec codec = new Base64Codec();
        // The Base64 body is decoded before decryption. A wrong key or bad padding throws out of
        // doFinal to the caller, and the plaintext string is built with the platform default
        // charset.
        byte[] b = cipher.doFinal(codec.decode(base64Code));
        return new String(b);
    }


    public static SecretKeySpec buildKeySpec(String key) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 778, new Class[]{String.class},  SecretKeySpec.class);
        if (proxyResult.isSupported)
        {
            return (SecretKeySpec) proxyResult.result;
        }

        // Copies at most the first 16 UTF-8 bytes of the key into a zero-initialised 16-byte
        // array, so shorter keys are padded with zero bytes and longer ones are cut. A 4-character
        // ASCII key fills bytes 0-3 and leaves 4-15 zero, and a null key throws
        // NullPointerException.
        byte[] dataBytes = key.getBytes("UTF-8");
        byte[] keyBytes = new byte[16];

        for (int i = 0; i < dataBytes.length && i < keyBytes.length; i++) {
            keyBytes[i] = dataBytes[i];
        }
        return new SecretKeySpec(keyBytes, "AES");
    }
}
