/*
 * Listener contract for dismiss, primary and secondary actions, none with arguments.
 */
package app.login.web;

public interface VerifyStateListener {
    void onDismiss();

    void onPrimary();

    void onSecondary();
}
