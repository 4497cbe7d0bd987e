/*
 * Implemented by whoever hosts the notice view.
 */
package app.device;

/**
 * Answer of a notice view: closed, or asked to open a message url.
 */
public interface StringCloseListener {
    void onClose();

    void onMessage(String url);
}
