/*
 * Decides on each call whether login goes through the game-center service, which holds whenever
 * OooO0O0_2.OooO00o(context) is positive. Local login and local pay are both the negation of that
 * test, so they always agree with each other.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/**
 * Chooses the login and pay paths: through the game-center service when its app is installed,
 * the SDK's own pages otherwise.
 */
public class SdkAccountAdapter {
    private final Context context;
    /**
     * Set once in the constructor and only read back; nothing in this class changes it.
     */
    private final boolean initialized;

    public SdkAccountAdapter(Context context, boolean initialized) {
        this.context = context;
        this.initialized = initialized;
    }

    public boolean isServiceLogin() {
        return OooO0O0_2.OooO00o(context) > 0;
    }

    public boolean isLocalLogin() {
        return !isServiceLogin();
    }

    public boolean isLocalPay() {
        return !isServiceLogin();
    }

    public boolean isInitialized() {
        return initialized;
    }
}
