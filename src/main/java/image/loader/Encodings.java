package image.loader;

import java.nio.charset.Charset;

/**
 * The one charset LineReader reads its journal lines in.
 */
public class Encodings {
    public static final Charset DEFAULT = Charset.forName("US-ASCII");
}
