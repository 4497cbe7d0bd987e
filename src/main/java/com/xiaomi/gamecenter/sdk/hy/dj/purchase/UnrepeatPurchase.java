/*
 * Purchase by payment code alone; d() hands back that code, or null if it is unset.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.purchase;

/**
 * 按计费代码购买，不可重复。
 */
public class UnrepeatPurchase extends Purchase {
    public String paymentCode;

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    @Override
    public String d() {
        return paymentCode;
    }
}
