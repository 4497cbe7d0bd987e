/*
 * Reads and rewrites the ZIP comment at the end of an APK, locating the EOCD record through
 * ZipEocdUtil. Reading returns everything after the 22-byte record. Writing patches the length
 * field and truncates the file right after the new comment.
 */
package apkinfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import apkzip.ZipEocdUtil;

/**
 * Comment-based (V1) channel info: the info is the APK's ZIP comment, in UTF-8.
 */
public class NonNull {

    public static String readInfo(File apkFile) throws IOException {
        byte[] data = ZipEocdUtil.readFile(apkFile);
        int eocd = ZipEocdUtil.findEocdOffset(data);
        if (eocd < 0) {
            throw new IOException("not a zip file: " + apkFile);
        }
        int commentStart = eocd + ZipEocdUtil.EOCD_MIN_SIZE;
        // findEocdOffset only accepts a record whose length field matches the remaining bytes, so
        // this tail is exactly the comment.
        return new String(data, commentStart, data.length - commentStart, StandardCharsets.UTF_8);
    }

    /**
     * Replaces the ZIP comment with the info; an empty info removes it.
     */
    public static boolean writeInfo(File apkFile, String info) throws IOException {
        byte[] data = ZipEocdUtil.readFile(apkFile);
        int eocd = ZipEocdUtil.findEocdOffset(data);
        if (eocd < 0) {
            throw new IOException("not a zip file: " + apkFile);
        }
        byte[] comment = info.getBytes(StandardCharsets.UTF_8);
        if (comment.length > 0xffff) {
            throw new IOException("info too long: " + comment.length);
        }
        try (RandomAccessFile raf = new RandomAccessFile(apkFile, "rw")) {
            // Offset 20 holds the little-endian comment length; "abc" writes 03 00 and then the
            // three bytes.
            raf.seek(eocd + 20);
            raf.write(comment.length & 0xff);
            raf.write((comment.length >> 8) & 0xff);
            raf.write(comment);
            // setLength drops the rest of any longer old comment.
            raf.setLength(eocd + ZipEocdUtil.EOCD_MIN_SIZE + comment.length);
        }
        return true;
    }
}
