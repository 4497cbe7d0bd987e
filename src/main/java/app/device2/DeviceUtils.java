/*
 * Static helpers that detect MIUI version, tablet mode and second-space membership by reflection
 * on platform classes, plus small hashing, formatting and query-building routines. The MIUI
 * version code is read once and kept in a public static field, which isMiui, isMiUIV4 and isMiUIV6
 * compare against; isInXSpace and isMiuiTablet build on those checks. Reflection failures are
 * swallowed and become neutral results such as an empty string, false, -1 or null.
 */
package app.device2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import app.storage.EncryptedPreferences;

public class DeviceUtils {
    public static final int MIUI_V4 = 4;

    public static final int MIUI_V6 = 6;

    /**
     * Cache for getMiuiVersionCode, where -1 means not read yet; it stays -1 when reflection or
     * parsing fails, so the lookup is tried again on the next call.
     */
    public static int CACHED_MIUI_VERSION = -1;

    public static String randomId() {
        return CryptoUtils2.encodeBytes(UUID.randomUUID().toString().getBytes());
    }

    public static int randomInt(int ticks) {
        // Returns a value in 1..ticks inclusive, so ticks 20 gives 1 to 20; nextInt throws
        // IllegalArgumentException when ticks is zero or negative.
        return new Random().nextInt(ticks) + 1;
    }

    public static String getTimeDiff() {
        // With no stored "difftime" value, the result is the current time in milliseconds;
        // otherwise it is now minus the stored number. A stored value that is not a number makes
        // Long.valueOf throw NumberFormatException.
        String value = EncryptedPreferences.getInstance().getString("difftime");
        long now = Calendar.getInstance().getTimeInMillis();
        return !TextUtils.isEmpty(value) ? String.valueOf(now - Long.valueOf(value)) : String.valueOf(now);
    }

    /**
     * Treats v as hundredths: 1200 gives "12", while 1234 gives "12.34". String.format uses the
     * default locale, so the decimal separator can differ between devices.
     */
    public static String formatAmount(long v) {
        String ret = String.valueOf(v / 100);
        if (v % 100d != 0) {
            ret = String.format("%.2f", v / 100d);
        }
        return ret;
    }



    public static String sha1Short(final String input) {
        try {
            final MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            // The 20-byte digest encodes to 28 Base64 characters, and the first 16 are kept.
            // getBytes uses the platform charset, and any exception, including one from a null
            // input, returns an empty string.
            return Base64.encodeToString(sha1.digest(input.getBytes()), Base64.URL_SAFE).substring(0, 16);
        } catch (Exception e) {
            return "";
        }
    }





    public static boolean isMiUIV6(Context context) {
        return getMiuiVersionCode() >= MIUI_V6;
    }

    public static String getSystemProperty(String propName) {
        String line = "";

        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            // Calls the static SystemProperties.get(String) through reflection; any failure leaves
            // the empty string as the result.
            line = (String) method.invoke(null, propName);
        } catch (Exception e) {
            // ignore
        }

        return line;
    }

    public static boolean isTablet() {
        boolean isTablet = false;
        try {
            Class clz = Class.forName("miui.os.Build");
            Field field = clz.getField("IS_TABLET");
            // Reads the static IS_TABLET flag of miui.os.Build, so devices without that class
            // report false.
            isTablet = (boolean) field.get(clz);
        } catch (Exception e) {
            // ignore
        }
        return isTablet;
    }

    public static int getMiuiVersionCode() {
        if (CACHED_MIUI_VERSION < 0) {
            try {
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method method = spClz.getMethod("get", String.class, String.class);
                // The two-argument get falls back to "0". A device without the property therefore
                // caches 0 and is not queried again; only a reflection or parse failure leaves -1.
                String versionCode = (String) method.invoke(spClz, "ro.miui.ui.version.code", "0");
                final int value = Integer.parseInt(versionCode);
                CACHED_MIUI_VERSION = value;
            } catch (Exception e) {
                // ignore
            }
        }
        return CACHED_MIUI_VERSION;
    }

    public static boolean isInXSpace(Context context) {
        // Checked only on version code 6 or higher. It asks XSpaceUserHandle whether this
        // process's uid belongs to it, and any failure or non-Boolean result gives false.
        if (isMiUIV6(context)) {
            try {
                int uid = Process.myUid();
                Class clz = Class.forName("miui.securityspace.XSpaceUserHandle");
                Method method = clz.getMethod("isUidBelongtoXSpace", int.class);
                Object result = method.invoke(clz, uid);
                if (result instanceof Boolean) {
                    return (boolean) result;
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * 是否为在miui上
     * @param context 上下文
     * @return boolean
     */
    public static boolean isMiui(Context context) {
        // Both 0 (property missing) and -1 (lookup failed) count as not MIUI.
        return getMiuiVersionCode() > 0;
    }
    public static String hashBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Hex-encodes the raw bytes, runs CryptoUtils2.digestBytes over the UTF-8 bytes of that
        // hex text, and hex-encodes the result. A null input returns null.
        String sha1 = HmacSha1Util.toHex(bytes).toString();
        try {
            bytes = CryptoUtils2.digestBytes(sha1.getBytes("UTF-8"));
            String md5 = HmacSha1Util.toHex(bytes).toString();
            return md5;
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        return null;
    }
    public static String buildQueryParams(String gameId,String productCode) {

        // Missing ids become empty strings around the "_". spos is in 1..20 and dlen is in
        // 1..(length - spos). For example, a 32-character string with spos 5 allows dlen 1..27 and
        // yields "&p1=<substring>&p2=5.<dlen>". The digest string must be longer than spos, or
        // randomInt throws.
        String randomStr = CryptoUtils2.digestToString((((!TextUtils.isEmpty(gameId)) ? gameId : "") + "_" + ((!TextUtils.isEmpty(productCode)) ? productCode : "")).getBytes());
        int spos = randomInt(20);
        int dlen = randomInt(randomStr.length() - spos);
        String d = randomStr.substring(spos, spos + dlen);
        StringBuilder params = new StringBuilder();
        params.append("&");
        params.append("p1");
        params.append("=");
        params.append(d);
        params.append("&");
        params.append("p2");
        params.append("=");
        params.append("" + spos + "." + dlen);
        return params.toString();
    }

    /**
     * 是否为miui且为平板
     */
    public static boolean isMiuiTablet(Context context) {
        // Needs version code 4 or higher and the IS_TABLET flag.
        return isMiUIV4(context) && isTablet();
    }

    public static boolean isMiUIV4(Context context) {
        return getMiuiVersionCode() >= MIUI_V4;
    }

    /**
     * Returns a two-element array of {hash of the first signing certificate, versionCode as text},
     * or null when the package is not found. Only signatures[0] is used.
     */
    public static String[] getPackageSignature(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String[] version = null;
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info != null) {
                version = new String[2];
                version[0] = hashBytes(info.signatures[0].toByteArray());
                version[1] = info.versionCode + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return version;
    }

}
