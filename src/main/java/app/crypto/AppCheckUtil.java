/*
 * Static helpers that check whether given packages are installed (two of them at a minimum
 * version), compare dotted version strings, build a sorted query string, pull digits out of text
 * and wrap strings in a JSON array. Each public method first offers its arguments to PatchProxy
 * with changeQuickRedirect and its own numeric id. When that result reports isSupported, its value
 * is returned and the body never runs. The two version-gated checks look up the package and pass
 * its versionName to compareVersions.
 */
package app.crypto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class AppCheckUtil
{
    // Set by the hotfix framework to redirect calls to a patch
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAlipayInstalled(Context activity) {
        // When the proxy reports isSupported, its boxed result is returned as is and the lookup
        // below is skipped; every method in this class opens the same way with its own id.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 797,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // A missing package surfaces as NameNotFoundException, which is swallowed so the
            // method falls through to false; only presence is checked here, not a version.
            if (activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    // Returns a negative value, a positive value or the string comparison result
    // depending on how the first dotted version compares with the second.
    public static int compareVersions(String needVersion, String currentVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{needVersion, currentVersion}, null, changeQuickRedirect, true, 800,
                new Class[]{String.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(needVersion)) {
            return -1;
        }

        // Parts are split on literal dots and each must parse as an int, or NumberFormatException
        // propagates to the caller; the version checks below catch it.
        String[] needVs = needVersion.split("\\.");
        String[] curVs = currentVersion.split("\\.");

        int i = 0;
        // Parts are compared numerically, so "4.10" beats "4.9" because 10 > 9, where a plain
        // string compare would rank it lower.
        for (; i < needVs.length && i < curVs.length; i++) {
            int A = Integer.parseInt(needVs[i]);
            int B = Integer.parseInt(curVs[i]);
            if (A < B)
                return -1;
            else if (A > B)
                return 1;
        }

        if (needVs.length > i) {
            return 1;
        } else if (curVs.length > i) {
            return -1;
        }

        // Reached only when both have the same number of numerically equal parts; the text compare
        // can still be nonzero, e.g. "1.01" against "1.1" is negative because '0' sorts before
        // '1'.
        return needVersion.compareTo(currentVersion);
    }

    public static String buildQueryString(Map<String, String> ps) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ps}, null, changeQuickRedirect, true, 796,
                new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Keys are sorted so the output order does not depend on the map's iteration order, e.g.
        // {b=2, a=1} becomes "a=1&b=2".
        List<String> keys = new ArrayList<String>(ps.keySet());
        Collections.sort(keys);

        String qs = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = ps.get(key);
            // Pairs with null or empty values are left out entirely; keys and values are
            // concatenated without any escaping.
            if (TextUtils.isEmpty(value))
                continue;
            // The separator choice depends on the key's position among all sorted keys, not among
            // the pairs actually written.
            if (i == keys.size() - 1) {
                qs += key + '=' + value;
            } else {
                qs += key + '=' + value + '&';
            }
        }
        return qs;
    }

    public static int parseDigits(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 802,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(string))
            return 1;
        // Every non-digit is removed before parsing, so "v12a3" becomes "123" and yields 123.
        string = Pattern.compile("[^0-9]").matcher(string).replaceAll("").trim();
        int foundNumber = 1;
        try {
            // Text with no digits leaves "" and a digit run too long for an int overflows; both
            // throw here and leave the default of 1.
            foundNumber = Integer.parseInt(string);
        }
        catch (final NumberFormatException e) {
        }
        return foundNumber;

    }

    public static JSONArray toJsonArray(String[] str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 801,
                new Class[]{String[].class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray json = new JSONArray();
        // A null or empty array yields a one-element array holding the fixed default string
        // instead of an empty array.
        if (str == null || str.length <= 0) {
            json.put("ALIPAY");
            return json;
        }

        // Otherwise the strings are added in array order, one element each.
        for (String str1 : str) {
            json.put(str1);
        }
        return json;
    }


    public static boolean isQqSupported(Context context)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 798,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.tencent.mobileqq", 0);
            if (pi != null)
            {
                // The installed versionName goes in as the first argument, so the result is >= 0
                // only when it is at or above "4.7.2": "4.6.9" stops at 6 < 7 and gives false, and
                // a null or empty name gives -1.
                return compareVersions(pi.versionName, "4.7.2") >= 0;
            }
        }
        catch (PackageManager.NameNotFoundException | NumberFormatException e)
        {

        }
        return false;
    }

    public static boolean isMiniHdQqSupported(Context context)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 799,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.tencent.minihd.qq", 0);
            if (pi != null)
            {
                // Same rule with "5.8.0" as the floor; "5.8" ties on its two parts, then has fewer
                // parts, returns -1 and counts as unsupported.
                return compareVersions(pi.versionName, "5.8.0") >= 0;
            }
        }
        catch (PackageManager.NameNotFoundException | NumberFormatException e)
        {

        }
        return false;
    }

}
