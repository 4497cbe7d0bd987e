package sdk.callback;

/**
 * 本地支付的结果回调（名称沿用旧名，实为支付回调）。
 */
public interface LoginCallback {
    /** 支付成功，带回 CP 订单号。 */
    void onSuccess(String cpOrderId);

    /** 支付失败或取消，带回支付页面的结果码和说明。 */
    void onFailure(int code, String msg);
}
