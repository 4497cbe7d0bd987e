/*
 * Builds full order-service endpoint URLs by joining a host with one of two fixed paths. In
 * verbose test mode a fixed plain-HTTP test host is used; otherwise the mutable BASE_URL is used.
 * A patch hook can override either result.
 */
package order.pay;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.config2.TestModeHelper;

/**
 * 订单服务
 */

public final class OrderUrls {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final static String TRANSACTION_DATA_PATH = "/order-manager/order/v3/getTransactionData";
    public final static String RECEIPT_STATUS_PATH = "/order-manager/order/v3/queryReceiptStatus";
    /** 订单服务地址；测试可指向本机的替身服务 */
    public static String BASE_URL = "https://mis.g.mi.com";

	/**
	 * 获取支付参数
	 */
    public static String getTransactionUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 685, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The verbose check comes before BASE_URL, so while TestModeHelper.isVerbose() is true,
        // reassigning BASE_URL (for example to a local service) has no effect, and the fixed host
        // plus TRANSACTION_DATA_PATH is returned.
        if (TestModeHelper.isVerbose()) {
            return "http://staging.mis.g.mi.com" + TRANSACTION_DATA_PATH;
        }
        return BASE_URL + TRANSACTION_DATA_PATH;
    }

	/**
	 * 查询订单验证
	 */
    public static String getReceiptStatusUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 686, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same host choice as getTransactionUrl, with RECEIPT_STATUS_PATH appended instead.
        if (TestModeHelper.isVerbose()) {
            return "http://staging.mis.g.mi.com" + RECEIPT_STATUS_PATH;
        }
        return BASE_URL + RECEIPT_STATUS_PATH;
    }
}
