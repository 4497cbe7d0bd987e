/*
 * Holds one payment entry: a count, an order id string and a PayType, each a public field with a
 * plain getter and setter. Nothing is assigned until a setter runs.
 */
package account.model;

import com.xiaomi.gamecenter.sdk.entry.PayType;

public class PayRecord {

    public int count;

    public String orderId;

    public PayType payType;

    public int getCount() {
        return count;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
