/*
 * Parses the signing block and rewrites the APK without the channel entry, passing lowMemory on to
 * the writer; when there is no such entry the file is left untouched.
 */
package apkwriter;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;

import apksign.AccountInfoProvider;
import apksign.ZenvaRioManager;

/**
 * Removes the channel entry from an APK's signing block.
 */
public class GameLog {

    public static void clearChannel(File apkFile, boolean lowMemory) throws Exception {
        ZenvaRioManager info = AccountInfoProvider.parseSigningInfo(apkFile);
        Map<Integer, ByteBuffer> pairs = AccountInfoProvider.parseIdValuePairs(info.signingBlock.getBuffer());
        if (pairs.remove(ApkChannelWriter.CHANNEL_BLOCK_ID) != null) {
            ApkChannelWriter.writeSigningBlock(info, pairs, apkFile, lowMemory);
        }
    }
}
