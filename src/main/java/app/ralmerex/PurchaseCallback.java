package app.ralmerex;

/**
 * 支付结果回调接口
 */
public interface PurchaseCallback {
    /**
     * 交易结果
     */
    void onPurchaseResult(int resultCode, String resultMsg);

    /**
     * 出现异常
     */
    void onPurchaseError(String msg);
}
