// Stand-in for the Xiaomi account SDK's HashedDeviceIdUtil (com.xiaomi.gamecenter.sdk.id): the
// device id that account pages see, here the SHA-1 hex of the device's ANDROID_ID ("" when the
// context or the id is missing).
package com.xiaomi.gamecenter.sdk.id;

import android.content.Context;
import android.provider.Settings;
import java.security.MessageDigest;

public class HashedDeviceIdUtil {
    private final Context context;

    public HashedDeviceIdUtil(Context context) {
        this.context = context;
    }

    public String getHashedDeviceId() {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(androidId.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
