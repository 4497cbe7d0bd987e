/*
 * Shares HmacSha256Factory.hmac and only passes its own algorithm name, so both signers encode
 * their input as UTF-8 and return unwrapped Base64.
 */
package crypto;

/**
 * Makes signers that return the Base64 of the HmacSHA1 of the content under the secret key.
 */
public class HmacSha1Factory implements SignerFactory {

    public static final String ALGORITHM = "HmacSHA1";

    @Override
    public Signer create() {
        return HmacSha256Factory.hmac(ALGORITHM);
    }
}
