/*
 * Static facade over the AntiManager singleton. Each public method first passes its arguments to
 * PatchProxy.proxy with changeQuickRedirect. When the result reports isSupported, the method
 * returns at once, casting proxy.result for non-void methods; otherwise it forwards to
 * AntiManager. No state is held here apart from changeQuickRedirect, so everything set or read
 * lives in the manager. checkAntiState is the call that initializes AntiLooper and the manager,
 * and several method names differ from the manager calls they make.
 */
package zenvario;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import anti.AbstractAntiMonitor;
import anti.AntiManager;
import anti.AntiSdkChecker;

import app.anti.info.DeviceInfo;
import app.anti.info.GameInfo;
import app.anti.info.UserInfo;

/**
 * 防沉迷SDK
 */
public class AntiSdk {
    /**
     * Passed to every PatchProxy.proxy call in this class, and nothing here assigns it, so any
     * redirection is configured from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "MiAntiSDK";

    public static void setDebugMode(boolean debug) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the signature array
        // declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 379, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().setDetectionEnabled(debug);
    }

    /**
     * Despite the name, this performs no setup: it calls destroy on the manager. The manager's
     * init is reached only through checkAntiState.
     */
    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().destroy();
    }

    /**
     * Calls stopWatching. AntiStateHandler invokes this just before killing the process when a
     * visitor is out of time and not logged in.
     */
    public static void clearAntiState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().stopWatching();
    }

    public static void bindActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 389, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().setActivity(activity);
    }

    /**
     * Stores the GameInfo as the manager's callback, and getStateCallback reads it back;
     * setCallback and getCallback below handle DeviceInfo instead.
     */
    public static void setStateCallback(GameInfo gameInfo) {
        if (PatchProxy.proxy(new Object[]{gameInfo}, null, changeQuickRedirect, true, 381, new Class[]{GameInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().setCallback(gameInfo);
    }

    public static GameInfo getStateCallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 382, new Class[0], GameInfo.class);
        if (proxy.isSupported) {
            return (GameInfo) proxy.result;
        }
        return AntiManager.getInstance().getCallback();
    }

    /**
     * Stores the DeviceInfo through setTracker; getCallback returns it via getTracker.
     */
    public static void setCallback(DeviceInfo deviceInfo) {
        if (PatchProxy.proxy(new Object[]{deviceInfo}, null, changeQuickRedirect, true, 384, new Class[]{DeviceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().setTracker(deviceInfo);
    }

    public static DeviceInfo getCallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 383, new Class[0], DeviceInfo.class);
        if (proxy.isSupported) {
            return (DeviceInfo) proxy.result;
        }
        return AntiManager.getInstance().getTracker();
    }

    public static void setTimeCallback(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, 386, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().setRuntimeState(userInfo);
    }

    public static UserInfo getTimeCallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 385, new Class[0], UserInfo.class);
        if (proxy.isSupported) {
            return (UserInfo) proxy.result;
        }
        return AntiManager.getInstance().getRuntimeState();
    }


    /**
     * Forwards the string unchanged to onPackageForeground; none of the four string setters below
     * stores anything in this class.
     */
    public static void setAccount(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 377, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().onPackageForeground(str);
    }

    /**
     * Paired with setSessionId: this removes the string from the manager's blocked packages, and
     * that one adds it.
     */
    public static void setToken(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 391, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().removeBlockedPackage(str);
    }

    public static void setUserId(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 378, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().onPackageActive(str);
    }

    public static void setSessionId(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 390, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().addBlockedPackage(str);
    }

    /**
     * The type parameter is erased, so the signature array given to PatchProxy names
     * AbstractAntiMonitor; the object becomes the manager's watcher.
     */
    public static <T extends AbstractAntiMonitor> void registerListener(T t) {
        if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 393, new Class[]{AbstractAntiMonitor.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().setWatcher(t);
    }

    public static <T extends AntiSdkChecker> void registerCallback(T t) {
        if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 394, new Class[]{AntiSdkChecker.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiManager.getInstance().setFilter(t);
    }

    /**
     * On each call, not only the first, AntiLooper is initialized with the context before
     * AntiManager.init receives the context, string and LoginChecker. The manager's boolean is
     * returned unchanged.
     */
    public static boolean checkAntiState(Context context, String str, AntiStateHandler.LoginChecker callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, callback}, null, changeQuickRedirect, true, 376, new Class[]{Context.class, String.class, AntiStateHandler.LoginChecker.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            // A proxied result that is not a Boolean throws ClassCastException, and a null one
            // throws NullPointerException on unboxing.
            return ((Boolean) proxy.result).booleanValue();
        }
        AntiLooper.getInstance().init(context);
        return AntiManager.getInstance().init(context, str,callback);
    }

    /**
     * AntiStateHandler treats an empty value as nothing being watched, and then skips both the
     * marquee and the visitor-timeout handling.
     */
    public static String getPackageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 387, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return AntiManager.getInstance().getWatchedPackage();
    }

    public static Activity getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 388, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        return AntiManager.getInstance().getActivity();
    }

}
