/*
 * Implemented by the caller; onFailure's code carries the reason.
 */
package app.device;

/**
 * Result of an operation done for the game, such as a role upload: success or a failure code.
 */
public interface OperationCallback {
    void onSuccess();

    void onFailure(int code);
}
