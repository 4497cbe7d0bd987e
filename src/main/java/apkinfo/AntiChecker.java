/*
 * Looks up one entry of the APK Signing Block by id and decodes its value as UTF-8, using
 * AccountInfoProvider to locate and split the block.
 */
package apkinfo;

import com.xiaomi.gamecenter.channel.st.verify.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import apksign.AccountInfoProvider;
import apksign.ZenvaRioManager;

/**
 * Reads one id-value entry of the APK Signing Block as UTF-8 text.
 */
public class AntiChecker {

    /**
     * Null when the block has no such id or the file cannot be read.
     */
    public static String readIdValue(File apkFile, int id) throws SignatureNotFoundException {
        // SignatureNotFoundException for an APK without a block, and IllegalArgumentException for
        // a malformed pair list, are not caught here.
        try {
            ZenvaRioManager info = AccountInfoProvider.parseSigningInfo(apkFile);
            ByteBuffer value = AccountInfoProvider.parseIdValuePairs(info.signingBlock.getBuffer()).get(id);
            if (value == null) {
                return null;
            }
            byte[] bytes = new byte[value.remaining()];
            // duplicate copies the bytes through a separate position, so the buffer held in the
            // map is not advanced.
            value.duplicate().get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
