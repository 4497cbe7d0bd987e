/*
 * Performs RSA with PKCS#1 v1.5 padding on keys given as hex text: public keys as X.509 encodings
 * and private keys as PKCS#8, both decoded by HexEncoder.decodeHex before KeyFactory builds the
 * key. Every method rebuilds its key and Cipher on each call, and each first offers its arguments
 * to PatchProxy through changeQuickRedirect. The byte-array methods split long input into blocks
 * and concatenate the per-block results, while several String methods return or accept hex text.
 * encryptStringByPrivateKey and decryptBytesByPublicKey work as a pair once the hex output is
 * decoded back to bytes.
 */
package app.device2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCrypto {

    public static final String RSA_ALGORITHM = "RSA" ;
    public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    public static final String CHARSET_NAME = "utf-8";
    public static final String CERT_TYPE = "X.509";
    /**
     * 117 is 128 minus the 11 bytes PKCS#1 v1.5 padding needs, the largest plaintext block a
     * 1024-bit (128-byte) key accepts. DECRYPT_BLOCK_SIZE is that key's ciphertext length, so the
     * block loops assume 1024-bit keys.
     */
    public static final int ENCRYPT_BLOCK_SIZE = 117;
    public static final int DECRYPT_BLOCK_SIZE = 128;
    // Hot-fix redirect hook, set at runtime by the patch loader
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] decryptBytesByPublicKey(byte[] bytesArr, String publicKey) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytesArr,publicKey}, null, changeQuickRedirect, true, 1897, new Class[]{byte[].class,String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // The key text must be hex of an X.509 SubjectPublicKeyInfo encoding; any other encoding
        // makes generatePublic throw InvalidKeySpecException.
        byte[] keySpec = HexEncoder.decodeHex(publicKey.getBytes(CHARSET_NAME));
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(keySpec);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey publicKey2 = keyFactory.generatePublic(x509);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        // Decrypting with the public key recovers data encrypted with the matching private key, as
        // produced by encryptStringByPrivateKey.
        cipher.init(Cipher.DECRYPT_MODE, publicKey2);
        int len = bytesArr.length;
        byte[] rt;
        int i = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Process the input in RSA-sized blocks
        while(len - i * DECRYPT_BLOCK_SIZE > 0){
            // For 256 input bytes, i=0 takes bytes 0..127 and i=1 takes 128..255, then 256-2*128=0
            // ends the loop. Empty input skips the loop and returns an empty array.
            if(len - i * DECRYPT_BLOCK_SIZE > DECRYPT_BLOCK_SIZE){
                // doFinal returns the cipher to its initialized state, so one Cipher instance
                // serves every block.
                rt = cipher.doFinal(bytesArr, i * DECRYPT_BLOCK_SIZE, DECRYPT_BLOCK_SIZE);
            }else{
                rt = cipher.doFinal(bytesArr, i * DECRYPT_BLOCK_SIZE, len - i * DECRYPT_BLOCK_SIZE);
            }
            bout.write(rt, 0, rt.length);
            i++;
        }
        byte[] decStr = bout.toByteArray();
        bout.close();
        return decStr;
    }
    public static String encryptToUrlByPublicKey(String enc, String publicKey) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{enc,publicKey}, null, changeQuickRedirect, true, 1890, new Class[]{String.class,String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        byte[] keySpec = HexEncoder.decodeHex(publicKey.getBytes(CHARSET_NAME));

        X509EncodedKeySpec x509 = new X509EncodedKeySpec(keySpec);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey publicKey2 = keyFactory.generatePublic(x509);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey2);

        // Single doFinal with no blocking, so enc's bytes in the platform default charset must fit
        // one block (at most 117 for a 1024-bit key) or doFinal throws.
        byte[] encryptedBytes = cipher.doFinal(enc.getBytes());

        // The ciphertext is hex-encoded and then passed through URLEncoder's form encoding, which
        // uses the platform default charset.
        return URLEncoder.encode(new String(HexEncoder.encodeHex(encryptedBytes)));
    }
    public static PrivateKey loadPrivateKey(String privateKey) throws Exception
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{privateKey}, null, changeQuickRedirect, true, 1892, new Class[]{String.class}, PrivateKey.class);
        if (proxy.isSupported) {
            return (PrivateKey) proxy.result;
        }

        // Builds the same PKCS#8 key as the private-key methods below, which each rebuild it
        // themselves rather than calling here.
        byte[] keySpec = HexEncoder.decodeHex(privateKey.getBytes(CHARSET_NAME));
        PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(keySpec);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        return keyFactory.generatePrivate(pkcs8);

    }
    public static byte[] encryptBytesByPublicKey(byte[] bytesArr, String publicKey) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytesArr,publicKey}, null, changeQuickRedirect, true, 1894, new Class[]{byte[].class,String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] keySpec = HexEncoder.decodeHex(publicKey.getBytes(CHARSET_NAME));
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(keySpec);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey publicKey2 = keyFactory.generatePublic(x509);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey2);
        int len = bytesArr.length;
        byte[] rt;
        int i = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // For 300 bytes, the blocks are 117, 117 and then 66 (300-234), and i=3 stops since
        // 300-351<0. With a 1024-bit key this yields 3*128=384 bytes, which
        // decryptBytesByPrivateKey splits back into 128-byte blocks.
        while(len - i * ENCRYPT_BLOCK_SIZE > 0){
            if(len - i * ENCRYPT_BLOCK_SIZE > ENCRYPT_BLOCK_SIZE){
                rt = cipher.doFinal(bytesArr, i * ENCRYPT_BLOCK_SIZE, ENCRYPT_BLOCK_SIZE);
            }else{
                rt = cipher.doFinal(bytesArr, i * ENCRYPT_BLOCK_SIZE, len - i * ENCRYPT_BLOCK_SIZE);
            }
            bout.write(rt, 0, rt.length);
            i++;
        }
        byte[] encStr = bout.toByteArray();
        bout.close();
        return encStr;
    }
    public static String decryptStringByPrivateKey(String enc, String privateKey) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{enc,privateKey}, null, changeQuickRedirect, true, 1891, new Class[]{String.class,String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }


        byte[] keySpec = HexEncoder.decodeHex(privateKey.getBytes(CHARSET_NAME));
        PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(keySpec);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PrivateKey privateKey2 = keyFactory.generatePrivate(pkcs8);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.DECRYPT_MODE, privateKey2);
        // Here decodeHex takes the hex String directly; with no block loop, the whole input must
        // decode to a single ciphertext block.
        byte[] decryptedBytes = HexEncoder.decodeHex(enc);

        System.out.println(decryptedBytes.length);
        decryptedBytes = cipher.doFinal(decryptedBytes);

        // new String uses the platform default charset, whereas encryptStringByPrivateKey encodes
        // its text with CHARSET_NAME.
        return new String(decryptedBytes);
    }
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{publicKeyStr}, null, changeQuickRedirect, true, 1893, new Class[]{String.class}, PublicKey.class);
        if (proxy.isSupported) {
            return (PublicKey) proxy.result;
        }
        // Unlike the other methods, this expects hex of a whole X.509 certificate, not a bare key,
        // and returns the public key held in that certificate.
        byte[] buffer= HexEncoder.decodeHex(publicKeyStr.getBytes(CHARSET_NAME));
        CertificateFactory factory = CertificateFactory.getInstance(CERT_TYPE);
        Certificate cert = factory.generateCertificate(new ByteArrayInputStream(buffer));
        return cert.getPublicKey();
    }
    public static String encryptBytesToStringByPublicKey(byte[] bytesArr, String publicKey) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytesArr,publicKey}, null, changeQuickRedirect, true, 1895, new Class[]{byte[].class,String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        byte[] keySpec = HexEncoder.decodeHex(publicKey.getBytes(CHARSET_NAME));
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(keySpec);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey publicKey2 = keyFactory.generatePublic(x509);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey2);
        int len = bytesArr.length;
        byte[] rt;
        int i = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        while(len - i * ENCRYPT_BLOCK_SIZE > 0){
            if(len - i * ENCRYPT_BLOCK_SIZE > ENCRYPT_BLOCK_SIZE){
                rt = cipher.doFinal(bytesArr, i * ENCRYPT_BLOCK_SIZE, ENCRYPT_BLOCK_SIZE);
            }else{
                rt = cipher.doFinal(bytesArr, i * ENCRYPT_BLOCK_SIZE, len - i * ENCRYPT_BLOCK_SIZE);
            }
            bout.write(rt, 0, rt.length);
            i++;
        }
        byte[] encStr = bout.toByteArray();
        bout.close();
        // Same blocked encryption as encryptBytesByPublicKey, but the concatenated blocks are
        // returned as hex text.
        return HexEncoder.encodeHex(encStr);

    }
    public static String encryptStringByPrivateKey(String enc, String privateKey) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{enc,privateKey}, null, changeQuickRedirect, true, 1898, new Class[]{String.class,String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        byte[] keySpec = HexEncoder.decodeHex(privateKey.getBytes(CHARSET_NAME));
        PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(keySpec);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PrivateKey privateKey2 = keyFactory.generatePrivate(pkcs8);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        // Encryption with the private key produces output that any holder of the public key can
        // recover through decryptBytesByPublicKey after hex-decoding.
        cipher.init(Cipher.ENCRYPT_MODE, privateKey2);
        // Unlike encryptToUrlByPublicKey, the text is encoded with CHARSET_NAME (UTF-8) before it
        // is split into blocks.
        byte[] bytesArr = enc.getBytes(CHARSET_NAME);
        int len = bytesArr.length;
        byte[] rt;
        int i = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        while(len - i * ENCRYPT_BLOCK_SIZE > 0){
            if(len - i * ENCRYPT_BLOCK_SIZE > ENCRYPT_BLOCK_SIZE){
                rt = cipher.doFinal(bytesArr, i * ENCRYPT_BLOCK_SIZE, ENCRYPT_BLOCK_SIZE);
            }else{
                rt = cipher.doFinal(bytesArr, i * ENCRYPT_BLOCK_SIZE, len - i * ENCRYPT_BLOCK_SIZE);
            }
            bout.write(rt, 0, rt.length);
            i++;
        }
        byte[] encStr = bout.toByteArray();
        bout.close();
        return HexEncoder.encodeHex(encStr);
    }
    public static byte[] decryptBytesByPrivateKey(byte[] bytesArr, String privateKey) throws Exception{
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytesArr,privateKey}, null, changeQuickRedirect, true, 1896, new Class[]{byte[].class,String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] keySpec = HexEncoder.decodeHex(privateKey.getBytes(CHARSET_NAME));
        PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(keySpec);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PrivateKey privateKey2 = keyFactory.generatePrivate(pkcs8);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.DECRYPT_MODE, privateKey2);
        int len = bytesArr.length;
        byte[] rt;
        int i = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Input is read in 128-byte blocks; for example, the 384-byte output of encrypting 300
        // bytes decrypts in three rounds back to 117+117+66 bytes.
        while(len - i * DECRYPT_BLOCK_SIZE > 0){
            if(len - i * DECRYPT_BLOCK_SIZE > DECRYPT_BLOCK_SIZE){
                rt = cipher.doFinal(bytesArr, i * DECRYPT_BLOCK_SIZE, DECRYPT_BLOCK_SIZE);
            }else{
                rt = cipher.doFinal(bytesArr, i * DECRYPT_BLOCK_SIZE, len - i * DECRYPT_BLOCK_SIZE);
            }
            bout.write(rt, 0, rt.length);
            i++;
        }
        byte[] decStr = bout.toByteArray();
        bout.close();
        return decStr;
    }
}
