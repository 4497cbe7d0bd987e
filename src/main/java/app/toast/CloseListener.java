/*
 * Extends WebViewListener with a single onClosed callback for close notifications.
 */
package app.toast;

import webclient.WebViewListener;

public interface CloseListener extends WebViewListener {

    void onClosed();
}
