/*
 * Reads whole files into memory, then finds and edits the EOCD record of a ZIP held there. The
 * offset accessors read from the record buffer's position, so they suit buffers that wrap the
 * whole file.
 */
package apkzip;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ZIP end-of-central-directory (EOCD) helpers: the record is 22 bytes plus a comment, and holds
 * the central directory's size at +12, its offset at +16 and the comment length at +20.
 */
public class ZipEocdUtil {

    public static final int EOCD_SIGNATURE = 0x06054b50;
    public static final int EOCD_MIN_SIZE = 22;

    public static byte[] readFile(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        }
    }

    /**
     * Offset of the EOCD record, or -1 when the data is not a ZIP.
     */
    public static int findEocdOffset(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Tries each possible comment length in turn, up to the 65535-byte maximum; data shorter
        // than 22 bytes gives no candidate and -1.
        int maxCommentLength = Math.min(data.length - EOCD_MIN_SIZE, 0xffff);
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int offset = data.length - EOCD_MIN_SIZE - commentLength;
            if (buffer.getInt(offset) == EOCD_SIGNATURE
                    && (buffer.getShort(offset + 20) & 0xffff) == commentLength) {
                return offset;
            }
        }
        return -1;
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        // The mask reads the field as unsigned, so ff ff ff ff gives 4294967295.
        return eocd.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static void setCentralDirOffset(ByteBuffer eocd, long offset) {
        // Writes through a duplicate into the shared backing bytes; the caller's buffer keeps its
        // position and byte order.
        eocd.duplicate().order(ByteOrder.LITTLE_ENDIAN).putInt(eocd.position() + 16, (int) offset);
    }
}
