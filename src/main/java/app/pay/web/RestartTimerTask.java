/*
 * Runnable posted to the UI thread after the payment-page thread stops waiting. It starts the
 * fragment's order polling for the task's pay type: 4000 ms in total, with a query every 1000 ms.
 */
package app.pay.web;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class RestartTimerTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UrlLaunchTask task;

    public RestartTimerTask(final UrlLaunchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.task.fragment.startOrderQuery(this.task.payType, 4000L, 1000L);
    }
}
