/*
 * Holds the section buffers that AccountInfoProvider fills in, each paired with its absolute
 * offset in the file. The static helpers check that a file is a ZIP and forward comment writing to
 * NonNull, with removal written as an empty comment.
 */
package apksign;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import apkinfo.NonNull;
import apkzip.ZipEocdUtil;

/**
 * The four sections of a signed APK (contents, APK Signing Block, central directory, EOCD), each
 * with its offset in the file, and the helpers of the comment-based (V1) channel info.
 */
public class ZenvaRioManager {

    public static class Section {
        private final ByteBuffer buffer;
        /**
         * Stored boxed, so getOffset returns a Long built from the constructor's long.
         */
        private final Long offset;

        public Section(ByteBuffer buffer, long offset) {
            this.buffer = buffer;
            this.offset = offset;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        public Long getOffset() {
            return offset;
        }
    }

    public Section contents;
    public Section signingBlock;
    public Section centralDir;
    public Section eocd;

    /**
     * Checks that the file is a ZIP that the comment-based channel info can be written into.
     */
    public static void prepareFile(File apkFile) {
        try {
            // The whole file is read just to find the EOCD record; a file without one, or one that
            // cannot be read, becomes IllegalArgumentException.
            if (ZipEocdUtil.findEocdOffset(ZipEocdUtil.readFile(apkFile)) < 0) {
                throw new IllegalArgumentException("not a zip file: " + apkFile);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read " + apkFile, e);
        }
    }

    public static void writeInfo(File apkFile, String info) throws IOException {
        NonNull.writeInfo(apkFile, info);
    }

    public static void removeInfo(File apkFile) throws IOException {
        NonNull.writeInfo(apkFile, "");
    }

    /**
     * UTF-8 bytes of the channel; a null channel throws NullPointerException.
     */
    public static byte[] encodeChannel(String channel) {
        return channel.getBytes(StandardCharsets.UTF_8);
    }
}
