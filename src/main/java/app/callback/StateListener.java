/*
 * Callback that receives a notice together with its new enabled or disabled state.
 */
package app.callback;

import app.notice.Notice;

public interface StateListener {
    void onChanged(Notice notice, boolean enabled);
}
