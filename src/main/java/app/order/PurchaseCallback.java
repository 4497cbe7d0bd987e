package app.order;

/**
 * 下单结果回调
 */
public interface PurchaseCallback {

    /**
     * 订单状态查询结果
     */
    void onSuccess(String str);

    /**
     * 拉起支付
     *
     * @param paymentCode   请求时传入的支付方式
     * @param payInfo       支付链接或支付数据
     * @param referer       mwebUrl 对应的 Referer，可为 null
     */
    void onPayUrl(String paymentCode, String payInfo, String referer);

    /**
     * Receives server codes 4012 and 4013. For 4012, msg carries the decrypted response data. For
     * 4013, msg is an empty string.
     */
    void onCodeResult(int code, String info, String msg);

    /**
     * 网络异常回调
     */
    void onNetworkError();

    /**
     * errorCode is 3063 when fetching payment data fails and 3064 when the order status query
     * fails.
     */
    void onError(int errorCode);

}
