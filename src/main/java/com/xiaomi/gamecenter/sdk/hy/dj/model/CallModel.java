/*
 * Keeps payment callbacks in a static map under increasing ids, so a page can reach its callback
 * with just the id.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.model;

import java.util.HashMap;
import java.util.Map;

import app.ralmerex.PurchaseCallback;

/**
 * 支付结果回调登记表：回调不能放进 Intent，只把它的 id 随 AppInfo 传给支付页面。
 */
public final class CallModel {
    public static final Map<Long, PurchaseCallback> callbacks = new HashMap<>();
    public static long nextId = 0;

    /** 登记回调，返回它的 id。 */
    public static synchronized long a(PurchaseCallback call) {
        // Ids start at 1 and never repeat within a process. Both methods lock the class, so
        // registering and taking never interleave.
        long id = ++nextId;
        callbacks.put(id, call);
        return id;
    }

    /** 取出并注销 id 对应的回调，每次支付只交付一次结果；已取过时返回 null。 */
    public static synchronized PurchaseCallback a(long id) {
        return callbacks.remove(id);
    }
}
