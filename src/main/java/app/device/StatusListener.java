/*
 * Implemented by the caller of the check; each method reports one outcome and carries no data.
 */
package app.device;

/**
 * Outcome of a real-name check: onBegin when it failed or was closed, onRetry when the request
 * came back (progress may go), onSuccess when the login may go on.
 */
public interface StatusListener {
    void onBegin();

    void onRetry();

    void onSuccess();
}
