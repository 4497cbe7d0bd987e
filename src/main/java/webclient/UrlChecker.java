/*
 * Static helpers that push scripts into a page and classify URLs. loadJavaScript passes a script,
 * Base64-encoded, to the page's JsBridge._handleMessageFromClient. The is* predicates test a URL
 * by scheme prefix, substring, list prefix, exact list match or parsed host suffix. Each method
 * first offers its call to PatchProxy.proxy and returns that result when it reports the call as
 * handled. Except isOnlineMigcUrl and isTrustedWebUrl, the predicates need a non-null URL.
 */
package webclient;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.config2.TestModeHelper;
import app.config2.SdkLog;

import app.device2.Base64Util2;

public class UrlChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * isNotLotteryUrl matches URLs against these entries with startsWith, not by host.
     */
    public static final String[] LOTTERY_URLS = {
            "http://m.500.com/info/kaijiang/ssc/",
    };


    public static final String[] SUPPORT_URLS = {
            "https://support.vendor.example/page/index/v2?tag=cn&token=YOUR_SUPPORT_TOKEN&encry=none"
    };
    /**
     * isNotTrustedHost compares entries with the whole string it is given, not with a parsed host.
     */
    public static final String[] TRUSTED_HOSTS = {
            "mistsore",
    };

    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";

    //客服页面
    public static final String SUPPORT_URL = "https://support.vendor.example/page/index/v2?tag=cn&token=YOUR_SUPPORT_TOKEN&encry=none";

    /**
     * 将脚本经Base64编码后通过JsBridge加载
     * @param webView
     * @param js
     */

    public static void loadJavaScript(WebView webView, String js) {
        if (PatchProxy.proxy(new Object[]{webView, js}, null, changeQuickRedirect, true, 2205, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null webView makes the call a no-op; a null js throws inside the try and is swallowed
        // along with every listed error, so a failed load is silent.
        if (webView != null) {
            try {
                SdkLog.debug("load javascript string:" + js);
                StringBuilder stringBuilder = new StringBuilder();
                // The script reaches the loaded URL only in encoded form, as the single quoted
                // argument of the page-side function.
                stringBuilder.append("javascript:JsBridge._handleMessageFromClient('")
                        .append(Base64Util2.encode(js.getBytes())).append("');");
                webView.loadUrl(stringBuilder.toString());
                SdkLog.error("load javascript url:" + stringBuilder.toString());
                if (TestModeHelper.isVerbose()) {
                    // The builder is cleared and reused for an unencoded copy that is only logged,
                    // never loaded.
                    stringBuilder.delete(0, stringBuilder.length());
                    SdkLog.debug("load javascript:" + (stringBuilder.append("javascript:JsBridge._handleMessageFromClient('").append(js)
                            .append("');").toString()));
                }
            } catch (NoClassDefFoundError | NoSuchFieldError | NoSuchMethodError | OutOfMemoryError | Exception ignore) {
            }
        }
    }

        /**
         * http
         *
         * @param uri url
         * @return 以http开头时返回 <code>true</code>
         */
        public static boolean isHttpUrl(String uri) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 2199, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return uri.startsWith("http");
        }

        /**
         *
         * @param url
         * @return 自定义协议链接或非http链接时返回 true
         */
        public static boolean isExternalUrl(String url) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2200, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return (url.startsWith("migame://") || url.startsWith("misubject://")
                    || url.startsWith("miaccount://") || url.startsWith("mistartgame://")
                    || url.startsWith("micharge://") || url.startsWith("mihistory://")
                    || url.startsWith("migameinstall://")
                    || (url.startsWith("migamecenter://") &&  !url.startsWith(JsMessageHandler.SETRESULT_PREFIX))
                    || url.startsWith("mihttp://") || url.startsWith("micategory://")
                    || url.startsWith("misubjectlist://")) || !isHttpUrl(url);
        }

        public static boolean isOnlineMigcUrl(String url) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2201, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // The marker may sit anywhere, in path or query; null gives false instead of throwing.
            return ((url != null) && (url.indexOf("/migc-ol/") != -1));
        }

        /** 彩票 **/
        public static boolean isNotLotteryUrl(String url) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2202, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // With an empty list every URL gives true; any matching prefix gives false.
            if (LOTTERY_URLS.length > 0) {
                for (String str: LOTTERY_URLS) {
                    if (url.startsWith(str)) {
                        return false;
                    }
                }
            }
            return true;
        }


        /**
         * 是否不是客服页面
         *
         * @param url
         * @return
         */
        public static boolean isNotSupportUrl(String url) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2203, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (SUPPORT_URLS.length > 0) {
                for (String str: SUPPORT_URLS) {
                    // Prefix match, so the listed URL with "&x=1" appended still counts as the
                    // support page and gives false.
                    if (url.startsWith(str)) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * 是否不在可信列表中
         *
         * @param url
         * @return
         */
        public static boolean isNotTrustedHost(String url) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2204, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            boolean notTrusted = true;
            for (String str: TRUSTED_HOSTS) {
                // TextUtils.equals tolerates null, so a null url matches nothing and gives true.
                if (TextUtils.equals(str, url)) {
                    notTrusted = false;
                    break;
                }
            }
            return notTrusted;
        }


    /** 安全域名判断 **/
    public static boolean isTrustedWebUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2206, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        //url 是否为可信域名
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // In verbose test mode every non-blank URL counts as trusted, before any host check.
        if (TestModeHelper.isVerbose()) {
            return true;
        }
        try {
            // A URL without a scheme, such as "a.example/x", parses with no host and gives false.
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            SdkLog.error("webkit host=" + host);
            // Each suffix begins with a dot, so "pay.vendor.example" matches while
            // "xvendor.example" does not; only the two listed bare domains pass without a
            // subdomain.
            return (host.endsWith(".vendor.example") || host.endsWith(".vendor-main.example") || host.endsWith(".vendor-games.example")
                    || host.endsWith(".vendor-net.example") || host.endsWith(".vendor-books.example") || host.endsWith(".vendor-os.example")
                    || host.endsWith(".vendor-pay.example") || host.endsWith(".vendor-box.example")
                    || TextUtils.equals(host, "vendor.example") || TextUtils.equals(host, "vendor-main.example"));
        } catch (Exception ignore) {
        }
        return false;
    }
}
