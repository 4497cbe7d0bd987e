// Stand-in for the ad mediation SDK's splash helpers (not served).
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.Map;

public class SplashAdUtils {
    public static AdSlot createSplashAdSlot(Context context, AdInternalConfig config, String adType) {
        return new AdSlot.Builder().setCodeId(config.adPositionId).build();
    }

    /** The bid price the network put in the ad's extra info, 0 when it gives none. */
    public static double getEcpm(Map<String, Object> extra) {
        Object price = extra == null ? null : extra.get("price");
        if (price instanceof Number) {
            return ((Number) price).doubleValue();
        }
        try {
            return price == null ? 0 : Double.parseDouble(price.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
