// Stand-in for the hot-patch library's patch-info provider (not served): what the host tells the
// patch manager about itself when it asks for patches.
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface MiPatchInfoProvider {
    String getAppId();

    String getVersionCode();

    boolean isTestEnvironment();

    HashMap<String, String> getProperties();

    String getExtra();
}
