/*
 * Purchase by payment code, carrying a repeat flag as a string.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.purchase;

/**
 * 按计费代码购买，可重复，带重复标记。
 */
public class RepeatPurchase extends Purchase {
    public String paymentCode;
    public String repeatFlag;

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getRepeatFlag() {
        return repeatFlag;
    }

    public void setRepeatFlag(String repeatFlag) {
        this.repeatFlag = repeatFlag;
    }

    /**
     * Only the payment code is handed back; the repeat flag is not part of the result.
     */
    @Override
    public String d() {
        return paymentCode;
    }
}
