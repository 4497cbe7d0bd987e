/*
 * Locates the APK Signing Block from the central directory offset stored in the EOCD, checks its
 * magic and both size fields, and splits the file into four sections. parseIdValuePairs turns the
 * block into an ordered id map whose values share the file's byte array. buildSigningBlock
 * serializes such a map back into a block, so writers parse, edit the map, then build.
 */
package apksign;

import com.xiaomi.gamecenter.channel.st.verify.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import apkzip.ZipEocdUtil;

/**
 * Reads and builds the APK Signing Block that sits between the ZIP contents and the central
 * directory: uint64 size, id-value pairs (uint64 length, uint32 id, value), uint64 size, magic.
 */
public class AccountInfoProvider {

    public static final int V2_SIGNATURE_ID = 0x7109871a;
    public static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    /**
     * With requireV2Block true the block must hold a V2 signature; false accepts any block.
     */
    public static boolean hasV2Signature(File apkFile, boolean requireV2Block) {
        try {
            ZenvaRioManager info = parseSigningInfo(apkFile);
            // With requireV2Block false any parseable block gives true; every failure, including a
            // file that is not a ZIP, gives false.
            return !requireV2Block || parseIdValuePairs(info.signingBlock.getBuffer()).containsKey(V2_SIGNATURE_ID);
        } catch (Exception e) {
            return false;
        }
    }

    public static ZenvaRioManager parseSigningInfo(File apkFile) throws IOException, SignatureNotFoundException {
        byte[] data = ZipEocdUtil.readFile(apkFile);
        int eocdOffset = ZipEocdUtil.findEocdOffset(data);
        if (eocdOffset < 0) {
            throw new IOException("not a zip file: " + apkFile);
        }
        ByteBuffer eocd = ByteBuffer.wrap(data, eocdOffset, data.length - eocdOffset);
        int cdOffset = (int) ZipEocdUtil.getCentralDirOffset(eocd);
        ByteBuffer all = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // 32 bytes is the smallest possible block: two 8-byte sizes and the 16-byte magic.
        if (cdOffset < 32 || cdOffset > eocdOffset) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block");
        }
        for (int i = 0; i < MAGIC.length; i++) {
            if (data[cdOffset - MAGIC.length + i] != MAGIC[i]) {
                throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
            }
        }
        // The footer size sits 24 bytes before the central directory, and the header copy lies
        // size + 8 bytes earlier; for size 40 the block starts 48 bytes before the central
        // directory.
        long sizeInFooter = all.getLong(cdOffset - 24);
        long blockOffset = cdOffset - sizeInFooter - 8;
        if (sizeInFooter < 24 || blockOffset < 0 || all.getLong((int) blockOffset) != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes do not match");
        }
        ZenvaRioManager info = new ZenvaRioManager();
        // All sections wrap the one array read from the file, so writing them back does not depend
        // on the file staying intact.
        info.contents = new ZenvaRioManager.Section(ByteBuffer.wrap(data, 0, (int) blockOffset), 0);
        info.signingBlock = new ZenvaRioManager.Section(
                ByteBuffer.wrap(data, (int) blockOffset, (int) (cdOffset - blockOffset)), blockOffset);
        info.centralDir = new ZenvaRioManager.Section(ByteBuffer.wrap(data, cdOffset, eocdOffset - cdOffset), cdOffset);
        info.eocd = new ZenvaRioManager.Section(eocd, eocdOffset);
        return info;
    }

    public static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer signingBlock) {
        ByteBuffer block = signingBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // end excludes the trailing 8-byte size and the 16-byte magic, and the skip below passes
        // the leading size.
        int end = block.limit() - 24;
        block.position(block.position() + 8);
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
        while (block.position() < end) {
            long length = block.getLong();
            // Each length counts the 4-byte id plus the value, so a length below 4, or past what
            // is left before the footer, is rejected.
            if (length < 4 || length > end - block.position()) {
                throw new IllegalArgumentException("bad id-value pair length: " + length);
            }
            int id = block.getInt();
            ByteBuffer value = block.slice();
            value.limit((int) length - 4);
            // A repeated id keeps the later value but stays at the earlier position in the map.
            pairs.put(id, value.order(ByteOrder.LITTLE_ENDIAN));
            block.position(block.position() + (int) length - 4);
        }
        return pairs;
    }

    public static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> pairs) {
        // size counts everything after the leading size field: the pairs, the footer size and the
        // magic; with no pairs it is 24 and the buffer is 32 bytes.
        long size = 8 + MAGIC.length;
        for (ByteBuffer value : pairs.values()) {
            size += 8 + 4 + value.remaining();
        }
        ByteBuffer block = ByteBuffer.allocate((int) (8 + size)).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size);
        for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
            block.putLong(4 + pair.getValue().remaining());
            block.putInt(pair.getKey());
            block.put(pair.getValue().duplicate());
        }
        block.putLong(size);
        block.put(MAGIC);
        // flip makes the buffer readable from the first byte to the last one written.
        block.flip();
        return block;
    }
}
