/*
 * Receives int status updates, then a final order id, message and success flag.
 */
package app.device;

public interface PayStatusListener {
    void onStatus(int status);

    void onComplete(String orderId, String message, boolean success);
}
