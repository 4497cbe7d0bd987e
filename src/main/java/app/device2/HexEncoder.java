/*
 * Both directions map one byte to two characters, high nibble first, so encode and decodeHex are
 * inverses for any byte array.
 */
package app.device2;

/**
 * Lower-case hex codec.
 */
public final class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask undoes sign extension: byte 0xAB is -85, -85 >> 4 is -6, and -6 & 0x0f is
            // 10, giving 'a'. The low nibble 0xB gives 'b'.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    public static String encodeHex(byte[] data) {
        return encode(data);
    }

    /**
     * Decodes hex text (either case); throws IllegalArgumentException on an odd length or a
     * character that is no hex digit.
     */
    public static byte[] decodeHex(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex characters");
        }
        byte[] out = new byte[length / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns -1 for a character that is not hex, and the check below
            // turns that into an exception; "1F" gives 1 << 4 | 15 = 31.
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Illegal hex character at " + (i * 2));
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    public static byte[] decodeHex(byte[] hex) {
        // The bytes are turned into text through the default charset first.
        return decodeHex(new String(hex));
    }
}
