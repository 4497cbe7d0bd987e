/*
 * Adds or replaces one signing block entry and writes the APK back: parse the sections, edit the
 * id map, rebuild the block, then write contents, block, central directory and EOCD in that order.
 * Every section is in memory before writing starts, so dest may be the source file.
 */
package apkwriter;

import com.xiaomi.gamecenter.channel.writer.ChannelWriteException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import apksign.AccountInfoProvider;
import apksign.ZenvaRioManager;
import apkzip.ZipEocdUtil;

/**
 * Writes id-value entries into the APK Signing Block and rewrites the file around the new block.
 */
public class ApkChannelWriter {

    public static final int CHANNEL_BLOCK_ID = 0x4D494859;

    public static void writeChannel(File apkFile, int id, String value, boolean lowMemory) throws ChannelWriteException {
        try {
            ZenvaRioManager info = AccountInfoProvider.parseSigningInfo(apkFile);
            Map<Integer, ByteBuffer> pairs = AccountInfoProvider.parseIdValuePairs(info.signingBlock.getBuffer());
            // put replaces any value already stored under the id; the value is the string's UTF-8
            // bytes.
            pairs.put(id, ByteBuffer.wrap(value.getBytes(StandardCharsets.UTF_8)).order(ByteOrder.LITTLE_ENDIAN));
            writeSigningBlock(info, pairs, apkFile, lowMemory);
        } catch (Exception e) {
            // Parsing, layout and I/O failures all reach the caller as ChannelWriteException.
            throw new ChannelWriteException("write channel fail: " + e.getMessage(), e);
        }
    }

    /**
     * Writes contents, the block built from the pairs, the central directory and the EOCD (with
     * the central directory offset moved by the block's change in size) to dest. With lowMemory
     * and dest being the source, the unchanged contents are not written again.
     */
    public static void writeSigningBlock(ZenvaRioManager info, Map<Integer, ByteBuffer> pairs, File dest, boolean lowMemory) throws IOException {
        ByteBuffer block = AccountInfoProvider.buildSigningBlock(pairs);
        ByteBuffer contents = info.contents.getBuffer();
        ByteBuffer centralDir = info.centralDir.getBuffer();
        ByteBuffer eocd = info.eocd.getBuffer();
        // The central directory now starts right after the contents and the new block; the new
        // offset is written into the EOCD bytes in memory.
        ZipEocdUtil.setCentralDirOffset(eocd, contents.remaining() + block.remaining());
        try (RandomAccessFile raf = new RandomAccessFile(dest, "rw")) {
            // When the file already reaches the end of the contents, those bytes are taken to be
            // the same contents and are skipped.
            if (lowMemory && raf.length() >= contents.remaining()) {
                raf.seek(contents.remaining());
            } else {
                raf.seek(0);
                raf.write(contents.array(), contents.arrayOffset() + contents.position(), contents.remaining());
            }
            raf.write(block.array(), block.arrayOffset() + block.position(), block.remaining());
            raf.write(centralDir.array(), centralDir.arrayOffset() + centralDir.position(), centralDir.remaining());
            raf.write(eocd.array(), eocd.arrayOffset() + eocd.position(), eocd.remaining());
            // Truncates whatever remains when the new layout is shorter than the old file.
            raf.setLength(raf.getFilePointer());
        }
    }
}
