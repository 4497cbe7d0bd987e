/*
 * Callbacks a host implements to receive WebView events; BridgeChromeClient forwards progress,
 * title, icon, file-chooser, alert and confirm events here. The three default methods do nothing,
 * so implementers override only what they need.
 */
package webclient;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface WebViewListener{
    boolean canGoBack2();
    void onClose();
    void onReload();
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
    void onSslError(WebView view, SslErrorHandler handler, SslError error);
    /**
     * Return true only if the implementation will itself confirm or cancel result, because
     * BridgeChromeClient hands this value straight back to WebView.
     */
    boolean onJsAlert(WebView view, String url, String message, JsResult result);
    boolean onJsConfirm(WebView view, String url, String message, JsResult result);
    void onLoadUrl(String url);
    void onFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);
    void onPageLoading(WebView view, String url);
    void onIconChanged(WebView view, Bitmap icon);
    void onTitleChanged(WebView view, String title);
    void onProgressChanged(WebView view, int newProgress);

    // Hooks GameCenterWebViewClient calls when a page opens Mibi payment, an outside activity or
    // a link; a host that has nothing to do keeps these.
    default void openMibiPayment(WebView view, String url) {
    }

    default void onStartExternalActivity() {
    }

    default void onOpenLink() {
    }

}
