/*
 * PurchaseFragment variant for payments completed in an external page. When the presenter supplies
 * a pay URL, it starts a UrlLaunchTask thread. Each resume releases that thread through the shared
 * monitor so order polling can begin. A TRADE_SUCCESS status ends the flow with code 181.
 */
package app.pay.web;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.device2.ReportManager;

public class WapPurchaseFragment extends PurchaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "HyQQWapFragment";
    /**
     * Zero-length array used only as the monitor shared with UrlLaunchTask. Both sides must lock
     * this same object, so replacing it while a thread waits would leave that thread unnotified.
     */
    public byte[] lock;

    public WapPurchaseFragment() {
        this.lock = new byte[0];
    }

    public static byte[] getLock(final WapPurchaseFragment fragment) {
        return fragment.lock;
    }

    @Override
    public void onSuccess(final String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 707, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other status is ignored, leaving the polling timer to keep querying or to time out.
        if (s.equals("TRADE_SUCCESS")) {
            ReportManager.getInstance().reportCode(181);
            this.finishWithCode(181);
        }
    }

    @Override
    public void onPayUrl(final String s, final String s2, final String s3) {
        if (PatchProxy.proxy(new Object[]{s, s2, s3}, this, changeQuickRedirect, false, 705, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The arguments map to fragment, url = s2 and payType = s, and s3 is not passed on. A
        // separate thread is needed because UrlLaunchTask blocks in wait().
        new Thread(new UrlLaunchTask(this, s2, s)).start();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // wakes the thread waiting in UrlLaunchTask
        synchronized (this.lock) {
            this.lock.notify();
        }
    }
}
