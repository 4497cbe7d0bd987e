/*
 * Runnable posted to the UI thread when opening the payment URL throws. It ends the launching
 * task's fragment with finishWithCode(183), the same code the interrupt path uses.
 */
package app.pay.web;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ShowErrorTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UrlLaunchTask task;

    public ShowErrorTask(final UrlLaunchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.task.fragment.finishWithCode(183);
    }
}
