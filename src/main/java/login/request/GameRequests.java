/*
 * Static entry points that each wrap one request: role upload, service-token fetch and last-login
 * lookup. Each method checks PatchProxy first, then builds a fresh request object for the single
 * call. It turns the outcome into a simple value: failure or a missing reply becomes 0, an empty
 * string or null respectively.
 */
package login.request;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

import account.model.RoleInfo;
import account.model.SdkConfig2;
import app.config2.SdkLog;

/**
 * 包装与游戏通讯的相关请求
 */
public final class GameRequests {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报角色信息
     *
     * @param roleInfo  角色信息
     * @param sdkConfig sdk 配置
     * @return 服务端返回的code，无返回时为0
     */
    public static int uploadGameRole(RoleInfo roleInfo, SdkConfig2 sdkConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roleInfo, sdkConfig}, null, changeQuickRedirect, true, 1004, new Class[]{RoleInfo.class, SdkConfig2.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // A null reply returns 0, and so does a reply without "code". Callers therefore cannot
        // tell either case from a server code of 0.
        JSONObject ret = new BelneRiaRequest(roleInfo, sdkConfig).upload();
        SdkLog.debug("MessageFactory_uploadGameRole_ret::" + ret);
        return (ret == null) ? 0 : ret.optInt("code", 0);
    }

    /**
     * 请求游戏服务端的service token的接口
     *
     * @param context     当前的context实例
     * @param appId       游戏appId
     * @param launchFrom  调起sdk渠道
     * @param versionCode 游戏内建版本号
     * @param versionName 游戏展示版本号
     * @return 服务端返回内容，失败时为空字符串
     */
    public static String requestServiceToken(Context context, String appId, String launchFrom,
                                             int versionCode, String versionName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, appId, launchFrom, new Integer(versionCode), versionName}, null, changeQuickRedirect, true, 1002, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A new request object is built per call, so no state carries over between token requests.
        return new GameLaunchRequest(context, appId, launchFrom, versionCode, versionName).requestServiceToken();
    }

    /**
     * 请求游戏侧的最后一次登录信息
     */
    public static GameLastLoginInfo requestGameLastLoginInfo(Context context, long appId, String nonce, SdkConfig2 sdkConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(appId), nonce, sdkConfig}, null, changeQuickRedirect, true, 1003, new Class[]{Context.class, Long.TYPE, String.class, SdkConfig2.class}, GameLastLoginInfo.class);
        if (proxy.isSupported) {
            return (GameLastLoginInfo) proxy.result;
        }
        // A null reply is passed on as null, so callers must check before reading fields. Any
        // non-null reply becomes an instance even when retCode reports failure, leaving errorCode
        // for the caller to inspect.
        JSONObject retObj = new LoginAppAccountRequest(context, appId, nonce, sdkConfig).execute();
        if (retObj == null) {
            return null;
        }
        return new GameLastLoginInfo(retObj);
    }

}
