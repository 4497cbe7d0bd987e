/*
 * Callbacks that each carry a uuid string, for start, progress, result, event, cancel and stop
 * notifications.
 */
package sdk.ui.widget;

public interface UiEventListener {

    void onStop(String uuid);

    void onCancel(String uuid);

    void onStart(String uuid);

    void onResult(String uuid, int result);

    void onEvent(int i, String uuid);

    void onProgress(String uuid, int progress);

}
