/*
 * Declares a byte cipher: encrypt, decrypt, decrypt to a string in a charset, and report its
 * algorithm name.
 */
package login.request;

public interface Cipher2 {

    public abstract byte[] encrypt(byte[] data) throws Exception;

    public abstract String getAlgorithm();

    public abstract byte[] decrypt(byte[] enc) throws Exception;

    public abstract String decryptToString(byte[] data, String charset);
}
