/*
 * Loads an asset into memory as bytes, or as UTF-8 text built from the same bytes.
 */
package adsdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads whole files from the app's assets.
 */
public class AssetUtils {

    public static byte[] readBytes(String name, Context context) throws IOException {
        // try-with-resources closes the asset stream on success and on failure; a missing name
        // throws IOException from open.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until read returns -1.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static String readText(String name, Context context) throws IOException {
        return new String(readBytes(name, context), StandardCharsets.UTF_8);
    }
}
