/*
 * Thin wrappers over the platform codec. Encoding never inserts line breaks. Decoding with DEFAULT
 * also accepts line breaks and throws IllegalArgumentException on bad input.
 */
package app.device2;

import android.util.Base64;

/**
 * Standard-alphabet Base64 on one line with '=' padding, as JSON fields, URL-encoded form values
 * and the web page's JS bridge expect.
 */
public final class Base64Util2 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
