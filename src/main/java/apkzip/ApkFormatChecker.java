/*
 * Parses the signing block of the APK at the path and reports whether it holds a V3 entry; a file
 * that is not a ZIP, is unsigned or is malformed gives false.
 */
package apkzip;

import java.io.File;

import apksign.AccountInfoProvider;
import apksign.ZenvaRioManager;

/**
 * The new format is an APK signed with the V3 scheme (a V3 entry in its APK Signing Block).
 */
public class ApkFormatChecker {

    public static final int V3_SIGNATURE_ID = 0xf05368c0;

    public static boolean isNewFormat(String apkPath) {
        try {
            ZenvaRioManager info = AccountInfoProvider.parseSigningInfo(new File(apkPath));
            return AccountInfoProvider.parseIdValuePairs(info.signingBlock.getBuffer()).containsKey(V3_SIGNATURE_ID);
        } catch (Exception e) {
            return false;
        }
    }
}
