/*
 * Every method builds on digestBytes, so a null input or a missing MD5 provider gives null all the
 * way out instead of an exception.
 */
package app.device2;

import java.security.MessageDigest;

/**
 * MD5 digests in the forms the SDK needs: raw bytes (checksums, key-derived IVs), full hex
 * strings, and the short 16-character hex ids.
 */
public final class CryptoUtils2 {

    /**
     * The 16-byte MD5 of data, or null when data is null.
     */
    public static byte[] digestBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // getInstance throws when no MD5 provider exists, and the catch turns that case into
            // null.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checksum of stored data: its MD5 bytes.
     */
    public static byte[] hash(byte[] data) {
        return digestBytes(data);
    }

    /**
     * The CBC IV for an AES key: the MD5 of the key (16 bytes).
     */
    public static byte[] deriveIv(byte[] key) {
        return digestBytes(key);
    }

    /**
     * Lower-case hex of the MD5 (32 characters).
     */
    public static String digestToString(byte[] data) {
        byte[] digest = digestBytes(data);
        return digest == null ? null : HexEncoder.encode(digest);
    }

    public static String digest(String text) {
        // getBytes uses the platform default charset, which is UTF-8 on Android, so the same text
        // always gives the same digest there.
        return text == null ? null : digestToString(text.getBytes());
    }

    /**
     * Name for a cached file: the hex MD5 of its key.
     */
    public static String hashToHex(byte[] data) {
        return digestToString(data);
    }

    /**
     * A short id: the middle 16 characters of the hex MD5.
     */
    public static String encode(byte[] data) {
        String hex = digestToString(data);
        // Keeps indexes 8 through 23 of the 32 hex characters, dropping 8 at each end, so the id
        // is always 16 characters long.
        return hex == null ? null : hex.substring(8, 24);
    }

    public static String encodeBytes(byte[] data) {
        return encode(data);
    }
}
