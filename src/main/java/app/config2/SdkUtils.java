/*
 * Static helpers for MIUI device checks, random values, amount formatting and encoded identifiers.
 * The MIUI version checks rest on getMiuiVersionCode, which reads the ro.miui.ui.version.code
 * system property by reflection and caches it in miuiVersionCode. Tablet detection reads a static
 * field by reflection, and failures fall back to false or an empty string instead of throwing.
 * buildReportParams digests two strings and returns a random slice of the digest together with the
 * slice's position.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

import app.device2.CryptoUtils2;

public class SdkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MIUI_VERSION_4 = 4;
    public static final int MIUI_VERSION_6 = 6;
    // Cached MIUI version code; stays negative until it has been read successfully.
    public static int miuiVersionCode = -1;

    public static boolean isMiuiV6OrLater(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 927, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (getMiuiVersionCode() >= 6) {
            return true;
        } else {
            return false;
        }
    }

    public static int nextRandomInt(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 923, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Random.nextInt(i) yields 0..i-1, so the result lies in 1..i; for example, i=20 gives 1
        // to 20. A non-positive i makes nextInt throw IllegalArgumentException.
        return new Random().nextInt(i) + 1;
    }

    public static String randomId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 921, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Encodes the bytes of a fresh random UUID's text form using CryptoUtils2.encode. The
        // encoding itself is defined there.
        return CryptoUtils2.encode(UUID.randomUUID().toString().getBytes());
    }

    // Amount given in hundredths: whole units when it divides evenly, otherwise two decimals.
    public static String formatAmount(long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 924, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Integer division truncates, so this string is only returned when there is no remainder.
        String whole = String.valueOf(j / 100);
        double amount = (double) j;
        // For example, j=1500 returns "15", while j=1234 falls through and formats 12.34 as
        // "12.34". String.format uses the default locale, so the decimal separator can differ.
        if (amount % 100.0d == 0.0d) {
            return whole;
        }
        Object[] formatArgs = {Double.valueOf(amount / 100.0d)};
        return String.format("%.2f", formatArgs);
    }

    public static String sha1Base64Prefix(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 932, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Flag 8 is Base64.URL_SAFE, so - and _ replace + and /. The 20-byte SHA-1 encodes to
            // 28 characters, and only the first 16 are kept. A null str throws inside the try and
            // yields "".
            return Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(str.getBytes()), 8).substring(0, 16);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMiuiPadV4OrLater(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 925, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!isMiuiV4OrLater(context) || !isMiuiTablet()) {
            return false;
        } else {
            return true;
        }
    }

    public static String buildReportParams(String first, String second) {
        String firstPart = first;
        String secondPart = second;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{firstPart, secondPart}, null, changeQuickRedirect, true, 922, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty inputs become empty strings. For example, ("a", null) digests "a_" and
        // (null, null) digests "_".
        StringBuilder keyBuilder = new StringBuilder();
        if (TextUtils.isEmpty(first)) {
            firstPart = "";
        }
        keyBuilder.append(firstPart);
        keyBuilder.append("_");
        if (TextUtils.isEmpty(second)) {
            secondPart = "";
        }
        keyBuilder.append(secondPart);
        String digest = CryptoUtils2.digestToString(keyBuilder.toString().getBytes());
        // p1 is a random slice of the digest, p2 holds its start and length.
        StringBuilder positionBuilder = new StringBuilder();
        int start = nextRandomInt(20);
        positionBuilder.append(start);
        positionBuilder.append(".");
        // start is 1..20 and length is 1..(digest.length()-start), so start+length never passes
        // the end of the digest. With a 32-character digest and start 5, length is 1..27 and p2
        // reads like "5.12". The digest must be longer than start, or nextRandomInt gets a
        // non-positive bound and throws.
        int length = nextRandomInt(digest.length() - start);
        positionBuilder.append(length);
        String positions = positionBuilder.toString();
        return "&p1=" + digest.substring(start, start + length) + "&p2=" + positions;
    }

    public static String getSystemProperty(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 930, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Invokes the one-argument SystemProperties.get statically, with a null receiver. Any
            // reflection failure, such as the class being absent, returns "".
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class}).invoke((Object) null, new Object[]{str});
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMiuiTablet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 931, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            Class<?> cls = Class.forName("miui.os.Build");
            // A missing class, a missing field or a non-Boolean value throws inside the try and
            // yields false.
            return ((Boolean) cls.getField("IS_TABLET").get(cls)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    public static int getMiuiVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 929, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Reflection runs only while the cache is negative. An unset property gives the default
        // "0", so non-MIUI devices cache 0 and skip later reads. A failed call or a non-numeric
        // value leaves -1, and the read is retried on the next call.
        if (miuiVersionCode < 0) {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                miuiVersionCode = Integer.parseInt((String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{"ro.miui.ui.version.code", "0"}));
            } catch (Exception e) {
            }
        }
        return miuiVersionCode;
    }

    public static boolean isMiuiV1OrLater(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 928, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (getMiuiVersionCode() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMiuiV4OrLater(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 926, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (getMiuiVersionCode() >= 4) {
            return true;
        } else {
            return false;
        }
    }
}
