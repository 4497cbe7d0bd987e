/*
 * Background job that opens a payment URL with a VIEW intent, then parks its thread on the
 * fragment's lock until WapPurchaseFragment.onResume notifies it. UI work goes back through
 * runOnUiThread: ShowErrorTask if the launch throws, InterruptedTask if the wait is interrupted,
 * and RestartTimerTask once the wait ends, which starts order polling.
 */
package app.pay.web;

import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.device2.ReportManager;

public class UrlLaunchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WapPurchaseFragment fragment;
    public final String payType;
    public final String url;

    public UrlLaunchTask(final WapPurchaseFragment fragment, final String url, final String payType) {
        this.fragment = fragment;
        this.url = url;
        this.payType = payType;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
            this.fragment.startActivity(intent);
        } catch (Exception ex) {
            this.fragment.getActivity().runOnUiThread(new ShowErrorTask(this));
        }
        // blocks until the fragment is resumed again
        synchronized (WapPurchaseFragment.getLock(this.fragment)) {
            try {
                // wait() needs the caller to hold this same monitor, which the enclosing
                // synchronized block provides.
                WapPurchaseFragment.getLock(this.fragment).wait();
            } catch (InterruptedException ex2) {
                ReportManager.getInstance().reportCode(183);
                this.fragment.getActivity().runOnUiThread(new InterruptedTask(this));
            }
        }
        // This runs after the wait ends either way, so polling also starts after the error or
        // interrupt paths have posted their finish.
        this.fragment.getActivity().runOnUiThread(new RestartTimerTask(this));
    }
}
