/*
 * Contract for invoke, close, error and event notifications with string arguments.
 */
package app.login.web;

public interface VerifyBridge {
    void onInvoke(String str, String str2, String str3, String str4);

    void onClose();

    void onBridgeError(String str);

    void onEvent(String str);
}
