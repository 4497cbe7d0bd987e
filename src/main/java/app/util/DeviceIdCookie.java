/*
 * Cookie setter that uses the name deviceId and a value computed as a hashed device id from the
 * Application stored in AppState. applyCookie and syncWithWebView forward to the base class's
 * write and sync paths. Each value request computes a new hash.
 */
package app.util;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.id.HashedDeviceIdUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class DeviceIdCookie extends BaseCookieSetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void applyCookie(String cookieValue, CookieManager cookieManager) {
        if (!PatchProxy.proxy(new Object[]{cookieValue, cookieManager}, this, changeQuickRedirect, false, 834, new Class[]{String.class, CookieManager.class}, Void.TYPE).isSupported) {
            // Writes the given value under deviceId. This path skips getCookieValue.
            super.setCookie(cookieManager, cookieValue);
        }
    }

    public void syncWithWebView(WebView webView) {
        if (!PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 833, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            // Goes through the base sync path, which reads the value from getCookieValue below.
            super.syncCookies(webView);
        }
    }

    @Override
    public String getCookieName() {
        return "deviceId";
    }

    @Override
    public String getCookieValue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 835, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Computed again on each call. AppState.getApplicationContext throws here when enforceInit
        // is set and no context has been stored.
        return new HashedDeviceIdUtil(AppState.getApplicationContext()).getHashedDeviceId();
    }
}
