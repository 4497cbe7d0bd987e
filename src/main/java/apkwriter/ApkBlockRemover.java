/*
 * Parses the source's signing block, drops the entry for id from the map and writes the rebuilt
 * APK to dest. Contents are always rewritten because lowMemory is false, and an absent id still
 * yields a full copy.
 */
package apkwriter;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;

import apksign.AccountInfoProvider;
import apksign.ZenvaRioManager;

/**
 * Writes src to dest without one id of its APK Signing Block; other entries stay.
 */
public class ApkBlockRemover {

    public static void removeBlock(File src, File dest, int id) throws Exception {
        ZenvaRioManager info = AccountInfoProvider.parseSigningInfo(src);
        Map<Integer, ByteBuffer> pairs = AccountInfoProvider.parseIdValuePairs(info.signingBlock.getBuffer());
        pairs.remove(id);
        ApkChannelWriter.writeSigningBlock(info, pairs, dest, false);
    }
}
