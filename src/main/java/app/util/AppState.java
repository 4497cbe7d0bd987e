/*
 * Holds process-wide static settings: client and app ids, channel, user agent and the Application
 * used as context. The id accessors and the context setters lock on the class. getUserAgent fills
 * the user agent lazily: once a context is stored, it passes the current value through
 * resolveUserAgent, which adds the APP/ tag built by AppUserAgentUtil. When enforceInit is set,
 * setApplicationContext or ensureApplicationContext must run before getApplicationContext,
 * otherwise that getter throws.
 */
package app.util;

import android.app.Application;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AppState {
    public static String userAgent;
    public static String channel;
    public static volatile String clientId;
    public static volatile String appId;
    public static volatile Application applicationContext;
    /**
     * When true, reading the context before one is stored throws instead of returning null.
     */
    public static boolean enforceInit;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lets only one thread at a time build a user agent in resolveUserAgent.
     */
    public static Object lock = new Object();

    public static synchronized String getClientId() {
        String str;
        synchronized (AppState.class) {
            str = clientId;
        }
        return str;
    }

    public static synchronized void setClientId(String newClientId) {
        synchronized (AppState.class) {
            clientId = newClientId;
        }
    }

    public static synchronized String getAppId() {
        String str;
        synchronized (AppState.class) {
            str = appId;
        }
        return str;
    }

    public static synchronized void setAppId(String newAppId) {
        synchronized (AppState.class) {
            appId = newAppId;
        }
    }

    public static synchronized Application getApplicationContext() {
        // A registered replacement that reports isSupported supplies the context instead of the
        // stored field.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 837, new Class[0], Application.class);
        if (proxyResult.isSupported) {
            return (Application) proxyResult.result;
        } else if (!enforceInit || applicationContext != null) {
            return applicationContext;
        } else {
            throw new IllegalStateException("getApplicationContext should be called after setApplicationContext() or ensureApplicationContext()");
        }
    }

    /**
     * Replaces any context already stored. A null argument throws and leaves the previous value in
     * place.
     */
    public static synchronized void setApplicationContext(Application application) {
        synchronized (AppState.class) {
            if (!PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 838, new Class[]{Application.class}, Void.TYPE).isSupported) {
                if (application != null) {
                    applicationContext = application;
                } else {
                    throw new IllegalArgumentException("application == null");
                }
            }
        }
    }

    /**
     * Stores the argument only when no context is set yet, so the first non-null Application
     * stays. A null argument still throws.
     */
    public static synchronized void ensureApplicationContext(Application application) {
        synchronized (AppState.class) {
            if (!PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 839, new Class[]{Application.class}, Void.TYPE).isSupported) {
                if (application != null) {
                    if (applicationContext == null) {
                        applicationContext = application;
                    }
                } else {
                    throw new IllegalArgumentException("application == null");
                }
            }
        }
    }

    public static String getUserAgent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 836, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Until a context is stored, the raw field is returned as is, possibly null. Once a
        // context exists, the resolved value is written back, so later calls find the APP/ tag and
        // skip rebuilding.
        if (applicationContext != null) {
            userAgent = resolveUserAgent(applicationContext, userAgent);
        }
        return userAgent;
    }

    public static String resolveUserAgent(Context context, String origUserAgent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, origUserAgent}, null, changeQuickRedirect, true, 840, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A user agent that already contains APP/ is returned unchanged, so the tag is never
        // appended twice.
        if (!AppUserAgentUtil.containsAppInfo(origUserAgent)) {
            synchronized (lock) {
                AppUserAgentUtil appInfoUserAgentUtil = new AppUserAgentUtil(context, origUserAgent);
                origUserAgent = appInfoUserAgentUtil.buildUserAgent();
            }
        }
        return origUserAgent;
    }

    /**
     * A value set here is still passed through resolveUserAgent on the next getUserAgent call
     * whenever a context is stored.
     */
    public static void setUserAgent(String newUserAgent) {
        userAgent = newUserAgent;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String newChannel) {
        channel = newChannel;
    }

    /**
     * Affects only later calls to getApplicationContext; it does not check whether a context is
     * already set.
     */
    public static void setEnforceInit(boolean enforce) {
        enforceInit = enforce;
    }
}
