/*
 * Routes a purchase to one of two payment paths and reports the outcome as an int code through
 * PayResultCallback. pay logs and reports the request. It then calls either payLocal, which needs
 * a logged-in session and goes through OnlinePayHelper, or payWithUniPay, after checking that the
 * account adapter is initialized; payWithUniPay calls a bound service on a background executor.
 * Callers receive 0 for success, -18003 for a general failure, -18005 for two specific local error
 * codes, or the service's own code. Along the way EVENT_PAY statistics are reported, and
 * MiSdkContext's paying flag is cleared before results reach the callback.
 */
package app.device;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.SdkAccountAdapter;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import account.model.MiBuyInfo;
import account.model.SdkConfig;

import app.async.AppExecutors;
import app.config2.SdkLog;
import app.device2.AccountStore;

import login.request.LoginCache;

import sdk.callback.LoginCallback;
import sdk.callback.OnlinePayHelper;
import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;
import sdk.ui.widget.InterruptFlags;

/**
 * 支付统一入口。
 */
public class PayLauncher {
    /**
     * Static redirect slot read by the PatchProxy checks of this class's static methods; this
     * class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * buyInfo is dereferenced for the log line before any check, so it must be non-null. The local
     * path is chosen before the initialization check, so an uninitialized adapter throws
     * IllegalStateException only on the service path.
     */
    public static void pay(Activity activity, MiBuyInfo buyInfo, PayResultCallback callback, SdkConfig config) {
        if (PatchProxy.proxy(new Object[]{activity, buyInfo, callback, config}, null, changeQuickRedirect, true, 320, new Class[]{Activity.class, MiBuyInfo.class, PayResultCallback.class, SdkConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        SdkAccountAdapter sdkAccountAdapter = MiSdkContext.getInstance().getAccountAdapter();
        // Event 152 is reported for every request that gets past the redirect check, before a path
        // is chosen; 3078 or 3079 then records which path was taken.
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(152).setEventName("EVENT_PAY").build());
        SdkLog.info(SdkLog.TAG, "购买信息buyInfo = " + buyInfo.toString());
        if (sdkAccountAdapter.isLocalPay()) {
            SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(3078).setEventName("EVENT_PAY").build());
            SdkLog.info(SdkLog.TAG, "开始使用本地支付");
            payLocal(activity, buyInfo, callback, config);
            return;
        }
        if (!sdkAccountAdapter.isInitialized()) {
            throw new IllegalStateException("Please call MiCommplatform.Init () in application onCreate() and the MiappInfo parameter can not be null");
        }
        SdkLog.info(SdkLog.TAG, "开始使用游戏服务支付");
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(3079).setEventName("EVENT_PAY").build());
        payWithUniPay(activity, buyInfo, callback);
    }

    public static void payLocal(final Activity activity, MiBuyInfo buyInfo, PayResultCallback callback, SdkConfig config) {
        if (PatchProxy.proxy(new Object[]{activity, buyInfo, callback, config}, null, changeQuickRedirect, true, 321, new Class[]{Activity.class, MiBuyInfo.class, PayResultCallback.class, SdkConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The session id serves as the uid for the login cache lookup and later for the account
        // type lookup in onSuccess.
        final String uid = config.getSessionId();
        // All four conditions must hold: a non-empty session id, a cached login for it, a login
        // account in sdkConfig and the loginSuccess flag. If any one fails, the caller gets -18003
        // after a "请先登录" toast.
        if (!TextUtils.isEmpty(uid) && LoginCache.loadByUid(uid) != null && MiSdkContext.sdkConfig.getAccountInfo() != null && MiSdkContext.loginSuccess) {
            // An order without a cp order id fails before the flag is set or the helper is called:
            // it reports 154, shows a toast on the UI thread and delivers -18003 asynchronously.
            if (!buyInfo.hasCpOrderId()) {
                reportPayEvent();
                activity.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        Toast.makeText(activity, "参数无效", Toast.LENGTH_SHORT).show();
                    }
                });
                SdkLog.info(SdkLog.TAG, "参数无效，返回支付失败");
                deliverResultAsync(-18003, callback);
                return;
            }
            // The "pay" interrupt flag is set before the helper call and cleared first in both
            // onSuccess and onFailure, so any new exit from those callbacks must clear it too.
            InterruptFlags.setFlag("pay");
            OnlinePayHelper.getInstance().pay(activity, buyInfo, new LoginCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String cpOrderId) {
                    if (PatchProxy.proxy(new Object[]{cpOrderId}, this, changeQuickRedirect, false, 328, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    InterruptFlags.clearFlag("pay");
                    SdkLog.debug(SdkLog.TAG, "支付成功 cpOrderId = " + cpOrderId);
                    // When the store knows the account type for uid, its ordinal is sent as the
                    // session id on event 153; otherwise 153 is sent without one.
                    AccountType type = AccountStore.getInstance().getAccountType(uid);
                    StatEvent.StatEventBuilder builder;
                    if (type != null) {
                        String accountId = String.valueOf(type.ordinal());
                        builder = new StatEvent.StatEventBuilder().setEventCode(153).setEventName("EVENT_PAY").setSdkSessionId(accountId);
                    } else {
                        builder = new StatEvent.StatEventBuilder().setEventCode(153).setEventName("EVENT_PAY");
                    }
                    SdkDataReporter.reportEvent(builder.build());
                    // Member refresh runs on a separate executor, so event 3090 and the success
                    // result do not wait for it.
                    ThreadPoolUtils.getExecutor().submit(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            refreshMember(activity);
                        }
                    });
                    SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(3090).setEventName("EVENT_PAY").build());
                    // Success reaches the caller as 0 through deliverResult, which still hands off
                    // to the cached executor.
                    deliverResult(0, callback);
                }

                public static void refreshMember(Activity activity2) {
                    if (PatchProxy.proxy(new Object[]{activity2}, null, changeQuickRedirect, true, 330, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LoginManager.refreshVipAndMember(activity2);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 329, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    InterruptFlags.clearFlag("pay");
                    SdkLog.debug(SdkLog.TAG, "支付失败 Payment Code:" + errCode + ",ErrMsg:" + errMsg);
                    Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                    PayLauncher.dismissLoading();
                    // Error codes 713 and 606 map to -18005 and every other code maps to -18003;
                    // for example, 606 gives -18005 and 500 gives -18003.
                    PayLauncher.deliverResult(errCode != 713 && errCode != 606 ? -18003 : -18005, callback);
                }
            });
            return;
        }
        // Reached when any of the four login conditions fails. A toast is shown on the UI thread,
        // the uid is cleared from the login cache only when it has no cached login, and -18003 is
        // delivered asynchronously.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 327, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            }
        });
        if (LoginCache.loadByUid(uid) == null) {
            LoginCache.clearUser(uid);
        }
        SdkLog.info(SdkLog.TAG, "未登录，返回支付失败");
        deliverResultAsync(-18003, callback);
    }

    /**
     * Runs the service payment on the cached executor, so the caller returns at once and the
     * callback fires on that executor's thread. Every exit clears the paying flag, and the finally
     * block clears it once more.
     */
    public static void payWithUniPay(final Activity activity, MiBuyInfo miBuyInfo, final PayResultCallback payResultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, miBuyInfo, payResultCallback}, null, changeQuickRedirect, true, 323, new Class[]{Activity.class, MiBuyInfo.class, PayResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AppExecutors.getInstance().getCachedExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 332, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                OSUtils.ROM rom = OSUtils.getRom();
                // The service is bound here only when the ROM name matches neither of the two
                // names, ignoring case. On those two ROMs no bind call is made, and the status
                // check below decides the outcome.
                if (!"MIUI".equalsIgnoreCase(rom.name()) && !"ColorOS".equalsIgnoreCase(rom.name())) {
                    SDKConnection.bindService(activity);
                }
                MiSdkContext sdkContext = MiSdkContext.getInstance();
                try {
                    // Without a cp order id, or when getConnectStatus() is not 0, control falls
                    // through to a -18003 exit.
                    if (miBuyInfo.hasCpOrderId()) {
                        if (SDKConnection.getConnectStatus() == 0) {
                            int miUniPay = SDKConnection.getService().miUniPay(miBuyInfo, sdkContext.getAppInfo(), null);
                            sdkContext.setPaying(false);
                            // A -18008 from the service triggers onPayServiceError and reaches the
                            // caller as -18003, not as -18008.
                            if (miUniPay == -18008) {
                                sdkContext.onPayServiceError();
                                PayLauncher.dismissLoading();
                                payResultCallback.onResult(-18003);
                                return;
                            } else if (sdkContext.handlePayResult(activity, miUniPay)) {
                                return;
                            } else {
                                // Only 0 reports 153 and 3091 and refreshes membership; any other
                                // code reports 154 through dismissLoading. Either way the raw
                                // service code is passed on, so 0 stays 0.
                                if (miUniPay == 0) {
                                    SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(153).setEventName("EVENT_PAY").build());
                                    SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(3091).setEventName("EVENT_PAY").build());
                                    LoginManager.refreshVipAndMember(activity);
                                } else {
                                    PayLauncher.dismissLoading();
                                }
                                payResultCallback.onResult(miUniPay);
                                return;
                            }
                        }
                        sdkContext.setPaying(false);
                        PayLauncher.dismissLoading();
                        payResultCallback.onResult(-18003);
                        return;
                    }
                    sdkContext.setPaying(false);
                    PayLauncher.dismissLoading();
                    payResultCallback.onResult(-18003);
                } catch (Exception unused) {
                    try {
                        sdkContext.setPaying(false);
                        PayLauncher.dismissLoading();
                        payResultCallback.onResult(-18003);
                    } catch (Exception ignored) {
                        // 忽略回调中的异常
                    }
                } finally {
                    sdkContext.setPaying(false);
                }
            }
        });
    }

    /** 在线程池中投递支付结果回调。 */
    public static void deliverResultAsync(final int errCode, final PayResultCallback callback) {
        // The paying flag is cleared on the executor thread right before the callback, so it is
        // already false when onResult runs.
        if (PatchProxy.proxy(new Object[]{errCode, callback}, null, changeQuickRedirect, true, 322, new Class[]{Integer.TYPE, PayResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AppExecutors.getInstance().getCachedExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 331, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MiSdkContext.getInstance().setPaying(false);
                callback.onResult(errCode);
            }
        });
    }

    /**
     * Only forwards to deliverResultAsync, so even results produced on a callback thread are
     * handed to the cached executor.
     */
    public static void deliverResult(int errCode, PayResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{errCode, callback}, null, changeQuickRedirect, true, 325, new Class[]{Integer.TYPE, PayResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        deliverResultAsync(errCode, callback);
    }

    /**
     * Its body only reports event 154 through reportPayEvent.
     */
    public static void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reportPayEvent();
    }

    /**
     * Callers here use event 154 on the invalid-parameter path, the local failure path and on
     * non-zero or -18003 service results.
     */
    public static void reportPayEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(154).setEventName("EVENT_PAY").build());
    }
}
