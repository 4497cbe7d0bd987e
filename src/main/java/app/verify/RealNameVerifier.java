/*
 * Drives a real-name check for a signed-in player. verify() runs a background request with the
 * stored ids, and onPostExecute either reports success to the StatusListener or opens
 * MiVerifyActivity with a built URL. startVerify and showVerifyPage are a static route to the same
 * activity: they fill any missing ids from LoginCache or the SDK account info before launching it.
 * Every listener passed to showVerifyPage is appended to the shared static callbacks list, which
 * keeps it until clearCallbacks runs. The task's parsed result writes bgUrl and configId, and
 * buildVerifyUrl reads them afterwards, so parsing must come before building the URL.
 */
package app.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import account.model.MiAccountInfo;
import zenvario.AntiSdk;
import app.anti.info.GameInfo;
import app.anti.info.UserInfo;
import app.config2.SdkLog;
import app.config2.TestModeHelper;
import app.device.DeviceInfo;
import app.device.StatusListener;
import app.device2.ReportManager;
import login.request.LoginCache;
import login.request.LoginRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifier {

    /**
     * Both base URLs end in "?" so query pairs can be appended directly; the staging one is chosen
     * whenever TestModeHelper.isVerbose() is true.
     */
    public static final String RELEASE_VERIFY_URL = "https://verify.example/pages/realname/index.html?";
    public static final String STAGING_VERIFY_URL = "http://verify-staging.example/sdk-fe/realname/index.html?";
    /**
     * Each method checks this first through PatchProxy; when the proxy result isSupported, the
     * method returns at once, with the proxied value where it has one, and its own body never
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appId;
    public Activity activity;
    public String userId;
    public String actionType;
    /**
     * bgUrl and configId start as null and zero and are set only from a parsed response in
     * VerifyTask.onPostExecute.
     */
    public String bgUrl;
    public int configId;
    public String sessionId;
    public StatusListener callback;
    public String openId;
    /**
     * Shared by all instances and never trimmed here, so passing the same listener again adds a
     * duplicate entry.
     */
    public static List<StatusListener> callbacks = new ArrayList<StatusListener>();

    /**
     * Returns the live list, not a copy, so callers see and can change the same entries.
     */
    public static List<StatusListener> getCallbacks() {
        return callbacks;
    }

    public static void clearCallbacks() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2084, new Class[0], void.class).isSupported) {
            return;
        }
        callbacks.clear();
    }

    /**
     * Stores the identifiers that both the background request and buildVerifyUrl read; nothing is
     * validated here.
     */
    public RealNameVerifier(Activity activity, String appId, String actionType, String userId, String sessionId, String openId) {
        this.activity = activity;
        this.appId = appId;
        this.actionType = actionType;
        this.userId = userId;
        this.sessionId = sessionId;
        this.openId = openId;
    }

    public static void startVerify(Context context, String actionType, int status, StatusListener callback) {
        if (PatchProxy.proxy(new Object[]{context, actionType, new Integer(status), callback}, null, changeQuickRedirect, true, 2085,
                new Class[]{Context.class, String.class, int.class, StatusListener.class}, void.class).isSupported) {
            return;
        }
        // With no account info the listener only gets onBegin and no page opens; otherwise the
        // page is opened with no preset URL or ids, so showVerifyPage looks them up itself.
        if (MiSdkContext.getInstance().getSdkConfig().getAccountInfo() == null) {
            if (callback != null) {
                callback.onBegin();
            }
        } else {
            showVerifyPage(context, null, actionType, status, null, null, null, callback);
        }
    }


    public static void showVerifyPage(Context context, String verifyUrl, String actionType, int code, String usId, String sesId, String opId, StatusListener callback) {
        if (PatchProxy.proxy(new Object[]{context, verifyUrl, actionType, new Integer(code), usId, sesId, opId, callback}, null, changeQuickRedirect,
                true, 2086,
                new Class[]{Context.class, String.class, String.class, int.class, String.class, String.class,
                String.class, StatusListener.class}, void.class).isSupported) {
            return;
        }
        // The listener is added before any check, so it stays in the list even on the early
        // returns below.
        callbacks.add(callback);
        // 未传入登录信息时，从登录模块获取
        String userId = usId;
        String sessionId = sesId;
        String openId = opId;
        // If either userId or openId is empty, all three values are replaced, including a
        // sessionId that was passed in.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(openId)) {
            // Cached login data for the app id takes priority; the account info is consulted only
            // when no cache entry exists.
            LoginCache loginCacheData = LoginCache.loadByUid(MiSdkContext.getInstance().getSdkConfig().getAppId());
            if (loginCacheData != null) {
                userId = loginCacheData.getServiceToken();
                openId = String.valueOf(loginCacheData.getAppAccountId());
                sessionId = loginCacheData.getUserId();
            } else {
                MiAccountInfo account = MiSdkContext.getInstance().getSdkConfig().getAccountInfo();
                if (account == null) {
                    if (MiSdkContext.getContext() != null) {
                        Toast.makeText(MiSdkContext.getContext(), "登录状态异常，请重新登录", Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        callback.onBegin();
                    }
                    return;
                } else {
                    // In this branch userId comes from ReportManager, not from the account; an
                    // empty value ends the flow with a toast and onBegin.
                    userId = ReportManager.getAppIdString();
                    openId = account.getUidString();
                    sessionId = account.getSessionId();
                    if (TextUtils.isEmpty(userId)) {
                        if (MiSdkContext.getContext() != null) {
                            Toast.makeText(MiSdkContext.getContext(), "游戏服务版本过低", Toast.LENGTH_SHORT).show();
                        }
                        if (callback != null) {
                            callback.onBegin();
                        }
                        return;
                    }
                }
            }
        }

        // A caller-supplied URL is used as is. Only an empty one triggers the default query, which
        // always sends configId=0 and carries no token or bgUrl, unlike buildVerifyUrl.
        if (TextUtils.isEmpty(verifyUrl)) {
            StringBuffer bufferUrl = new StringBuffer();
            bufferUrl.append(TestModeHelper.isVerbose() ? STAGING_VERIFY_URL : RELEASE_VERIFY_URL);

            bufferUrl.append("fuid=" + userId + "&");
            bufferUrl.append("cid=" + DeviceInfo.getChannel(context) + "&");
            bufferUrl.append("sid=" + sessionId + "&");

            bufferUrl.append("configId=" + "0" + "&");
            bufferUrl.append("appid=" + MiSdkContext.getInstance().getSdkConfig().getAppId() + "&");
            bufferUrl.append("ua=" + DeviceInfo.sdkId + "&");
            bufferUrl.append("status=" + code + "&");
            bufferUrl.append("ver=SDK_MI_SP_3.4.5&");
            bufferUrl.append("actionType=" + actionType + "&");
            bufferUrl.append("pid=7010");
            verifyUrl = bufferUrl.toString();
        }

        // The activity receives these keys inside the "_bundle_info" extra, so the key names must
        // match on both sides.
        Bundle bundle = new Bundle();
        bundle.putString("_url", verifyUrl);
        bundle.putInt("_code", code);
        bundle.putBoolean("_visitorMode", false);
        bundle.putString("_actionType", actionType);
        bundle.putString("_uId", userId);
        bundle.putString("_session", sessionId);
        bundle.putString("_openId", openId);
        // When AntiSdk reports an activity, it replaces the passed context as the starter of the
        // page.
        Context currContext = AntiSdk.getActivity();
        context = currContext == null ? context : currContext;
        SdkLog.error("MiAntiSDK", "showVerify: " +  context);
        Intent intent = new Intent(context, MiVerifyActivity.class);
        intent.putExtra("_bundle_info", bundle);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        // REORDER_TO_FRONT brings an existing MiVerifyActivity forward instead of stacking another
        // copy.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    /**
     * Builds the retry URL from this instance's fields. It adds the service token when a
     * LoginCache entry exists for appId, and the URL-encoded bgUrl when the last response gave
     * one. For example, configId 3 and bgUrl "a b" append "configId=3&bgUrl=a+b&" before the final
     * pid pair.
     */
    public String buildVerifyUrl(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 2083,
                new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer bufferUrl = new StringBuffer();
        bufferUrl.append(TestModeHelper.isVerbose() ? STAGING_VERIFY_URL : RELEASE_VERIFY_URL);

        LoginCache tokenCache = LoginCache.loadByUid(appId);

        bufferUrl.append("fuid=" + userId + "&");
        bufferUrl.append("cid=" + DeviceInfo.getChannel(activity) + "&");
        bufferUrl.append("sid=" + sessionId + "&");
        if (tokenCache != null) {
            bufferUrl.append("token=" + tokenCache.getServiceToken() + "&");
        }

        bufferUrl.append("appid=" + appId + "&");
        bufferUrl.append("status=" + code + "&");
        bufferUrl.append("ua=" + DeviceInfo.sdkId + "&");
        bufferUrl.append("ver=SDK_MI_SP_3.4.5&");
        bufferUrl.append("actionType=" + actionType + "&");
        bufferUrl.append("configId=" + configId + "&");
        if (!TextUtils.isEmpty(bgUrl)) {
            try {
                // UTF-8 is always available on the platform, so the catch below does not fire in
                // practice; if it did, bgUrl would simply be left out.
                bufferUrl.append("bgUrl=" + URLEncoder.encode(bgUrl, "UTF-8") + "&");
            } catch (UnsupportedEncodingException e) {
            }
        }
        bufferUrl.append("pid=7010");
        SdkLog.error("VerifyNameUrl:" + bufferUrl.toString());
        return bufferUrl.toString();
    }

    /**
     * 开始验证
     */
    public void verify(StatusListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2082, new Class[]{StatusListener.class},
                void.class).isSupported) {
            return;
        }
        // Saved for onPostExecute, which calls it without a null check, so a null listener there
        // throws.
        this.callback = callback;
        // The task copies userId, sessionId and actionType at call time, but it still reads appId,
        // openId and activity from this verifier when it runs.
        VerifyTask task = new VerifyTask(userId, sessionId, actionType);
        // Runs on the shared executor from ThreadPoolUtils rather than AsyncTask's default serial
        // one, so several checks may overlap.
        task.executeOnExecutor(ThreadPoolUtils.getExecutor());
    }

    /**
     * An inner class, so onPostExecute can write bgUrl and configId on the enclosing verifier and
     * call its buildVerifyUrl.
     */
    public class VerifyTask extends AsyncTask<Integer, Void, String> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String userId, sessionId, actionType;

        public VerifyTask(String userId, String sessionId, String actionType) {
            this.userId = userId;
            this.sessionId = sessionId;
            this.actionType = actionType;
        }

        private String requestVerify(Integer... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2087,
                    new Class[]{Integer[].class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Any exception from the request is swallowed and leaves the empty string, which
            // onPostExecute maps to code -1.
            String ret = "";
            try {
                LoginRequest request = new LoginRequest(activity, actionType, appId, userId, openId, sessionId);
                ret = request.execute();
                SdkLog.debug("verify result=====", ret);
            } catch (Exception e) {
            }
            return ret;
        }

        @Override
        public String doInBackground(Integer... params) {
            return requestVerify(params);
        }

        @Override
        public void onPostExecute(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2088, new Class[]{String.class},
                    void.class).isSupported) {
                return;
            }
            super.onPostExecute(result);
            // The code stays -1 for an empty response, becomes -2 for unparsable JSON, and
            // otherwise takes the PayResult error code.
            int resultVerify = -1;
            PayResult data = null;
            String extraData = "";
            boolean isAdult = false;
            if (!TextUtils.isEmpty(result)) {
                try {
                    data = new PayResult(new JSONObject(result));
                    resultVerify = data.getErrorCode();
                    isAdult = data.isAdult();
                    bgUrl = data.getBgUrl();
                    configId = data.getConfId();
                    extraData = data.getExtraData();
                    SdkLog.debug("VerifyIDTask_verify_errcode=" + resultVerify);
                } catch (JSONException e) {
                    resultVerify = -2;
                    SdkLog.debug("VerifyIDTask_onPostExecute_Exception:" + SdkLog.getStackTraceText(e));
                }
            } else {
                resultVerify = -1;
            }
            if (data == null && resultVerify != -1 && resultVerify != -2) {
                resultVerify = -3;
            }
            // onRetry fires for every result before the outcome callback, so listeners get it even
            // on success.
            callback.onRetry();

            // Only a "login" action pushes game and user state into AntiSdk; other actions only
            // notify the listener.
            boolean isLogin = "login".equals(actionType);
            if (isLogin) {
                // GameInfo gets true as its third argument only when the code is 404.
                GameInfo gameInfo = new GameInfo(appId, activity.getPackageName(), resultVerify == 404, false);
                AntiSdk.setStateCallback(gameInfo);
            }
            UserInfo userInfo = new UserInfo(String.valueOf(userId), String.valueOf(openId), sessionId);
            userInfo.setPi(extraData);
            // isAdult is checked first, so an adult result succeeds whatever the error code. Code
            // 407 marks the user non-adult, and -1, -2 and 406 succeed without touching AntiSdk.
            // For example, an empty response gives -1 and onSuccess, while code 405 opens the page
            // with status=405 in its URL.
            if (isAdult) {
                if (isLogin) {
                    userInfo.setAdult(true);
                    AntiSdk.setTimeCallback(userInfo);
                    AntiSdk.setAccount(activity.getPackageName());
                }
                callback.onSuccess();
            } else if (resultVerify == 407) {
                if (isLogin) {
                    userInfo.setAdult(false);
                    AntiSdk.setTimeCallback(userInfo);
                    AntiSdk.setAccount(activity.getPackageName());
                }
                callback.onSuccess();
            } else if (resultVerify == -2 || resultVerify == -1 || resultVerify == 406) {
                callback.onSuccess();
            } else {
                // bgUrl and configId were already set from this response above, so buildVerifyUrl
                // uses this reply's values.
                showVerifyPage(activity, buildVerifyUrl(resultVerify), actionType, resultVerify, userId, sessionId, openId, callback);
            }
        }
    }
}
