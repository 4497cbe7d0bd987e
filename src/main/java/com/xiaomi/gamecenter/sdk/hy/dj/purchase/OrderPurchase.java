/*
 * Purchase identified by an order id, with an amount and a display name carried as plain strings.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.purchase;

/**
 * 按订单购买：订单号、金额（分）和商品名。成功时回传订单号。
 */
public class OrderPurchase extends Purchase {
    public String orderId;
    public String amount;
    public String displayName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the order id, not the display name as FeePurchase does, so an unset order id yields
     * null.
     */
    @Override
    public String d() {
        return orderId;
    }
}
