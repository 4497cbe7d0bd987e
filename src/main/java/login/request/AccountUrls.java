/*
 * Builds the endpoint URLs for the account and login requests. Every path-based URL is appended to
 * baseUrl(), so one TestModeHelper.isVerbose() result moves the oauth, last-login, init,
 * role-upload and real-name requests together. riskSafeUrl picks its own page host with the same
 * test. All methods except realNameUrl first ask PatchProxy and return its result when it reports
 * isSupported.
 */
package login.request;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.config2.TestModeHelper;

public class AccountUrls {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and non-final, and baseUrl reads it on every call, so assigning it changes every
     * non-verbose URL built after the assignment.
     */
    public static String releaseBaseUrl = "https://api.gamesdk.example";
    /**
     * oauth接口url
     */
    public static String oauthUrl() {
        // When the proxy result is supported, its value replaces the URL built below. The integer
        // argument differs per method (991 to 996 in this class).
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 992, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return baseUrl() + "/misdk/v2/oauth";
    }

    /**
     * 获取最后登录账号信息的url
     */
    public static String loginAppAccountUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 993, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return baseUrl() + "/migc-sdk-account/getLoginAppAccount_v2";
    }

    /**
     * 账号初始化url
     */
    public static String accountInitUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 994, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return baseUrl() + "/migc-sdk-init/accountInit";
    }

    /**
     * 风控安全页面url
     */
    public static String riskSafeUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 995, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Both pages end in '?' so a caller can append a query string such as a=1 directly.
        return TestModeHelper.isVerbose() ?
                "http://fe-staging.gamesdk.example/v2/risk-safe/index.html?" :
                "https://cdn.gamesdk.example/game/newAct/risk-safe/index.html?";
    }

    public static String baseUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 991, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, with isVerbose() false, oauthUrl() returns releaseBaseUrl followed by
        // "/misdk/v2/oauth".
        return TestModeHelper.isVerbose() ?
                "http://staging-api.gamesdk.example" : releaseBaseUrl;
    }

    public static String roleInfoUploadUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 996, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return baseUrl() + "/migc-sdk-account/role-info/upload";
    }

    /**
     * Real-name status of a login, on the account service like the other account requests.
     */
    public static String realNameUrl() {
        // Has no PatchProxy lookup of its own, so only the lookup inside baseUrl can change its
        // result.
        return baseUrl() + "/migc-sdk-account/realNameInfo";
    }
}
