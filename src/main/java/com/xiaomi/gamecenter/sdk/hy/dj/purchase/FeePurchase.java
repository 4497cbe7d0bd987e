/*
 * Purchase by amount and display name; the display name is what d() hands back.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.purchase;

/**
 * 按金额购买：金额（分）和商品名。
 */
public class FeePurchase extends Purchase {
    /**
     * The amount is kept as a string and never parsed or checked here.
     */
    public String amount;
    public String displayName;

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

    @Override
    public String d() {
        return displayName;
    }
}
