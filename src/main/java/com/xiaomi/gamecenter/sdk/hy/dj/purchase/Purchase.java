package com.xiaomi.gamecenter.sdk.hy.dj.purchase;

import java.io.Serializable;

/**
 * 一次购买的信息，随 "_purchase" 传给支付页面。
 */
public abstract class Purchase implements Serializable {
    /** 支付成功时回传给调用方的购买数据。 */
    public abstract String d();
}
