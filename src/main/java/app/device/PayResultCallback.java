/*
 * Single-method callback taking a payment's int result code; PayLauncher sends 0 on success.
 */
package app.device;

/**
 * 支付结果回调。
 */
public interface PayResultCallback {
    void onResult(int errCode);
}
