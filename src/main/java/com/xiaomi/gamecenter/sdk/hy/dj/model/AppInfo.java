/*
 * Serializable carrier for the app id, app key, callback id and pay mode that the payment page
 * reads. The payment methods are derived from the mode rather than stored.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.model;

import java.io.Serializable;

/**
 * 支付所需的应用信息，由 PurchaseLauncher 填入 "_appinfo"。
 * 短名与长名是同一组字段：a = appId，b = appKey，c = 回调 id，d = 支付模式，e = 支付方式。
 */
public class AppInfo implements Serializable {
    /** 模式 1 走 WAP 支付，模式 2 走扫码支付。 */
    public static final int MODE_WAP = 1;
    public static final int MODE_SCAN = 2;

    public String a;
    public String b;
    public long c;
    public int d;

    /**
     * The overloads differ only by parameter type: a(String) sets the app id, a(long) the callback
     * id and a(int) the mode. An int argument picks a(int) rather than widening to a(long).
     */
    public void a(String appId) {
        this.a = appId;
    }

    public void b(String appKey) {
        this.b = appKey;
    }

    public void a(long callbackId) {
        this.c = callbackId;
    }

    public void a(int mode) {
        this.d = mode;
    }

    public long c() {
        return this.c;
    }

    public int d() {
        return this.d;
    }

    /**
     * 本模式的支付方式，首项作为下单的 payment：扫码为 WXNATIVE，WAP 为 WXMWEB。
     */
    public String[] e() {
        // Any mode other than 2, including 0 for an unset mode, yields WXMWEB.
        return this.d == MODE_SCAN ? new String[]{"WXNATIVE"} : new String[]{"WXMWEB"};
    }

    public String getAppId() {
        return this.a;
    }

    public String getAppKey() {
        return this.b;
    }

    public String[] getExtraInfo() {
        return e();
    }
}
