// Stand-in for the binding to the game-center app's service (outside this app). The service counts
// as there when the game-center package is installed on the device; then "connecting" hands out
// the in-process GameCenterService, otherwise every getter answers null and connecting fails.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class SDKConnection {
    public static final String SERVICE_PACKAGE = "com.xiaomi.gamecenter.sdk.service";

    public static GameCenterService service = new GameCenterService();
    private static Context context;
    private static boolean connected;
    private static final ConnectionHolder holder = new ConnectionHolder();

    public static class ConnectionHolder {
        public void release() {
            connected = false;
        }
    }

    public static void bindContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void bindService(Context ctx) {
        bindContext(ctx);
        connected = installed();
    }

    /** 0 when connected, -1 when the service app is not installed. */
    public static int checkAndConnect() {
        connected = installed();
        return connected ? 0 : -1;
    }

    public static int getConnectStatus() {
        return connected && installed() ? 0 : -1;
    }

    public static ConnectionHolder getConnectionHolder() {
        return holder;
    }

    public static IGameCenterSDK getService() {
        return installed() ? service : null;
    }

    public static IGameCenterSDK getService(boolean connect) {
        if (connect) {
            checkAndConnect();
        }
        return getService();
    }

    public static IGameCenterSDK OooOO0o(boolean connect) {
        return getService(connect);
    }

    public static IGameCenterSDK getLoginService() {
        return getService();
    }

    private static boolean installed() {
        Context ctx = context != null ? context : MiSdkContext.getAppContext();
        if (ctx == null) {
            return false;
        }
        try {
            ctx.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
