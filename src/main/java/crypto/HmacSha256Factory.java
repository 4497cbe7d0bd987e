/*
 * create() and HmacSha1Factory both build signers through hmac, which differs only by algorithm
 * name. Each signer is a lambda that keys a new Mac with the secret and returns the digest as
 * Base64.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes signers that return the Base64 of the HmacSHA256 of the content under the secret key.
 */
public class HmacSha256Factory implements SignerFactory {

    public static final String ALGORITHM = "HmacSHA256";

    @Override
    public Signer create() {
        return hmac(ALGORITHM);
    }

    /** A signer giving the Base64 of the HMAC of the content under the secret key, by algorithm name. */
    static Signer hmac(String algorithm) {
        return (content, secretKey) -> {
            // A new Mac on every call, so no Mac state is shared between signings.
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), algorithm));
            byte[] digest = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP leaves out line breaks. A 32-byte SHA-256 digest becomes 44 characters.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        };
    }
}
