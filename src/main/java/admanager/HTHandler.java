/*
 * Lets ad code schedule main-thread messages, either by a what code alone or as a full Message.
 */
package admanager;

import android.os.Message;

/**
 * Posts ad control messages to the main thread.
 */
public interface HTHandler {
    void sendEmptyMessageDelayed(int what, long delayMillis);

    void sendMessageDelayed(Message message, long delayMillis);
}
