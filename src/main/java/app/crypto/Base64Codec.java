/*
 * Base64 encoding and decoding with the standard alphabet and '=' padding. encode packs each three
 * input bytes into four six-bit indexes into ALPHABET and adds a space after every 15
 * four-character groups. decodeTo reverses this through charToValue, skipping whitespace between
 * groups, and decode collects decodeTo's output into a byte array. Because the decoder skips those
 * spaces, encode's output always decodes back through this class.
 */
package app.crypto;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public static int charToValue(char c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 782, new Class[]{char.class},  int.class);
        if (proxyResult.isSupported)
        {
            return (int) proxyResult.result;
        }

	    // Maps A-Z to 0-25, a-z to 26-51 and 0-9 to 52-61, with '+' as 62 and '/' as 63. '=' maps
	    // to 0 so padding adds only zero bits to a group, and any other character throws
	    // RuntimeException.
	    if (c >= 'A' && c <= 'Z')
		    return c - 'A';
	    if (c >= 'a' && c <= 'z')
		    return c - 'a' + 26;
	    if (c >= '0' && c <= '9')
		    return c - '0' + 26 + 26;
	    switch (c) {
	    case '+':
		    return 62;
	    case '/':
		    return 63;
	    case '=':
		    return 0;
	    default:
		    throw new RuntimeException("unexpected code: " + c);
	    }
	}

    /**
     * Encodes bytes as Base64, inserting a space after every 15 groups of four characters.
     */
    public static String encode(byte[] buf) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, 781, new Class[]{byte[].class},  String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }

        int size = buf.length;
        StringBuffer result = new StringBuffer(3 * buf.length / 2);
        int last = size - 3;
        int i = 0;
        int outCounter = 0;
        while (i <= last) {
            // Three bytes form a 24-bit value, split into four 6-bit indexes from high to low. For
            // example 0x4D 0x61 0x6E gives 0x4D616E, hence indexes 19, 22, 5, 46, which is "TWFu".
            int thirtyTwoBits = (0xff & buf[i]) << 16 | (0xff & buf[i + 1]) << 8 | (0xff & buf[i + 2]);

            result.append(ALPHABET[thirtyTwoBits >> 18 & 0x3f]);
            result.append(ALPHABET[thirtyTwoBits >> 12 & 0x3f]);
            result.append(ALPHABET[thirtyTwoBits >> 6 & 0x3f]);
            result.append(ALPHABET[thirtyTwoBits >> 0 & 0x3f]);

            i += 3;

            // The post-increment makes this test true on the 15th group, so a space follows every
            // 60 output characters. That includes the final group when the input length is a
            // multiple of 45.
            if (outCounter++ >= 14) {
                result.append(" ");
                outCounter = 0;
            }
        }

        // Leftover bytes: two give three characters plus "=", one gives two characters plus "==";
        // a single byte 0x4D becomes "TQ==". Empty input yields an empty string because neither
        // the loop nor these branches run.
        if (i == size - 2) {
            int thirtyTwoBits = (0xff & buf[i]) << 16 | (0xff & buf[i + 1]) << 8;

            result.append(ALPHABET[thirtyTwoBits >> 18 & 0x3f]);
            result.append(ALPHABET[thirtyTwoBits >> 12 & 0x3f]);
            result.append(ALPHABET[thirtyTwoBits >> 6 & 0x3f]);
            result.append("=");
        } else if (i == size - 1) {
            int thirtyTwoBits = (0xff & buf[i]) << 16;

            result.append(ALPHABET[thirtyTwoBits >> 18 & 0x3f]);
            result.append(ALPHABET[thirtyTwoBits >> 12 & 0x3f]);
            result.append("==");
        }
        return result.toString();

    }

    public static void decodeTo(String base64Data, OutputStream dest) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64Data, dest}, null, changeQuickRedirect, true, 784, new Class[]{String.class, OutputStream.class},  void.class);
        if (proxyResult.isSupported)
        {
            return;
        }

	    int idx = 0;

	    int len = base64Data.length();
	    while (true) {
	        // Characters with code up to ' ' are skipped only between four-character groups, never
	        // inside one.
	        while (idx < len && base64Data.charAt(idx) <= ' ')
		            idx++;

	        if (idx == len)
		            break;

	        // Each group needs four characters: a truncated group makes charAt throw
	        // StringIndexOutOfBoundsException, and an invalid character makes charToValue throw.
	        int tri = (charToValue(base64Data.charAt(idx)) << 18)
		            + (charToValue(base64Data.charAt(idx + 1)) << 12)
		            + (charToValue(base64Data.charAt(idx + 2)) << 6)
		            + (charToValue(base64Data.charAt(idx + 3)));

	        dest.write((tri >> 16) & 255);
	        // '=' in the third position means the group held one byte, and in the fourth position
	        // two. Decoding stops there, so text after a padded group is ignored; "TQ==" yields
	        // the single byte 0x4D.
	        if (base64Data.charAt(idx + 2) == '=')
		            break;
	        dest.write((tri >> 8) & 255);
	        if (base64Data.charAt(idx + 3) == '=')
		            break;
	        dest.write((tri >> 0) & 255);
	        idx += 4;
	    }
	}

    public static byte[] decode(String base64Data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64Data}, null, changeQuickRedirect, true, 783, new Class[]{String.class},  byte[].class);
        if (proxyResult.isSupported)
        {
            return (byte[]) proxyResult.result;
        }


        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            decodeTo(base64Data, bout);
        } catch (IOException ingnored) {
            // Turns the checked IOException into an unchecked one so decode needs no throws
            // clause; the original exception is not attached.
            throw new RuntimeException();
        }
        byte[] ret = bout.toByteArray();
        try {
            bout.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return ret;
    }
}
