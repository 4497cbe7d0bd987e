/*
 * Contract for producing a signature string from content and a secret key.
 */
package crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public interface Signer {

    String sign(String content, String secretKey) throws NoSuchAlgorithmException, InvalidKeyException;

}
