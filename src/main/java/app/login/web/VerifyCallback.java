/*
 * VerifyWebFragment reports the end of its flow through these two methods.
 */
package app.login.web;

/**
 * 实名认证结果回调
 */
public interface VerifyCallback {
    void onCancel();
    void onComplete();
}
