/*
 * Entry points for the encrypted config asset that throw UnsupportedOperationException on every
 * call, whatever the input.
 */
package adsdk;

/**
 * Guards the encrypted config asset (tt_gmconfig). Its key derivation and cipher are hidden by the
 * project and are not part of this build: both calls fail, so a channel that needs the encrypted
 * asset keeps the default config. The placeholder channel reads the plain asset instead.
 */
public class CryptoUtils {

    /**
     * The exception is unchecked, so a caller that does not catch it fails at this step.
     */
    public static String deriveKey(String packageName) {
        throw new UnsupportedOperationException("encrypted config is not supported in this build");
    }

    public static byte[] decrypt(byte[] data, String key) {
        throw new UnsupportedOperationException("encrypted config is not supported in this build");
    }
}
