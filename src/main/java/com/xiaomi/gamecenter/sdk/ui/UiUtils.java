/*
 * Picks a SchemeType for a URL by its prefix, ignoring case; a null, empty or unmatched URL gives
 * OTHER.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

/**
 * Sorts the links a web page opens by scheme.
 */
public class UiUtils {

    public enum SchemeType {
        GAMECENTER, MIBICENTER, HTTP, MIGAMESDK, OTHER
    }

    public static SchemeType getSchemeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return SchemeType.OTHER;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("migamecenter://")) {
            return SchemeType.GAMECENTER;
        } else if (lower.startsWith("mibi://")) {
            return SchemeType.MIBICENTER;
        } else if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return SchemeType.HTTP;
        } else if (lower.startsWith("migamesdk://")) {
            return SchemeType.MIGAMESDK;
        }
        return SchemeType.OTHER;
    }
}
