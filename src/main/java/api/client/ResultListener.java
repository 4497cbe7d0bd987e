/*
 * Receives the outcome of a posted request: the server's data string on success, or a message
 * string on failure.
 */
package api.client;

public interface ResultListener {
    void onSuccess(String data);

    void onFailure(String msg);
}
