/*
 * Static AES helpers that turn strings or raw bytes into ciphertext and back, plus hex conversion
 * so the resulting bytes can be carried as text. Every method first hands its arguments to
 * PatchProxy.proxy. When the returned result is marked supported, that result is returned and the
 * method's own body is skipped. The CBC methods derive the IV from Md5Util.md5 of the key bytes,
 * so encryption and decryption with the same key always agree on the IV without storing it. The
 * ECB methods use no IV, and every key-taking method demands exactly 16 key characters or bytes.
 */
package app.crypto;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    /**
     * Passed unchanged to every PatchProxy.proxy call in this class; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Masks each byte with 0xFF so negative bytes become 0-255, and left-pads single hex digits
     * with a zero so every byte yields exactly two characters, then upper-cases the joined text.
     * For example {0x0A, -1} gives "0AFF", and an empty array gives an empty string.
     */
    public static String toHexString(byte[] b)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 773, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        String hexString = "";
        for (int i = 0; i < b.length; i++) {
           
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            hexString = hexString + hex;
        }
        return hexString.toUpperCase();
    }
 
        /**
         * 把十六进制表示的字节数组字符串，转换成十六进制字节数组
         *
         * @param hexstr 十六进制表示的字节数组字符串
         * @return byte[] 字节数组
         */
    public static byte[] fromHexString(String hexstr)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hexstr}, null, changeQuickRedirect, true, 772, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported)
        {
            return (byte[]) proxyResult.result;
        }

        if (hexstr == null)
        {
            return null;
        }

        // Odd lengths return null rather than dropping a trailing digit, and an empty string gives
        // a zero-length array. Each character pair is parsed in base 16 and narrowed to a byte, so
        // "0AFF" becomes {10, -1}. A non-hex pair makes Integer.parseInt throw
        // NumberFormatException, which is not caught here.
        int l = hexstr.length();
        if (l % 2 == 1)
        {
            return null;
        }

        int b_len = l / 2;
        byte[] b = new byte[b_len];
        for (int i = 0; i != b_len; ++i)
        {
            b[i] = (byte) Integer.parseInt(hexstr.substring(i * 2, i * 2 + 2), 16);
        }

        return b;
    }

    
    /**
     * Checks the key's character count, then uses its default-charset bytes both as the AES key
     * and as the input to Md5Util.md5 for the IV, so decryptWithStringKey with the same key
     * reproduces both. Any failure, including the two key checks, leaves as a new Exception with
     * the original as its cause.
     */
    public static byte[] encryptWithStringKey(String sSrc, String sKey) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sSrc, sKey}, null, changeQuickRedirect, true, 774, new Class[]{String.class, String.class},  byte[].class);
        if (proxyResult.isSupported)
        {
            return (byte[]) proxyResult.result;
        }

        try {
            if (sKey == null) {
                throw new Exception("Key为空null");
            }
            // 判断Key是否为16位
            if (sKey.length() != 16) {
                throw new Exception("Key长度不是16位");
            }

            byte[] raw = sKey.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(Md5Util.md5(sKey.getBytes()));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            // sSrc is encoded with the platform default charset; a null sSrc throws inside the try
            // and is wrapped like the key errors.
            byte[] encrypted = cipher.doFinal(sSrc.getBytes());
            return encrypted;
        } catch (Exception e) {
            throw new Exception("AES加密错误", e);
        }
    }

    /**
     * Same CBC scheme as encryptWithStringKey but keyed by raw bytes. Key problems surface as
     * IllegalArgumentException, and cipher failures propagate as thrown by the JCE rather than
     * wrapped.
     */
    public static byte[] encryptWithByteKey(String sSrc, byte[] key) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sSrc, key}, null, changeQuickRedirect, true, 770, new Class[]{String.class, byte[].class},  byte[].class);
        if (proxyResult.isSupported)
        {
            return (byte[]) proxyResult.result;
        }

        // An empty array gets the null message; any other length except 16 gets the length
        // message.
        if (key == null || key.length == 0) {
            throw new IllegalArgumentException("Key is null");
        }
        // 判断Key是否为16位
        if (key.length != 16) {
            throw new IllegalArgumentException("Key length != 16");
        }

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(Md5Util.md5(key));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes());
        return encrypted;
    }

    /**
     * 加密
     * @param sSrc 加密的内容
     * @param key 加密的key
     * @return
     * @throws Exception
     */
    public static byte[] encryptEcb(byte[] sSrc, byte[] key) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sSrc, key}, null, changeQuickRedirect, true, 768, new Class[]{byte[].class, byte[].class},  byte[].class);
        if (proxyResult.isSupported)
        {
            return (byte[]) proxyResult.result;
        }


        // ECB encrypts each 16-byte block independently with no IV, so equal plaintext blocks
        // under one key give equal ciphertext blocks. PKCS5 padding always adds at least one byte,
        // so 20 input bytes give 32 output bytes, and 16 input bytes also give 32.
        try {
            if (key == null) {
                System.out.print("Key为空null");
                throw new Exception("Key为空null");
            }
            // 判断Key是否为16位
            if (key.length != 16) {
                throw new Exception("Key长度不是16位");
            }
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");


            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            byte[] encrypted = cipher.doFinal(sSrc);
            return encrypted;
        } catch (Exception e) {
            throw new Exception("AES加密错误", e);
        }
    }

 

    /**
     * 解密
     * @param sSrc 解密的内容
     * @param sKey 解密的key
     * @return
     * @throws Exception
     */
    public static byte[] decryptWithStringKey(byte[] sSrc, String sKey) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sSrc, sKey}, null, changeQuickRedirect, true, 775, new Class[]{byte[].class, String.class},  byte[].class);
        if (proxyResult.isSupported)
        {
            return (byte[]) proxyResult.result;
        }

        // Needs the same 16-character key that encryptWithStringKey used, since both the key and
        // the MD5-derived IV come from it. A wrong key or altered input typically fails at doFinal
        // on the padding check, and that error is rethrown wrapped.
        try {
            if (sKey == null) {
                throw new Exception("Key为空null");
            }
            if (sKey.length() != 16) {
                throw new Exception("Key长度不是16位");
            }
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(Md5Util.md5(sKey.getBytes()));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,iv);

            return cipher.doFinal(sSrc);
        } catch (Exception e) {
            throw new Exception("AES加密错误", e);
        }
    }



    /**
     * Inverse of encryptEcb: sSrc must be a whole number of 16-byte blocks made with the same key,
     * otherwise doFinal throws and the error is rethrown wrapped.
     */
    public static byte[] decryptEcb(byte[] sSrc, byte[] key) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sSrc, key}, null, changeQuickRedirect, true, 769, new Class[]{byte[].class, byte[].class},  byte[].class);
        if (proxyResult.isSupported)
        {
            return (byte[]) proxyResult.result;
        }

        try {
            if (key == null) {
                System.out.print("Key为空null");
                throw new Exception("Key为空null");
            }
            // 判断Key是否为16位
            if (key.length != 16) {
                throw new Exception("Key长度不是16位");
            }
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            byte[] encrypted = cipher.doFinal(sSrc);
            return encrypted;
        } catch (Exception e) {
            throw new Exception("AES加密错误", e);
        }
    }

    /**
     * Inverse of encryptWithByteKey. It returns raw plaintext bytes and leaves charset decoding to
     * the caller, while the encrypting side used the default charset.
     */
    public static byte[] decryptWithByteKey(byte[] sSrc, byte[] key) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sSrc, key}, null, changeQuickRedirect, true, 771, new Class[]{byte[].class, byte[].class},  byte[].class);
        if (proxyResult.isSupported)
        {
            return (byte[]) proxyResult.result;
        }

        if (key == null || key.length == 0) {
            throw new IllegalArgumentException("Key is null");
        }
        // 判断Key是否为16位
        if (key.length != 16) {
            throw new IllegalArgumentException("Key length != 16位");
        }

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(Md5Util.md5(key));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec,iv);
        return cipher.doFinal(sSrc);
    }


}
