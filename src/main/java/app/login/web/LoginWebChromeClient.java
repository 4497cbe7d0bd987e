/*
 * Forwards WebView page-load progress (0 to 100) to a ProgressListener. LoginWebFragment passes
 * itself, so each value drives its progress bar.
 */
package app.login.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class LoginWebChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the constructor. It has to be non-null, because onProgressChanged calls it
     * without a check.
     */
    public ProgressListener progressListener;

    public LoginWebChromeClient(ProgressListener progressListener2) {
        this.progressListener = progressListener2;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // When the PatchProxy call reports isSupported, forwarding is skipped.
        if (PatchProxy.proxy(new Object[]{webView, new Integer(i)}, this, changeQuickRedirect, false, 2099, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.progressListener.updateProgress(webView, i);
    }
}
