/*
 * Contract for reporting an integer progress value for a WebView.
 */
package app.login.web;

import android.webkit.WebView;

public interface ProgressListener {
    void updateProgress(WebView webView, int i);
}
