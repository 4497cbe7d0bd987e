/*
 * Each call opens, uses and closes its own stream, so no handle outlives a call. Failures become
 * false or an empty string instead of exceptions.
 */
package app.device2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes and reads a whole log file as UTF-8 text.
 */
public final class LogFileWriter {

    /**
     * Writes text to path (appending, or replacing the file), making its folder when missing.
     * Returns false when the file cannot be written.
     */
    public static boolean writeLog(String path, String text, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the folder still cannot be made, opening the
        // stream fails and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // With append false, the file is truncated before the write.
            out = new FileOutputStream(file, append);
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The file's text, or "" when it is missing or unreadable.
     */
    public static String readLog(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                content.write(buffer, 0, n);
            }
            // The whole file is held in memory before decoding, so a multi-byte character split
            // across two buffers is still decoded whole.
            return content.toString("UTF-8");
        } catch (Exception e) {
            // An empty file also gives "", so the result cannot tell a missing file from an empty
            // one.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
