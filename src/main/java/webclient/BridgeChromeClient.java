/*
 * Adapts WebView chrome callbacks to a WebViewListener. Each override first offers the call to
 * PatchProxy.proxy. Unless that reports the call as handled, the override passes its arguments
 * unchanged to the matching listener method. Progress, title, icon and file-chooser events return
 * nothing, while the two JavaScript dialog callbacks hand a boolean back to WebView. No callback
 * checks the listener for null.
 */
package webclient;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BridgeChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WebViewListener listener;
    /**
     * Stores the listener as given; the field is public, and each callback reads it at the moment
     * its event arrives.
     */
    public BridgeChromeClient(WebViewListener listener) {
        super();
        this.listener = listener;
    }

        /**
         * forward a file chooser request to the listener
         *
         * @param uploadFile
         * @param acceptType
         * @param capture
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // When PatchProxy.proxy reports isSupported, the call counts as handled and returns
            // before the listener sees it; the argument array, class list and Void.TYPE describe
            // this method's signature to that check.
            if (PatchProxy.proxy(new Object[]{uploadFile, acceptType, capture}, this, changeQuickRedirect, false, 2157, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            listener.onFileChooser(uploadFile, acceptType, capture);
        }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 2158, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        listener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 2159, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.onTitleChanged(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 2160, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            // The boxed Boolean from the hook replaces the listener's answer, and the listener is
            // not called.
            return ((Boolean) proxy.result).booleanValue();
        }
        // Under WebChromeClient's contract, true means the listener takes over the alert and must
        // confirm or cancel result; false lets WebView show its default dialog.
        return listener.onJsAlert(view, url, message, result);
    }



    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 2161, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
       // Same contract as onJsAlert, for a confirm dialog whose JsResult answer becomes the
       // script's true or false.
       return listener.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (PatchProxy.proxy(new Object[]{view, icon}, this, changeQuickRedirect, false, 2162, new Class[]{WebView.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.onIconChanged(view, icon);
    }
}
