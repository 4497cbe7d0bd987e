/*
 * Callback interface with no-argument data, open and close notifications.
 */
package app.sdk.info;

public interface ResultListener {
    void onData();
    void onOpen();
    void onClose();
}
