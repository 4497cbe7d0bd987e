/*
 * Runnable posted to the UI thread when the payment-page thread is interrupted while waiting; it
 * closes the owning WapPurchaseFragment with result code 183 through finishWithCode.
 */
package app.pay.web;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class InterruptedTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UrlLaunchTask task;

    public InterruptedTask(final UrlLaunchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.task.fragment.finishWithCode(183);
    }
}
