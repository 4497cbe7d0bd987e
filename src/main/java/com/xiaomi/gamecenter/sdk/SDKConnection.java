/*
 * All state is static and guarded by the class lock: the connection, the context it was bound on,
 * a latch for the bind in flight and the binder once it arrives. checkAndConnect reuses a live
 * binder; otherwise it starts at most one bind, and callers off the main thread wait on its latch.
 * Releasing clears the binder and the connection, so the next call binds again.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.device.DeviceInfo;

/**
 * The SDK's connection to the game-center app's bound service (IGameCenterSDK). Connecting binds
 * to the service of the game-center package and waits a bounded time on the caller's thread for its
 * binder; the main thread, where the binder arrives, never waits. The service counts as not
 * connected when the package is not installed, the bind is refused or no binder comes.
 */
public class SDKConnection {
    private static final long CONNECT_TIMEOUT_MS = 5000;

    private static Context context;
    /**
     * Kept apart from context, so unbinding uses the context that did the bind even if bindContext
     * changed it since.
     */
    private static Context boundContext;
    private static ServiceConnection connection;
    /**
     * Counted down once per bind, including when the binding is null; a disconnect never touches
     * it.
     */
    private static CountDownLatch connecting;
    private static volatile IGameCenterSDK service;
    private static final ConnectionHolder holder = new ConnectionHolder();

    public static class ConnectionHolder {
        /** Unbinds from the service; the next connecting call binds again. */
        public void release() {
            synchronized (SDKConnection.class) {
                service = null;
                if (connection != null) {
                    try {
                        boundContext.unbindService(connection);
                    } catch (IllegalArgumentException ignored) {
                        // not bound any more
                    }
                    connection = null;
                }
            }
        }
    }

    public static void bindContext(Context ctx) {
        // Only the application context is stored; null clears it, and bind then falls back to
        // MiSdkContext's context.
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void bindService(Context ctx) {
        bindContext(ctx);
        checkAndConnect();
    }

    /** 0 when connected, -1 when the service can't be had. */
    public static int checkAndConnect() {
        CountDownLatch latch;
        synchronized (SDKConnection.class) {
            if (service != null) {
                return 0;
            }
            // A bind already in flight is reused instead of starting another, and its latch is
            // read under the lock.
            if (connection == null && !bind()) {
                return -1;
            }
            latch = connecting;
        }
        // On the main thread the call returns at once, usually -1 on a first bind, and a later
        // call sees the binder.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // Times out after 5000 ms; the status is then read from the binder, so a slow bind
                // reports -1 while the connection stays for the next call.
                latch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return getConnectStatus();
    }

    private static boolean bind() {
        Context ctx = context != null ? context : MiSdkContext.getAppContext();
        if (ctx == null) {
            return false;
        }
        try {
            // Checks the package before binding, so a missing app fails with no connection left
            // behind.
            ctx.getPackageManager().getPackageInfo(DeviceInfo.servicePackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                synchronized (SDKConnection.class) {
                    // Ignores callbacks from a connection already released or replaced.
                    if (connection == this) {
                        service = binder == null ? null : IGameCenterSDK.Stub.asInterface(binder);
                        if (service == null) {
                            // A null binder unbinds at once, so the next checkAndConnect starts a
                            // fresh bind.
                            holder.release();
                        }
                    }
                }
                // Counted down outside the lock and even for a stale connection, so a waiter is
                // woken in every case.
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (SDKConnection.class) {
                    if (connection == this) {
                        // The connection is kept, so when Android reconnects the service,
                        // onServiceConnected sets the binder again.
                        service = null;
                    }
                }
            }

            @Override
            public void onNullBinding(ComponentName name) {
                onServiceConnected(name, null);
            }
        };
        Intent intent = new Intent(IGameCenterSDK.class.getName()).setPackage(DeviceInfo.servicePackageName);
        // Set before bindService, so a callback arriving during the bind matches connection.
        connection = conn;
        boundContext = ctx;
        connecting = latch;
        try {
            if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                return true;
            }
        } catch (SecurityException ignored) {
            // refused
        }
        // A refused or failed bind leaves no connection, so the next call tries to bind again.
        connection = null;
        return false;
    }

    public static int getConnectStatus() {
        return service != null ? 0 : -1;
    }

    public static ConnectionHolder getConnectionHolder() {
        return holder;
    }

    public static IGameCenterSDK getService() {
        return service;
    }

    public static IGameCenterSDK getService(boolean connect) {
        if (connect) {
            checkAndConnect();
        }
        return service;
    }

    public static IGameCenterSDK getLoginService() {
        return service;
    }
}
