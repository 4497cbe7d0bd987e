/*
 * Drives SDK sign-in by two routes, chosen by the account adapter. The service route binds to the
 * remote login service and calls its login method under a shared lock. The local route opens a
 * login page and waits for its result. Both report stats, update the shared account holder and the
 * float window, and answer through ResponseCallback. After a successful service login, a
 * background task fetches VIP and member data into SessionInfo and runs the real-name check. The
 * UID helpers read the current user either from the local LoginCache or from the service-side
 * settings held in SessionInfo.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.SdkAccountAdapter;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.UiNavigator;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowController;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import login.request.LoginCache;
import account.login.VipApi;
import account.login.VipLevelFetcher;
import account.model.GameSession;
import account.model.LoginResult;
import account.model.MiAccountInfo;
import account.model.VipInfo;
import account.model.VipInfo2;
import zenvario.AntiLooper;
import zenvario.AntiSdk;
import zenvario.AntiSettings;
import app.anti.info.GameInfo;
import app.anti.info.UserInfo;
import app.config2.SdkLog;
import app.core.LinkHandler;
import app.core.SessionInfo;
import app.device2.DeviceUtils;
import app.floatmenu.FloatMenuManager;
import login.request.LoginRequest;
import sdk.entry.LogEntry;
import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent.StatEventBuilder;
import sdk.ui.widget.InterruptFlags;
import sdk.ui.widget.LoginIntentKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录流程管理类
 */
public class LoginManager {
    /**
     * Random id created fresh by every startLogin call and sent to the login page as the
     * "uploadindex" extra; since it is static, a later startLogin overwrites it for any login
     * still in flight.
     */
    public static String uploadIndex;

    /**
     * Goes straight to the service route, skipping startLogin's state reset and adapter check; the
     * retry path inside loginByService re-enters here with a fresh start time.
     */
    public static void login(Activity activity, ResponseCallback responseCallback, LoginType loginFrom, String accountType, long startTime) {
        loginByService(activity, responseCallback, loginFrom, accountType, startTime);
    }

    /**
     * Asks the service how the float window should show and stores the answer in
     * LinkHandler.floatWindowState: 0 maps to 0, 1, 2 and 5 map to 2, and 3 and 4 map to 1. Any
     * other value, or any thrown error, leaves the old state untouched.
     */
    public static void checkFloatWindowShow() {
        try {
            int shVersion = SDKConnection.getService(true).setFloatWindowShow(MiSdkContext.sdkConfig.getAppId(), MiSdkContext.getInstance().getSdkToken(), LinkHandler.floatWindowType);
            if (shVersion == 0) {
                LinkHandler.floatWindowState = 0;
            } else if (shVersion == 1) {
                LinkHandler.floatWindowState = 2;
            } else if (shVersion == 2) {
                LinkHandler.floatWindowState = 2;
            } else if (shVersion == 5) {
                LinkHandler.floatWindowState = 2;
            } else if (shVersion == 3) {
                LinkHandler.floatWindowState = 1;
            } else if (shVersion == 4) {
                LinkHandler.floatWindowState = 1;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Meant to run off the main thread, since it makes two blocking fetches. It builds a
     * GameSession from the level and member data and publishes it to SessionInfo, but only if the
     * user has not changed while the requests were running.
     */
    public static void refreshVipAndMember(Context context) {
        SdkLog.debug("start refreshVipAndMember");
        String token = "";
        try {
            long uuid = -1;
            // The credentials come from a different place for each login mode: the local token
            // cache, or the service settings entry that loginByService copied into SessionInfo.
            boolean isService = MiSdkContext.getInstance().getAccountAdapter().isServiceLogin();
            if (!isService) {
                // 非服务登录时从本地缓存读取账号信息
                LoginCache loginToken = LoginCache.loadFromToken(MiSdkContext.sdkConfig.getAppId());
                token = loginToken.getToken();
                uuid = loginToken.getUuid();
            } else {
                LogEntry milinkAccountProps = SessionInfo.getInstance().getSettings();
                // With no service settings there is no uid or token to query with, so the session
                // is cleared and nothing is fetched.
                if (milinkAccountProps == null) {
                    SdkLog.error("no milinkAccountProps found");
                    SessionInfo.getInstance().setSessionCallback(null);
                    return;
                }
                uuid = milinkAccountProps.getTimestamp();
                token = milinkAccountProps.getLogId();
            }
            // Either fetch may yield null; the session is still built with whatever came back, so
            // GameSession must accept null parts.
            VipInfo2 userLevelInfo = VipLevelFetcher.fetchUserLevel(context, uuid, token);
            if (userLevelInfo != null) {
                SdkLog.info("userLevelInfo:" + userLevelInfo.toString());
            } else {
                SdkLog.info("userLevelInfo is null");
            }
            VipInfo memInfo = VipApi.fetchVipInfo(context, uuid, token);

            if (memInfo != null) {
                SdkLog.info("memInfo:" + memInfo.toString());
            } else {
                SdkLog.info("memInfo is null");
            }
            SdkLog.error("end refreshVipAndMember request");
            GameSession session;
            // getCurrentUid is read again after the network calls. If another account logged in
            // meanwhile (for example, uid 1001 fetched but 1002 now current), the results are
            // dropped so they are never attached to the wrong user.
            if (uuid == getCurrentUid()) {
                session = new GameSession(uuid, isService, userLevelInfo, memInfo);
            } else {
                SdkLog.error("user changed, ignore");
                return;
            }

            SessionInfo.getInstance().setSessionCallback(session);
            // The menu is dismissed only after the new session is set; errors anywhere above are
            // logged and leave the previous session in place.
            FloatMenuManager.getInstance().dismissMenu();
        } catch (Exception e) {
            SdkLog.error("refreshVipAndMember error " + e.getMessage());
        }
    }

    /**
     * Returns the uid for the active login mode, or -1 when service settings are missing; in that
     * case it also clears the session callback as a side effect, which getCurrentFuid does not do.
     */
    public static long getCurrentUid() {
        boolean isService = MiSdkContext.getInstance().getAccountAdapter().isServiceLogin();
        if (!isService) {
            LoginCache loginCache = LoginCache.loadFromToken(MiSdkContext.sdkConfig.getAppId());
            return loginCache.getUuid();
        } else if (isService) {
            LogEntry milinkAccountProps = SessionInfo.getInstance().getSettings();
            if (milinkAccountProps == null) {
                SdkLog.error("no milinkAccountProps found");
                SessionInfo.getInstance().setSessionCallback(null);
                return -1;
            }
            return milinkAccountProps.getTimestamp();
        }
        return -1;
    }

    /**
     * Runs the real-name and minor-protection check after a service login. It blocks on a network
     * request, so it is called from the background task in loginByService.
     */
    public static void verifyRealName(Context context, MiAccountInfo account) {
        int sdkVersionCode = DeviceInfo.getServiceVersionCode(context);
        if (sdkVersionCode >= 7600000) {
            //7.6以上版本游戏不拦截
            return;
        }
        LogEntry milinkAccountProps = SessionInfo.getInstance().getSettings();
        if (milinkAccountProps == null) {
            SdkLog.error("no milinkAccountProps found");
            SessionInfo.getInstance().setSessionCallback(null);
            return;
        }
        // The settings entry's timestamp is used as the service token here, and a value of zero or
        // less stops the check before any request is sent.
        long serviceToken = milinkAccountProps.getTimestamp();
        if (serviceToken <= 0) {
            SdkLog.error("no serviceToken found in service");
            return;
        }
        LoginRequest request = new LoginRequest(context, "login", MiSdkContext.sdkConfig.getAppId(), String.valueOf(serviceToken), String.valueOf(account.getUidString()), account.getSessionId());
        String result = request.execute();
        SdkLog.debug(result);
        // These defaults hold when the response is empty: errCode stays -1, so the branch below is
        // skipped and no callbacks are set.
        int errCode = -1;
        boolean isAdult = false;
        String pi = "";
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                errCode = json.optInt("errorCode");
                isAdult = json.optBoolean("isAdult");
                pi = json.optString("pi");
                SdkLog.error("verify errcode=====", String.valueOf(errCode));
            } catch (JSONException e) {
                // A response that is not valid JSON ends the check with no state changed.
                return;
            }
        }
        // Any positive code sets the game state and the account. For example, errCode 404 marks
        // GameInfo with true. The time callback is set for adults, for 407 as a minor, and for 404
        // as a visitor only when anti settings are enabled. Other positive codes skip the time
        // callback.
        if (errCode > 0) {
            GameInfo gameInfo = new GameInfo(MiSdkContext.sdkConfig.getAppId(), context.getPackageName(), errCode == 404, false);
            AntiSdk.setStateCallback(gameInfo);
            UserInfo userInfo = new UserInfo(String.valueOf(serviceToken), String.valueOf(account.getUidString()), account.getSessionId());
            userInfo.setPi(pi);
            if (isAdult) {
                userInfo.setAdult(true);
                AntiSdk.setTimeCallback(userInfo);
            } else {
                if (errCode == 407) {
                    userInfo.setAdult(false);
                    AntiSdk.setTimeCallback(userInfo);
                } else if (errCode == 404) {
                    if (AntiSettings.antiEnabled) {
                        userInfo.setVisitor(true);
                        AntiSdk.setTimeCallback(userInfo);
                    }
                }
            }
            AntiSdk.setAccount(context.getPackageName());
        }

    }


    /**
     * Entry point for a fresh login. It resets the current user and account, then picks the local
     * route before the service route. If the adapter reports neither mode, nothing runs and
     * responseCallback is never called.
     */
    public static void startLogin(final Activity activity, final ResponseCallback responseCallback, final LoginType loginFrom, final String accountType, final long startTime) {
        uploadIndex = DeviceUtils.randomId();
        try {
            // Stats failures are swallowed so reporting can never block a login.
            SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(1).build());
        } catch (Exception e1) {
        }
        SdkAccountAdapter adapter = MiSdkContext.getInstance().getAccountAdapter();
        SessionInfo.getInstance().clearUserInfo();
        MiSdkContext.getInstance().getAccountHolder().setAccountInfo(null);
        if (adapter.isLocalLogin()) {
            SdkLog.error("执行本地登录");
            loginLocalAccount(activity, false, responseCallback);
        } else if (adapter.isServiceLogin()) {
            SdkLog.error("执行游戏服务登录");
            loginByService(activity, responseCallback, loginFrom, accountType, startTime);
        }
    }

    /**
     * Does all of its work on the shared thread pool and returns at once. Every path ends by
     * calling responseCallback and clearing the login-in-progress flag in the finally block.
     */
    public static void loginByService(final Activity activity, final ResponseCallback responseCallback, LoginType loginFrom, String accountType, long startTime) {
        SdkLog.info(SdkLog.TAG, "MiAccountLogin_Begin");
        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2300).build());
        ThreadPoolUtils.getExecutor().submit(new Runnable() {

            @Override
            public void run() {
                try {
                    SdkLog.debug(SdkLog.TAG, "start_login_by_service");
                    long startConnectTime = System.currentTimeMillis();
                    MiSdkContext.loginSuccess = false;
                    OSUtils.ROM rom = OSUtils.getRom();
                    // The explicit context bind is skipped on the two ROM names listed; all other
                    // ROMs bind the activity before checkAndConnect.
                    if (!"MIUI".equalsIgnoreCase(rom.name()) && !"ColorOS".equalsIgnoreCase(rom.name())) {
                        SDKConnection.bindContext(activity);
                    }
                    MiSdkContext miSdkContext = MiSdkContext.getInstance();
                    // A result of 0 means the service is connected; any other value takes the
                    // failure branch at the bottom, which reports the connect time and answers
                    // -102.
                    int checkResult = SDKConnection.checkAndConnect();
                    if (checkResult == 0) {// 绑定成功
                        long connectTimeCost = System.currentTimeMillis() - startConnectTime;
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2011).setPageEventId(String.valueOf(connectTimeCost)).build());
                        SdkLog.info(SdkLog.TAG, "connect is ok connectTimeCost="+connectTimeCost);
                        Bundle infoBundle = new Bundle();
                        infoBundle.putString("loginType", loginFrom.toString());
                        if (!TextUtils.isEmpty(accountType)) {
                            infoBundle.putString("accountType", accountType);
                        }
                        infoBundle.putString("sdkVersion", "SDK_MI_SP_3.4.5");
                        infoBundle.putLong("startTime", startConnectTime);
                        LoginResult loginResult;
                        MiAccountInfo miAccountInfo = null;
                        // The lock keeps the remote login call and the account-holder update
                        // atomic against other code that holds MiSdkContext.loginLock. The account
                        // is stored only when a result exists, its code is not -116, and it
                        // carries an account.
                        synchronized (MiSdkContext.loginLock) {
                            SdkLog.debug(MiSdkContext.logTag, "start_miLogin");
                            loginResult = SDKConnection.getLoginService().miLogin(miSdkContext.getSdkToken(), null, infoBundle);
                            SdkLog.debug(MiSdkContext.logTag, "end_miLogin");
                            if (loginResult != null && loginResult.getErrcode() != -116 && (miAccountInfo = loginResult.getAccount()) != null) {
                                miSdkContext.getAccountHolder().setAccountInfo(miAccountInfo);
                            }
                        }
                        SdkLog.info("MiAccountLogin_LoginResult:" + loginResult);
                        // SessionInfo receives the raw result, even null, before any error
                        // handling, and the in-progress flag is cleared before the callback so the
                        // game can start a new login from inside it.
                        SessionInfo.getInstance().setUserInfo(loginResult);
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2012).build());
                        miSdkContext.setLoginInProgress(false);
                        if (loginResult != null) {
                            // Code -18008 clears all login state and is reported to the game as
                            // -102, not as the original code.
                            if (loginResult.getErrcode() == -18008) {
                                miSdkContext.clearLoginState();
                                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4011).build());
                                responseCallback.onResponse(-102, null);
                                FloatWindowController.getInstance().dismiss();
                                return;
                            } else if (loginResult.getErrcode() == 0) {
                                String uuid = miSdkContext.getUidString();
                                AntiLooper.getInstance().checkAntiState();
                                SdkDataReporter.setFuid(uuid);
                                try {
                                    // The uid string becomes the numeric fuid; a value that does
                                    // not parse, or is null, falls back to 0 rather than failing
                                    // the login.
                                    DeviceInfo2.setFuid(Long.parseLong(uuid));
                                } catch (Exception e1) {
                                    DeviceInfo2.setFuid(0);
                                }
                                // Total login time is measured from the caller's startTime, not
                                // from the connect start. For example, a startTime 1200 ms before
                                // this line sends "1200" as the page event id.
                                long loginTime = System.currentTimeMillis() - startTime;
                                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(20).setSdkSessionId(getLoginResultInfo(loginResult)).setExtraInfo(uuid).setPageEventId(String.valueOf(loginTime)).build());
                                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2100).setSdkSessionId(getLoginResultInfo(loginResult)).setExtraInfo(uuid).build());
                            } else {
                                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4012).build());
                                FloatWindowController.getInstance().dismiss();
                            }
                            // Code -116 answers with the platform account instead of the login
                            // result's account, matching the earlier rule that stores no account
                            // for this code.
                            if (loginResult.getErrcode() == -116) {
                                SdkLog.info("MIO-LoginInfo", "code" + loginResult.getErrcode() + "platform_account_is_null:" + (miSdkContext.getPlatformAccount() == null));
                                responseCallback.onResponse(loginResult.getErrcode(), miSdkContext.getPlatformAccount());
                            } else {
                                // Post-login work runs only when an account was stored. The
                                // service settings are copied into SessionInfo first, because
                                // refreshVipAndMember and verifyRealName both read them from
                                // there.
                                if (miAccountInfo != null) {
                                    SessionInfo.getInstance().setSessionCallback(null);
                                    LogEntry accountProps = miSdkContext.getSettingsEntry();
                                    if (accountProps != null) {
                                        SessionInfo.getInstance().setSettings(accountProps);
                                    }
                                    // A final copy is needed so the inner Runnable can capture the
                                    // account.
                                    final MiAccountInfo accountCopy = miAccountInfo;
                                    ThreadPoolUtils.getExecutor().submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshVipAndMember(activity);
                                            verifyRealName(activity, accountCopy);
                                        }
                                    });
                                    // The connection holder is released before the float window
                                    // state is queried; checkFloatWindowShow opens its own service
                                    // reference through getService(true).
                                    SDKConnection.getConnectionHolder().release();
                                    checkFloatWindowShow();
                                    MiSdkContext.loginSuccess = true;
                                    FloatWindowController.getInstance().show();
                                }
                                SdkLog.info("MIO-LoginInfo", "code" + loginResult.getErrcode() + "account_is_null:" + (loginResult.getAccount() == null));
                                responseCallback.onResponse(loginResult.getErrcode(), loginResult.getAccount());
                            }
                        } else {
                            SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4015).build());
                            responseCallback.onResponse(-102, null);
                            FloatWindowController.getInstance().dismiss();
                        }
                    } else {
                        long connectTimeCost = System.currentTimeMillis() - startConnectTime;
                        SdkLog.info(SdkLog.TAG, "MiAccountLogin_fail_cause_of_checkAndConnect connectTimeCost="+connectTimeCost);
                        MiSdkContext.getInstance().setLoginInProgress(false);
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4010).setPageEventId(String.valueOf(connectTimeCost)).build());
                        responseCallback.onResponse(-102, null);
                        FloatWindowController.getInstance().dismiss();
                    }
                } catch (Exception e) {
                    SdkLog.error(SdkLog.TAG, "login_by_service_fail_cause_of:"+SdkLog.getStackTraceText(e));
                    MiSdkContext.getInstance().setLoginInProgress(false);
                    // DeadObjectException is tested before RemoteException because it is a
                    // subclass of it; in the reverse order the 2301 event could never be reported.
                    if (e instanceof DeadObjectException) {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2301).build());
                    } else if (e instanceof RemoteException) {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2302).setSessionId(SdkLog.getStackTraceText(e)).build());
                    } else {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2303).setSessionId(SdkLog.getStackTraceText(e)).build());
                    }
                    // A usable activity means the failure is final and answered at once. An
                    // unusable one, such as a backgrounded activity, is waited on and then
                    // retried.
                    if (MiSdkContext.isActivityValid(activity)) {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4013).setSessionId(SdkLog.getStackTraceText(e)).build());
                        responseCallback.onResponse(-102, null);
                        FloatWindowController.getInstance().dismiss();
                        return;
                    } else {
                        try {
                            // Blocks this worker thread, polling every 500 ms, until the activity
                            // regains window focus; an activity that is finishing or destroyed
                            // ends the wait so the failure below is reported.
                            while (!activity.hasWindowFocus() && !activity.isFinishing() && !activity.isDestroyed()) {
                                try {
                                    Thread.sleep(0x1f4);
                                } catch (InterruptedException ie) {
                                }
                            }
                            if (MiSdkContext.isActivityValid(activity)) {
                                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2010).build());
                                // The retry re-enters the whole service login with a new start
                                // time. Its outcome is delivered through the same
                                // responseCallback, so this attempt returns without answering.
                                login(activity, responseCallback, loginFrom, accountType, System.currentTimeMillis());
                                return;
                            }
                            SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4014).build());
                            responseCallback.onResponse(-102, null);
                            FloatWindowController.getInstance().dismiss();
                        } catch (Exception e2) {
                            responseCallback.onResponse(-102, null);
                            FloatWindowController.getInstance().dismiss();
                        }
                    }
                } finally {
                    // Runs on every exit, including the early returns, so the flag cannot stay set
                    // after this task ends.
                    MiSdkContext.getInstance().setLoginInProgress(false);
                }
            }
        });
    }

    /**
     * 拉起账号登录页面
     *
     * @param isLogout 是否登出
     */
    public static void loginLocalAccount(final Activity activity, final boolean isLogout, final ResponseCallback responseCallback) {
        // Opens the account page on a pool thread and blocks that thread until the page calls
        // back. It then maps the page's result code to third-party login, stats and the final
        // callback.
        SdkLog.debug(SdkLog.TAG, "LocalOAuthLogin_Begin");
        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2044).build());
        ThreadPoolUtils.getExecutor().submit(new Runnable() {

            @Override
            public void run() {
                MiSdkContext.loginSuccess = false;
                // The empty array serves only as a monitor, and the one-element boolean array is a
                // mutable flag the callback can set. Checking it in a loop handles a callback that
                // fires before wait is reached and any spurious wake-up.
                final byte[] lock = new byte[0];
                final boolean[] done = new boolean[1];
                final ActionTransfor.ActionData transfer = new ActionTransfor.ActionData();
                transfer.extras.putBoolean("islogout", isLogout);
                transfer.extras.putString("uploadindex", uploadIndex);
                SdkLog.info("MiGameSDK", "open_login_account_page");
                InterruptFlags.setFlag(LoginIntentKeys.KEY_LOGIN_ACCOUNT);
                UiNavigator.launchLoginPage(activity, LoginIntentKeys.KEY_LOGIN_ACCOUNT, transfer, new ActionTransfor.ResultCallback() {
                    @Override
                    public void onResult(ActionTransfor.ActionData resultData) {
                        // The page's result is copied into the same ActionData that was sent, so
                        // the code after the wait reads resultCode and extras from transfer.
                        transfer.copyFrom(resultData);
                        synchronized (lock) {
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                }, true);
                // 等待登录页面返回结果
                synchronized (lock) {
                    while (!done[0]) {
                        try {
                            lock.wait();
                        } catch (Exception e) {
                        }
                    }
                }
                // The interrupt flag set before the page opened is cleared only after the result
                // arrives, so it covers the whole time the page is up.
                InterruptFlags.clearFlag(LoginIntentKeys.KEY_LOGIN_ACCOUNT);
                MiAccountInfo accountInfo = transfer.extras.getParcelable("account");
                int miliAccountType = transfer.extras.getInt("accountType");
                long uid = transfer.extras.getLong("uid");
                SdkLog.info("MiGameSDK", "end_login_account_page_info=" + accountInfo + "|accountType=" + miliAccountType + "|errcode=" + transfer.resultCode);
                // With no account, codes -15, -16 and -17 hand off to third-party login with a
                // channel name or null. Those paths return without calling responseCallback, and
                // any other code reports 2047 and still answers below.
                if (accountInfo == null) {
                    if (transfer.resultCode == -15) {// 跳转微信进行第三方登录
                        MiSdkContext.getInstance().setLoginInProgress(false);
                        MiSdkContext.getInstance().loginByThirdParty(activity, MiSdkContext.REQUEST_CODE_LOGIN, "wechat");
                        return;
                    } else if (transfer.resultCode == -16) {// 跳转微博进行第三方登录
                        MiSdkContext.getInstance().setLoginInProgress(false);
                        MiSdkContext.getInstance().loginByThirdParty(activity, MiSdkContext.REQUEST_CODE_LOGIN, "weibo");
                        return;
                    } else if (transfer.resultCode == -17) {
                        MiSdkContext.getInstance().setLoginInProgress(false);
                        MiSdkContext.getInstance().loginByThirdParty(activity, MiSdkContext.REQUEST_CODE_LOGIN, null);
                        return;
                    } else {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2047).build());
                    }
                } else {
                    // Only code 0 with an account stores it in the account holder and shows the
                    // float window. An account returned with another code is not stored, and code
                    // -12 is counted under its own event.
                    if (transfer.resultCode == 0) {
                        SdkLog.info("MiGameSDK", "pkgName:" + activity.getPackageName() + ",code:" + transfer.resultCode);
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(20).setSdkSessionId(String.valueOf(miliAccountType)).setExtraInfo(String.valueOf(uid)).build());
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2045).build());
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2100).build());
                        MiSdkContext.getInstance().getAccountHolder().setAccountInfo(accountInfo);
                        SessionInfo.getInstance().setSessionCallback(null);
                        MiSdkContext.loginSuccess = true;
                        FloatWindowController.getInstance().show();
                    } else {
                        if (transfer.resultCode == -12) {
                            SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(10).build());
                        } else {
                            SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2046).build());
                        }
                    }
                }
                // loginSuccess is decided here only by whether an account came back, so a non-zero
                // code that still carries an account ends with loginSuccess set to true.
                MiSdkContext.getInstance().setLoginInProgress(false);
                if (accountInfo == null) {
                    MiSdkContext.loginSuccess = false;
                    SdkLog.info("MIO-LoginInfo", "Login_failed:MiAccountInfo_is_null");
                } else {
                    MiSdkContext.loginSuccess = true;
                    SdkLog.info("MIO-LoginInfo", "Login_success");
                }
                // The game always receives the page's own result code, even in failure cases that
                // the service route would map to -102.
                responseCallback.onResponse(transfer.resultCode, accountInfo);
            }
        });
    }

    /**
     * Used as the session id field of the login stats events; it returns the account's uid string.
     */
    public static String getLoginResultInfo(LoginResult loginResult) {
        return getResultAccountId(loginResult);
    }

    /**
     * Returns an empty string when the result or its account is null, so stats builders never
     * receive null.
     */
    public static String getResultAccountId(LoginResult loginResult) {
        if (loginResult == null || loginResult.getAccount() == null) {
            return "";
        }

        return loginResult.getAccount().getUidString();
    }

    /**
     * Same lookup as getCurrentUid but boxed. It returns -1 when service settings are missing or
     * an exception occurs, and it does not clear the session callback.
     */
    public static Long getCurrentFuid() {
        SdkLog.error("start getCurrentAccountFuid");
        long fuid = -1L;
        try {
            MiSdkContext miSdkContext = MiSdkContext.getInstance();
            SdkAccountAdapter adapter = miSdkContext.getAccountAdapter();
            boolean isService = adapter.isServiceLogin();
            if (!isService) {
                LoginCache loginToken = LoginCache.loadFromToken(MiSdkContext.sdkConfig.getAppId());
                fuid = loginToken.getUuid();
                return fuid;
            } else {
                LogEntry milinkAccountProps = SessionInfo.getInstance().getSettings();
                if (milinkAccountProps == null) {
                    SdkLog.error("no milinkAccountProps found");
                    return -1L;
                }
                fuid = milinkAccountProps.getTimestamp();
                return fuid;
            }
        } catch (Exception e) {
            SdkLog.error("getCurrentAccountFuid error " + e.getMessage());
            return fuid;
        }
    }
}
