/*
 * Looks up the US-ASCII charset once, when the class loads.
 */
package image.loader;

import java.nio.charset.Charset;

/**
 * The one charset LineReader accepts.
 */
public class Encodings {
    public static final Charset DEFAULT = Charset.forName("US-ASCII");
}
