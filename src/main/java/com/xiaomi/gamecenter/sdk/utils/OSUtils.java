/*
 * Reads two system properties once and caches the ROM they point to, with its version string and
 * leading version number.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the device's ROM from its system properties.
 */
public class OSUtils {

    public enum ROM {
        MIUI, ColorOS, Other;

        /**
         * Enum constants are shared singletons; these fields are written only in getRom, once,
         * under its lock.
         */
        private int baseVersion = -1;
        private String version;

        public int getBaseVersion() {
            return baseVersion;
        }

        public String getVersion() {
            return version;
        }
    }

    private static ROM rom;

    /**
     * Synchronized and cached, so the properties are read once and every caller sees the same
     * result.
     */
    public static synchronized ROM getRom() {
        if (rom != null) {
            return rom;
        }
        String miui = getProp("ro.miui.ui.version.name");
        String colorOs = getProp("ro.build.version.opporom");
        // MIUI is checked first, so it wins when both properties are set. Other keeps version null
        // and baseVersion -1.
        if (!TextUtils.isEmpty(miui)) {
            rom = ROM.MIUI;
            rom.version = miui;
            rom.baseVersion = parseBase(miui);
        } else if (!TextUtils.isEmpty(colorOs)) {
            rom = ROM.ColorOS;
            rom.version = colorOs;
            rom.baseVersion = parseBase(colorOs);
        } else {
            rom = ROM.Other;
        }
        return rom;
    }

    /**
     * Another entry point to the same cached ROM.
     */
    public static ROM OooO00o() {
        return getRom();
    }

    // "V12.5" gives 12; no leading number gives -1
    private static int parseBase(String version) {
        // Example: "ColorOS 11.2" gives "11". Digits beyond the int range throw, and give -1.
        String digits = version.replaceFirst("^[^0-9]*", "").replaceFirst("[^0-9].*$", "");
        try {
            return digits.isEmpty() ? -1 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * SystemProperties is reached through reflection. Any failure gives "", which reads as an
     * absent property and leads to Other.
     */
    private static String getProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Throwable e) {
            return "";
        }
    }
}
