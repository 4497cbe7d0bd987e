/*
 * Contract through which a payment screen asks for a retry or a cancel.
 */
package app.pay.web;

public interface PayCallback {
    void onRetry();

    void onCancel();
}
