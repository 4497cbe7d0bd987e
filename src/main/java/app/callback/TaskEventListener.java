/*
 * Callback with one method per lifecycle event of a notice-backed item: change, update, pause,
 * resume, cancel, completion and failure.
 */
package app.callback;

import app.notice.Notice;

public interface TaskEventListener {
    void onItemChanged(Notice notice, boolean force);

    void onItemUpdated(Notice notice, boolean param);

    void onItemPaused(Notice notice);

    void onItemResumed(Notice notice);

    void onItemCancelled(Notice notice);

    void onItemCompleted(Notice notice);

    void onItemFailed(Notice notice);
}
