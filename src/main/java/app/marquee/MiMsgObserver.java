/*
 * Callbacks for a parsed MiMsgEntity update and for start, stop and destroy lifecycle events.
 */
package app.marquee;

public interface MiMsgObserver {
    void onMsgUpdate(MiMsgEntity miMsgEntity);

    void onStart();

    void onStop();

    void onDestroy();
}
