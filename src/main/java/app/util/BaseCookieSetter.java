/*
 * Base class for writing one named cookie into the WebView cookie store for the account domain
 * constant. Subclasses supply the cookie name and value. setCookie writes a caller-given value
 * under the subclass's name. syncCookies instead reads the subclass's own value, writes it and
 * then flushes it through CookieSyncManager.
 */
package app.util;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public abstract class BaseCookieSetter {
    public static final String ACCOUNT_DOMAIN = "https://.account.xiaomi.com";
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getCookieName();

    public abstract String getCookieValue();

    public static void writeCookie(CookieManager cookieManager, String cookieName, String cookieValue) {
        // Does nothing when the manager is null or when the name or value is empty. For example,
        // name deviceId and value abc are written as deviceId=abc; against the account domain.
        if (!PatchProxy.proxy(new Object[]{cookieManager, cookieName, cookieValue}, null, changeQuickRedirect, true, 812, new Class[]{CookieManager.class, String.class, String.class}, Void.TYPE).isSupported && cookieManager != null && !TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
            cookieManager.setCookie("https://.account.xiaomi.com", String.format("%s=%s;", cookieName, cookieValue));
        }
    }

    public final void setCookie(CookieManager cookieManager, String cookieValue) {
        if (!PatchProxy.proxy(new Object[]{cookieManager, cookieValue}, this, changeQuickRedirect, false, 811, new Class[]{CookieManager.class, String.class}, Void.TYPE).isSupported) {
            // The cookie value comes from the caller, not from getCookieValue.
            writeCookie(cookieManager, getCookieName(), cookieValue);
        }
    }

    public final void syncCookies(WebView webView) {
        // Nothing is written or synced when the WebView is null.
        if (!PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 810, new Class[]{WebView.class}, Void.TYPE).isSupported && webView != null) {
            String cookieValue = getCookieValue();
            // An empty subclass value skips both the write and the sync.
            if (!TextUtils.isEmpty(cookieValue)) {
                // The sync manager is created from the WebView's context before the write, so sync
                // can flush the cookie just set.
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                writeCookie(cookieManager, getCookieName(), getCookieValue());
                cookieSyncManager.sync();
            }
        }
    }
}
