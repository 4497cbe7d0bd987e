/*
 * Drives one payment order. onCreate restores the order data, shows a non-cancelable progress
 * dialog, builds an OrderRequester that reports back through the PurchaseCallback methods, and
 * requests payment when a login is cached. Results arrive through onError, onNetworkError,
 * onCodeResult or subclass hooks, and startOrderQuery can poll the order on a CountDownTimer. The
 * terminal paths end in finishWithCode or finishWithResult, which cancel the requester, dismiss
 * the dialog, stop the timer, hand the outcome to the listener from CallModel.a(appId) and close
 * the host activity. Most methods first ask PatchProxy whether changeQuickRedirect handles the
 * call and, if so, return without running their own body.
 */
package app.pay.web;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.model.CallModel;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.Purchase;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.config2.SdkLog;

import login.request.LoginCache;

import app.device2.ReportManager;

import app.order.OrderRequester;
import app.order.PurchaseCallback;

import order.pay.PaymentMessages;

public class PurchaseFragment extends Fragment implements PurchaseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Purchase purchase;
    public OrderRequester presenter;
    public ProgressDialog progressDialog;
    /**
     * Non-null only while a poll is running. startOrderQuery creates it only when it is null, and
     * both finish methods cancel it and reset it to null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Order ids taken from AppInfo. queryOrder uses only the first one, so the array must hold at
     * least one entry when an OrderPurchase is paid.
     */
    public String[] orderIds;
    public long appId;
    /**
     * Bundle from the intent extra "_bundle". It is replaced by the saved copy on recreation and
     * saved again in onSaveInstanceState.
     */
    public Bundle arguments;

    @Override
    public void onCodeResult(int code, String s, final String s1) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), s, s1}, this, changeQuickRedirect, false, 690, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only 4012 and 4013 finish the fragment. 4012 maps to 195 and appends s1 to the message,
        // so (4012, "a", "b") gives finishWithResult(195, "a&b"). 4013 maps to 196 with s
        // unchanged. Any other code returns and leaves the fragment open.
        switch (code) {
            case 4012: {
                s += "&" + s1;
                code = 195;
                break;
            }
            case 4013: {
                code = 196;
                break;
            }
            default:
                return;
        }
        finishWithResult(code, s);
    }

    public void finishWithResult(final int n, final String s) {
        if (PatchProxy.proxy(new Object[]{new Integer(n), s}, this, changeQuickRedirect, false, 693, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same teardown as finishWithCode, but the caller's message goes straight to
        // onPurchaseResult. Any exception, such as getActivity() returning null after detach, is
        // swallowed and skips the remaining steps.
        try {
            this.presenter.cancel();
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                // Nulling the field lets a later startOrderQuery create a fresh timer.
                this.countDownTimer = null;
            }
            CallModel.a(this.appId).onPurchaseResult(n, s);
            this.getActivity().finish();
            this.getActivity().overridePendingTransition(0, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Polls the order. Every n2 ms, for n ms in total, the timer calls presenter.queryOrder(). If
     * no terminal result arrives in that time, it reports a code chosen by pay type s and finishes
     * with 185. RestartTimerTask passes 4000 and 1000, which gives about one query per second for
     * four seconds. progressDialog must already exist from onCreate.
     */
    public void startOrderQuery(final String s, final long n, final long n2) {
        if (PatchProxy.proxy(new Object[]{s, new Long(n), new Long(n2)}, this, changeQuickRedirect, false, 691, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.progressDialog.setMessage("正在查询订单信息...");
        // A second call while a timer is running does nothing, so the poll is neither restarted
        // nor doubled.
        if (this.countDownTimer == null) {
            this.countDownTimer = new CountDownTimer(n, n2) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 697, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // s must be non-null. Each listed pay type has its own timeout report code,
                    // and any other type reports 182.
                    if (s.equals("WXMWEB")) {
                        ReportManager.getInstance().reportCode(174);
                    } else if (s.equals("WXNATIVE")) {
                        ReportManager.getInstance().reportCode(178);
                    } else if (s.equals("ALIPAY")) {
                        ReportManager.getInstance().reportCode(170);
                    } else if (s.equals("PAYECO")) {
                        ReportManager.getInstance().reportCode(188);
                    } else if (s.equals("SZFPAY")) {
                        ReportManager.getInstance().reportCode(192);
                    } else {
                        ReportManager.getInstance().reportCode(182);
                    }
                    PurchaseFragment.this.finishWithCode(185);
                }

                @Override
                public void onTick(final long n) {
                    if (PatchProxy.proxy(new Object[]{new Long(n)}, this, changeQuickRedirect, false, 696, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PurchaseFragment.this.presenter.queryOrder();
                }
            };
            this.countDownTimer.start();
        }
    }

    public final void queryOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only an OrderPurchase is paid here, using orderIds[0]. Other Purchase types are only
        // logged and no request is made.
        if (purchase instanceof OrderPurchase) {
            this.presenter.requestPay(this.orderIds[0]);
        } else {
            SdkLog.debug("hydj", "purchase should be instance of OrderPurchase");
        }
    }

    /**
     * Cancels the requester, dismisses the dialog and stops the poll before the result is
     * delivered.
     */
    public void finishWithCode(final int n) {
        if (PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 692, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.presenter.cancel();
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }
            final app.ralmerex.PurchaseCallback listener = CallModel.a(this.appId);
            // These six codes go to onPurchaseError with this.purchase.d(). Every other code goes
            // to onPurchaseResult with its text from PaymentMessages.messageMap; for example, 185
            // from a poll timeout takes the second branch.
            if (n == 169 || n == 181 || n == 177 || n == 173 || n == 187 || n == 191) {
                listener.onPurchaseError(this.purchase.d());
            } else {
                listener.onPurchaseResult(n, PaymentMessages.messageMap.get(n));
            }
            // Calling overridePendingTransition(0, 0) right after finish() closes the activity
            // without an exit animation.
            this.getActivity().finish();
            this.getActivity().overridePendingTransition(0, 0);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onNetworkError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A network failure is reported as code 3060, which is not in the error-branch list of
        // finishWithCode.
        this.finishWithCode(3060);
    }

    @Override
    public void onError(final int n) {
        if (PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 689, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Codes pass through unchanged, so the list in finishWithCode decides whether they reach
        // onPurchaseError.
        this.finishWithCode(n);
    }

    /**
     * No-op here; WapPurchaseFragment overrides this and onPayUrl.
     */
    @Override
    public void onSuccess(final String s) {
    }

    @Override
    public void onPayUrl(final String s, final String s2, final String s3) {
    }

    @Override
    public void onCreate(final Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 687, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The intent extra supplies the bundle on first creation; a saved state, when present,
        // takes precedence.
        this.arguments = this.getActivity().getIntent().getBundleExtra("_bundle");
        if (bundle != null) {
            this.arguments = bundle.getBundle("_bundle");
        }
        // If the bundle or the "_appinfo" or "_purchase" entry is missing, an exception is thrown
        // here or just below.
        final AppInfo appInfo = (AppInfo) this.arguments.getSerializable("_appinfo");
        this.orderIds = appInfo.e();
        this.purchase = (Purchase) this.arguments.getSerializable("_purchase");
        this.appId = appInfo.c();
        (this.progressDialog = new ProgressDialog(this.getActivity())).setMessage("正在获取订单信息...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // The requester must exist with this fragment as its listener before queryOrder runs,
        // because queryOrder calls it.
        this.presenter = new OrderRequester(this.getActivity(), appInfo, this.purchase);
        this.presenter.setListener(this);
        // Payment is requested only when LoginCache yields an entry for the token. Otherwise the
        // dialog stays up and no request is made here.
        if (LoginCache.loadFromToken(com.xiaomi.gamecenter.sdk.OooO00o_2.OooO.OooOOo()) != null) {
            this.queryOrder();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 694, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(bundle);
        // The bundle is stored under the same key onCreate reads, so a recreated fragment gets the
        // same order data.
        bundle.putBundle("_bundle", this.arguments);
    }
}
