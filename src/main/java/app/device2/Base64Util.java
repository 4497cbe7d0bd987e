/*
 * Converts bytes to and from Base64 text in Android's URL-safe alphabet. Each method first offers
 * its call to PatchProxy and returns the proxy's result when isSupported is true.
 */
package app.device2;

import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class Base64Util {
    // Hot-fix redirect hook, set at runtime by the patch loader
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encodeBase64(byte[] bytes)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1954, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        // Flag 10 is URL_SAFE|NO_WRAP, so the output has no line breaks and keeps its padding, and
        // each '=' then becomes '.'. For example, {0xFB,0xFF} gives "-_8=" and then "-_8.".
        return Base64.encodeToString(bytes, 10).replaceAll("=", ".");
    }

    public static byte[] decodeBase64(String encstr)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{encstr}, null, changeQuickRedirect, true, 1955, new Class[]{String.class}, byte[].class);
        // Flag 8 is URL_SAFE; encstr is passed to the decoder unchanged.
        return proxy.isSupported ? (byte[])proxy.result : Base64.decode(encstr, 8);
    }

}
