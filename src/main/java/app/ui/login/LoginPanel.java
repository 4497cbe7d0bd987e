/*
 * Drives a sign-in flow shown as a dimmed, empty overlay; all routing runs through one Handler on
 * the main looper. The constructor starts one of two pool tasks: an account-selection page through
 * tryAutoLogin, or a method-selection page through startAutoLogin. Each task blocks in runMiLogin
 * or runQqLogin for the page result and posts it as MSG_START_AUTO_LOGIN or MSG_START_LOGIN, and
 * the handler then starts an account or web login whose UiEventListener callbacks on this panel
 * post further messages. A login JSON passes real-name verification before finishWithAccount puts
 * the account in the action extras and finishes with 0; failures end with a negative code or
 * reopen the method page. Every sender checks handler for null, and onDestroy clears and nulls it,
 * so later callbacks are dropped.
 */
package app.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.UiNavigator;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.ResultCallback;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.ActionData;
import com.xiaomi.gamecenter.sdk.ui.BaseAction;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import app.verify.RealNameVerifier;

import account.model.MiAccountInfo;
import account.model.SdkConfig2;

import app.device.StatusListener;

import app.config2.SdkLog;

import account.login.AccountData;
import task.AccountLoginTask;
import task.AccountProfileLoginTask;
import login.request.LoginCache;

import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent.StatEventBuilder;

import sdk.ui.widget.AlertDialogFactory;
import sdk.ui.widget.LoginIntentKeys;
import sdk.ui.widget.ProgressDialogs;
import sdk.ui.widget.UiEventListener;

import app.login.web.VerifyBridge;

import zenvario.AntiSettings;

import anti.ui.AntiAlertLauncher;

import app.util3.ResourceUtil;

import app.device2.AccountStore;
import app.device2.ReportManager;

import auth.AccountLoginHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * config, context, container and contentView are used here without being declared, so they come
 * from BaseAction; implementing UiEventListener lets the panel be handed to AccountLoginTask and,
 * through WebLoginListener, to AccountProfileLoginTask as the receiver of their outcomes.
 */
public class LoginPanel extends BaseAction implements UiEventListener {
    /**
     * Read by the PatchProxy.proxy check at the top of this class's methods; when the proxy
     * reports isSupported, the method returns at once (with the proxy's result when it has a
     * return type) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "MiGameSDK";
    /**
     * Message codes for the main-looper handler; any what value that matches none of them, such as
     * the negative codes posted by sendEmptyMessage, lands in the default branch and finishes with
     * -102.
     */
    public static final int MSG_ERROR = 20000;
    public static final int MSG_SHOW_PROGRESS = 20001;
    public static final int MSG_HIDE_PROGRESS = 20002;
    public static final int MSG_ERROR_CODE = 20003;
    public static final int MSG_TOAST = 40000;
    public static final int MSG_LOGIN_RESULT = 30001;
    public static final int MSG_START_LOGIN = 50000;
    public static final int MSG_START_AUTO_LOGIN = 50001;
    public static final int MSG_REAL_NAME_CHECK = 60000;
    /**
     * Created by showProgress only when null and set back to null by dismissProgress only after a
     * showing dialog is dismissed, so a second showProgress with new text leaves an existing
     * dialog as it is.
     */
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    public ServiceConnection serviceConnection = null;

    /**
     * SdkConfig2 built from the base config, registered with AccountStore in the constructor and
     * handed to both login tasks; tryAutoLogin passes its getVersionNameCache() to
     * LoginCache.loadFromToken, and a null result there means no account-selection flow.
     */
    public SdkConfig2 authCallback;

    /**
     * Starts exactly one background flow: tryAutoLogin submits the account-selection task when the
     * stored account type is allowed and a cached token loads, and otherwise startAutoLogin
     * submits the method-selection task.
     */
    public LoginPanel(Context context, Intent intent) {
        super(context, intent);
        if (getDataAction() == null) {
            finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -102);
            finish(getContext());
        }

        // Registered with the AccountStore singleton before tryAutoLogin runs, since that method
        // and both login tasks work with this object.
        authCallback = new SdkConfig2(this.config);
        AccountStore.getInstance().register(authCallback);

        if (!tryAutoLogin()) {
            startAutoLogin();
        }
    }

    /**
     * Bound to the main looper so every case below runs on the UI thread; pool tasks and login
     * callbacks post here instead of touching dialogs, toasts or pages themselves.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1314, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                // Sent by onCancel with a JSON string in obj; getLong, getString and getInt
                // require uid, openId, openSession and accountType, and if any is missing or
                // mistyped the JSONException is swallowed, leaving the panel open with no progress
                // dialog.
                case MSG_LOGIN_RESULT:
                    dismissProgress();
                    try {
                        String extra = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(extra);
                        // The value under "uid" is held in openId and the value under "openId" in
                        // sid; both keep these roles when passed to RealNameVerifier and
                        // finishWithAccount.
                        final long openId = jsonObject.getLong("uid");
                        final long sid = jsonObject.getLong("openId");
                        final String session = jsonObject.getString("openSession");
                        final int accountType = jsonObject.getInt("accountType");
                        // Posted rather than shown directly, so the dialog appears after this
                        // dispatch returns; the MSG_SHOW_PROGRESS case first dismisses any dialog
                        // still showing.
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(MSG_SHOW_PROGRESS, "正在检查实名认证..."));
                        }
                        // The panel's context is cast to Activity here and in both pool tasks, so
                        // the panel must be built with an Activity context or these casts throw
                        // ClassCastException.
                        RealNameVerifier veriTool = new RealNameVerifier((Activity) getContext(),
                                config.getSessionId(), "login", String.valueOf(openId),
                                session, String.valueOf(sid));
                        // onBegin toasts and ends the action with -102, onRetry only removes the
                        // progress dialog and leaves the panel waiting, and onSuccess completes
                        // login through finishWithAccount.
                        veriTool.verify(new StatusListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onBegin() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1315, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (handler != null) {
                                    handler.sendMessage(handler.obtainMessage(MSG_TOAST, "实名认证出现异常"));
                                }
                                finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -102);
                                finish(context);
                            }

                            @Override
                            public void onRetry() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1317, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                dismissProgress();
                            }

                            @Override
                            public void onSuccess() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1316, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                finishWithAccount(sid, session, accountType, openId);
                            }
                        });
                    } catch (JSONException e) {
                    }
                    break;
                // This and MSG_ERROR_CODE show the same non-cancelable dialog with the device
                // identifier appended; its code -1 makes the OK button post what = -1, which
                // reaches the default case and finishes with -102.
                case MSG_ERROR:
                    dismissProgress();
                    showTipDialog("异常信息:" + (String) msg.obj + "\nindex:" + ReportManager.getDeviceIdentifier(), -1);
                    break;
                case MSG_ERROR_CODE:
                    dismissProgress();
                    showTipDialog("异常信息:" + (String) msg.obj + "\nindex:" + ReportManager.getDeviceIdentifier(), -1);
                    break;
                case MSG_HIDE_PROGRESS:
                    // HIDE PROGRESS
                    dismissProgress();
                    break;
                case MSG_SHOW_PROGRESS:
                    // SHOW PROGRESS WITH TEXT
                    dismissProgress();
                    String showText = (String) msg.obj;
                    showProgress(showText);
                    break;
                case MSG_TOAST:
                    // Toast.makeText needs a thread with a looper, which is why background
                    // callbacks post their text here instead of showing it themselves.
                    String text = (String) msg.obj;
                    SdkLog.error("MIO-showTipToast", " msg:" + text);
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                    break;
                // arg1 is the page result from runQqLogin via startAutoLogin. 40001 and 40002
                // start a web login through AccountLoginHandler for AccountType_MI with request
                // code 4 or AccountType_QQ with 201; 11, 50003, 50004 and 50002 end with -12, -15,
                // -16 and -17; any other value ends with -102.
                case MSG_START_LOGIN:
                    dismissProgress();
                    int resultCode = msg.arg1;
                    SdkLog.error(TAG, "startLogin method:" + resultCode);
                    if (resultCode == 40001) {
                        showProgress("载入中...");
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2060).build());
                        AccountLoginHandler dataHandler = new AccountLoginHandler((Activity) getContext(), AccountType.AccountType_MI);
                        // WebLoginListener carries the account type and request code into the
                        // AccountProfile it builds when the page calls onInvoke, and passes this
                        // panel on as the task's listener.
                        dataHandler.start(new WebLoginListener(LoginPanel.this, AccountType.AccountType_MI, 4));
                    } else if (resultCode == 40002) {
                        showProgress("载入中...");
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2063).build());
                        AccountLoginHandler dataHandler = new AccountLoginHandler((Activity) getContext(), AccountType.AccountType_QQ);
                        dataHandler.start(new WebLoginListener(LoginPanel.this, AccountType.AccountType_QQ, 201));
                    } else if (resultCode == 11) {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(11).build());
                        dismissProgress();
                        finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -12);
                        finish(context);
                    } else if (resultCode == 50003) {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2306).build());
                        dismissProgress();
                        finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -15);
                        finish(context);
                    } else if (resultCode == 50004) {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2306).build());
                        dismissProgress();
                        finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -16);
                        finish(context);
                    } else if (resultCode == 50002) {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2306).build());
                        dismissProgress();
                        finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -17);
                        finish(context);
                    } else {
                        dismissProgress();
                        finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -102);
                        finish(context);
                    }
                    break;
                // arg1 comes from runMiLogin via tryAutoLogin. With 30001 the stored account type
                // picks the reported event (none for other types) and an AccountLoginTask is
                // created with this panel as listener; 30002 falls back to the method-selection
                // page; anything else finishes with -102.
                case MSG_START_AUTO_LOGIN:
                    dismissProgress();
                    int resultCode1 = msg.arg1;
                    if (resultCode1 == 30001) {
                        showProgress("载入中...");
                        AccountType accountType = AccountStore.getInstance().getAccountType(config.getSessionId());
                        if (accountType == AccountType.AccountType_MI) {
                            SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2060).build());
                        } else if (accountType == AccountType.AccountType_QQ) {
                            SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2063).build());
                        } else if (accountType == AccountType.AccountType_WX) {
                            SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2061).build());
                        }
                        // The task object is not kept; this panel is passed as its listener and
                        // authCallback as its config.
                        new AccountLoginTask(getContext(), LoginPanel.this, authCallback);
                    } else if (resultCode1 == 30002) {
                        startAutoLogin();
                    } else {
                        finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -102);
                        finish(context);
                    }
                    break;
                // Posted by onEvent with the event code in arg1 and its text in obj. 8003 opens
                // real-name verification; every other code, 8004 included, shows the rest reminder
                // instead and does not finish the action.
                case MSG_REAL_NAME_CHECK:
                    int resultCode2 = msg.arg1;
                    if (resultCode2 == 8003) {
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2058).build());
                        String uid = null;
                        String openId = null;
                        String sessionId = null;
                        try {
                            // optString yields an empty string for a missing key, and a parse
                            // failure leaves the values null; either way the isEmpty check below
                            // ends the action with -102.
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            uid = jsonObject.optString("uid");
                            openId = jsonObject.optString("openId");
                            sessionId = jsonObject.optString("openSession");
                        } catch (JSONException e) {
                        }
                        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(openId)) {
                            finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -102);
                            finish(context);
                            return;
                        }
                        //如果需要实名认证，跳转实名认证
                        RealNameVerifier.showVerifyPage(context, null, "visitorRealName", 404,
                                uid, sessionId, openId, new StatusListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onBegin() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1319, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -102);
                                        finish(context);
                                    }

                                    @Override
                                    public void onRetry() {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1318, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // After verification the cached auto-login is tried again;
                                        // if it cannot start, the login-method picker opens.
                                        if (!tryAutoLogin()) {
                                            startAutoLogin();
                                        }
                                    }
                                });
                    } else {
                        // 防沉迷提醒弹窗
                        if (!AntiAlertLauncher.getInstance().hasContext()) {
                            AntiAlertLauncher.getInstance().setContext(context);
                        }
                        // Defaults are one icon and text with the button label from
                        // AntiSettings.restLabel; code 8004 swaps both icon and text, while the
                        // message body always comes from obj.
                        int defaultIcon = ResourceUtil.getDrawableId(context, "anti_addiction_milk");
                        String defaultBtnText = AntiSettings.restLabel;
                        String message = (String) msg.obj;
                        String displayText = "请您休息一下，注意保护眼睛哦";
                        if (resultCode2 == 8004) {
                            defaultIcon = ResourceUtil.getDrawableId(context, "anti_addiction_tree");
                            displayText = "好好休息,才能健康成长哦";
                        }
                        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2057).build());
                        AntiAlertLauncher.getInstance().showAntiAlert(context.getPackageName(),
                                defaultIcon, displayText, message, defaultBtnText, 2, false, "normal", 0L);
                    }
                    break;
                // Reached by sendEmptyMessage values such as -1 from the tip dialog and -102 from
                // finishWithAccount, since neither matches a case label.
                default:
                    dismissProgress();
                    finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -102);
                    finish(context);
                    break;
            }
        }
    };

    @Override
    public void onEvent(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 1291, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // dismiss progress
        dismissProgress();
        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4100).build());
        if (handler != null) {
            Message message = handler.obtainMessage(MSG_REAL_NAME_CHECK, code, -1, msg);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onProgress(String msg, int code) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 1289, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dismissProgress();
        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4100).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_TOAST, buildErrorMessage(code, msg)));
        }
        startAutoLogin();
    }

    @Override
    public void onResult(String msg, int code) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 1287, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // dismiss progress
        dismissProgress();
        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4100).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_ERROR_CODE, code, 0, buildErrorMessage(code, msg)));
        }
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1275, new Class[0], RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) proxyResult.result;
        }
        // 设置半透明背景
        container.setBackgroundColor(0x50000000);
        // 将容器放置在屏幕中央
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // return params
        return params;
    }

    @Override
    public View createContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1276, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setBackgroundColor(Color.TRANSPARENT);
        return contentView;
    }

    @Override
    public void hideContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1274, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Hides only the empty content view; the dimmed container background set in
            // createLayoutParams is not changed here.
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissProgress();
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        if (handler != null) {
            // A null token matches every pending message and callback, so the whole queue for this
            // handler is cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Blocks the calling thread until the account-selection page reports back, then returns its
     * resultCode; in this class it runs only inside the pool task from tryAutoLogin, never on the
     * main looper that delivers the handler's messages.
     */
    public final int runMiLogin(final Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1282, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The zero-length array serves as a private monitor, and the one-element boolean array
        // lets the anonymous callback set a flag that a plain final local could not.
        final byte[] lock = new byte[0];
        final ActionData resultHolder = new ActionData();
        final boolean[] done = new boolean[1];

        UiNavigator.launchLoginPage(activity, LoginIntentKeys.KEY_LOGIN_SELECT_ACCOUNT, resultHolder,
                new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(ActionData result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1322, new Class[]{ActionData.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The result is copied before the flag is set under the lock, so the
                        // waiting thread, which reacquires the same monitor, sees the filled
                        // holder once done[0] is true.
                        resultHolder.copyFrom(result);
                        synchronized (lock) {
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                }, true);
        synchronized (lock) {
            try {
                // The loop covers a callback that fires before wait() begins, when done[0] is
                // already true and no wait happens, as well as a wakeup without notify.
                while (!done[0]) {
                    lock.wait();
                }
            } catch (Exception e) // NOSONAR
            {
                // await 只会抛出 InterruptedException 和 IllegalMonitorStateException
            }
        }
        // If the wait is interrupted, the loop is left early and the holder's resultCode at that
        // moment is returned.
        return resultHolder.resultCode;
    }

    /**
     * Packs the account into the data action's extras (MiAccountInfo under "account", plus
     * "accountType" and "uid") and finishes with 0; the class loader is set first so the
     * parcelable can be read back from the bundle. An empty session instead posts what = -102,
     * which the handler's default case turns into finishing with -102.
     */
    public final void finishWithAccount(final long sid, final String session, int accountType, long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(sid), session, new Integer(accountType), new Long(uid)}, this, changeQuickRedirect, false, 1286, new Class[]{Long.TYPE, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(session)) {
            MiAccountInfo myMiAccountInfo = new MiAccountInfo(sid, session, null);
            getDataAction().extras.setClassLoader(MiAccountInfo.class.getClassLoader());
            getDataAction().extras.putParcelable("account", myMiAccountInfo);
            getDataAction().extras.putInt("accountType", accountType);
            getDataAction().extras.putLong("uid", uid);

            finishWithResult(ActionTransfor.ActionResult.ACTION_OK, 0);
            finish(getContext());
        } else {
            sendEmptyMessage(-102);
        }
    }


    /**
     * Same blocking wait as runMiLogin but on the method-selection page; it is the page behind
     * startAutoLogin, and its resultCode becomes arg1 of MSG_START_LOGIN.
     */
    public final int runQqLogin(final Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1283, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        final byte[] lock = new byte[0];
        final ActionData resultHolder = new ActionData();
        final boolean[] done = new boolean[1];

        UiNavigator.launchLoginPage(activity, LoginIntentKeys.KEY_LOGIN_SELECT_METHOD, resultHolder,
                new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(ActionData result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1323, new Class[]{ActionData.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        resultHolder.copyFrom(result);
                        synchronized (lock) {
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                }, true);
        synchronized (lock) {
            try {
                while (!done[0]) {
                    lock.wait();
                }
            } catch (Exception e) // NOSONAR
            {
                // await 只会抛出 InterruptedException 和 IllegalMonitorStateException
            }
        }
        return resultHolder.resultCode;
    }

    /**
     * Codes 7004 through 7999 return msg unchanged; 4002, 4004, 4005, 4006 and 7001 to 7003 get a
     * fixed text prefixed with the code; everything else wraps msg with the code at the end. So
     * 7500 returns msg as is, 7003 returns "7003:" plus its text, and 5000 returns the generic
     * line ending in a newline, the code label and 5000.
     */
    public final String buildErrorMessage(int code, String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 1290, new Class[]{Integer.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The lower bound is exclusive so that 7003 still reaches its own case in the switch.
        if (code > 7003 && code <= 7999) {
            return msg;
        } else {
            switch (code) {
                case 4004:
                    return code + ":当前账号登录状态已失效，请尝试重新登录";
                case 7002:
                    return code + ":登录过于频繁，请休息5分钟后重新登录";
                case 7001:
                    return code + ":当前游戏版本异常，请从小米游戏中心下载最新版本";
                case 7003:
                    return code + ":该账户存在风险，请联系小米游戏客服解决";
                case 4006:
                    return code + ":当前账号最近修改过密码，请重新登录";
                case 4002:
                    return code + ":该账号长时间未登录，请尝试重新登录";
                case 4005:
                    return code + ":该账号已在其他设备登录，请重新登录账号";
                default:
                    return "登录失败，请重新登录 " + msg + "\n异常代码:" + code;
            }

        }
    }

    /**
     * Non-cancelable, so the OK button is the only way out; it posts code as an empty message, and
     * with the -1 used by the error cases nothing matches, so the default branch finishes with
     * -102.
     */
    public final void showTipDialog(String msg, final int code) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 1285, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SdkLog.error("MIO-showTipDialog", " msg:" + msg + " code:" + code);
        AlertDialog.Builder dialog = AlertDialogFactory.createAlertDialogBuilder(getContext());
        dialog.setTitle("登录提示");
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1324, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                sendEmptyMessage(code);
            }
        });
        dialog.show();
    }

    /**
     * Creates a dialog only when none is held, so an existing one keeps its text; callers that
     * need new text dismiss first, as MSG_SHOW_PROGRESS does.
     */
    public void showProgress(String showText) {
        if (PatchProxy.proxy(new Object[]{showText}, this, changeQuickRedirect, false, 1280, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = ProgressDialogs.createWithText(getContext(), null, showText);
            this.progressDialog.setCancelable(false);
        }
    }

    /**
     * Posts a bare what value; every case label in the handler is positive, so the negative codes
     * used by this class always reach the default branch and finish with -102.
     */
    public final void sendEmptyMessage(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 1284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(code);
        }
    }


    /**
     * Submits a pool task that reports event 2043, blocks in runQqLogin on the method-selection
     * page and posts the result as MSG_START_LOGIN. It runs at start-up when tryAutoLogin
     * declines, and again from onProgress, onStop, onBridgeError, result 30002 and after real-name
     * verification when tryAutoLogin declines there.
     */
    public final void startAutoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolUtils.getExecutor().submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1320, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SdkLog.error(TAG, "startLogin");
                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2043).build());
                int result = runQqLogin((Activity) getContext());
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(MSG_START_LOGIN, result, -1));
                }
            }
        });
    }

    /**
     * Returns true only after submitting the account-selection task, which says nothing about
     * login success. It declines when the stored type is AccountType_MI, _QQ or _WX and its label
     * is absent from ThreadPoolUtils.enabledTypes, or when LoginCache finds no token; other types
     * skip the label check. For example a stored AccountType_QQ with no "QQ" entry returns false,
     * and the constructor falls back to startAutoLogin.
     */
    public final boolean tryAutoLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1278, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        AccountType accountType = AccountStore.getInstance().getAccountType(this.config.getSessionId());
        if (AccountType.AccountType_MI == accountType) {
            if (!ThreadPoolUtils.enabledTypes.contains("MI")) {
                return false;
            }
        } else if (AccountType.AccountType_QQ == accountType) {
            if (!ThreadPoolUtils.enabledTypes.contains("QQ")) {
                return false;
            }
        } else if (AccountType.AccountType_WX == accountType) {
            if (!ThreadPoolUtils.enabledTypes.contains("WX")) {
                return false;
            }
        }
        if (LoginCache.loadFromToken(authCallback.getVersionNameCache()) == null) {
            return false;
        }
        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2066).build());
        ThreadPoolUtils.getExecutor().submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1321, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2043).build());
                int result = runMiLogin((Activity) getContext());
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(MSG_START_AUTO_LOGIN, result, -1));
                }
            }
        });
        return true;
    }

    /**
     * Does nothing when no dialog is showing, which is why callers invoke it before other steps;
     * an exception from dismiss is swallowed, and the field is cleared only after a dismiss that
     * does not throw.
     */
    public final void dismissProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public void onStart(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1288, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // dismiss progress
        dismissProgress();
        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4100).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_ERROR, event));
        }
    }

    @Override
    public void onStop(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1292, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // dismiss progress
        dismissProgress();
        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4100).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_TOAST, "自动登录失败，请手动登录。异常信息:" + event));
        }
        startAutoLogin();
    }

    @Override
    public void onCancel(String extra) {
        if (PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 1293, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // dismiss progress
        dismissProgress();
        SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2080).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_LOGIN_RESULT, extra));
        }
    }

    /**
     * 处理运行线程通知Toast的交互
     */
    public void showToast(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1294, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the application context from MiSdkContext rather than the panel's context.
        Toast.makeText(MiSdkContext.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Connects the web page opened by AccountLoginHandler to the login task: onInvoke builds an
     * AccountProfile, onClose hides the progress dialog, onEvent ends the action, and
     * onBridgeError falls back to the method-selection page. As an inner class it uses the panel's
     * handler, authCallback and finish methods.
     */
    public class WebLoginListener implements VerifyBridge {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Receives the profile task's outcome; MSG_START_LOGIN passes the panel itself here.
         */
        public UiEventListener callback;
        /**
         * 4 for AccountType_MI or 201 for AccountType_QQ as set in MSG_START_LOGIN; it becomes the
         * first AccountProfile argument.
         */
        public int requestCode;
        public AccountType accountType;

        public WebLoginListener(UiEventListener callback, AccountType accountType, int requestCode) {
            this.callback = callback;
            this.accountType = accountType;
            this.requestCode = requestCode;
        }

        @Override
        public void onInvoke(String sId, String openId, String token, String extra) {
            if (PatchProxy.proxy(new Object[]{sId, openId, token, extra}, this, changeQuickRedirect, false, 1328, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            SdkLog.error(TAG, "WebLoginListenerImpl onSuccess");
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_SHOW_PROGRESS, "正在登录..."));
            }
            AccountData.AccountProfile accountProfile = new AccountData.AccountProfile(requestCode, token, null, extra, sId, openId, false, accountType);
            if (AccountType.AccountType_QQ == this.accountType) {
                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2073).build());
            } else if (AccountType.AccountType_MI == this.accountType) {
                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(2070).build());
            }

            new AccountProfileLoginTask(getContext(), callback, accountProfile, authCallback);
        }

        @Override
        public void onClose() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1327, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_HIDE_PROGRESS));
            }
        }

        @Override
        public void onEvent(String event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1325, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            SdkLog.error(TAG, "WebLoginListenerImpl onError:" + event);
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_TOAST, "第三方登录出现异常"));
            }
            if (AccountType.AccountType_QQ == this.accountType) {
                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4022).build());
            } else if (AccountType.AccountType_MI == this.accountType) {
                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(4020).build());
            }
            finishWithResult(ActionTransfor.ActionResult.ACTION_OK, -102);
            finish(context);
        }

        @Override
        public void onBridgeError(String event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1326, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            SdkLog.error(TAG, "WebLoginListenerImpl onCancel:" + event);
            if (AccountType.AccountType_QQ == this.accountType) {
                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(14).build());
            } else if (AccountType.AccountType_MI == this.accountType) {
                SdkDataReporter.reportEvent(new StatEventBuilder().setEventCode(15).build());
            }
            startAutoLogin();
        }

    }
}
