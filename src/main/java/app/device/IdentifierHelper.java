/*
 * Exposes four string identifiers (UDID, OAID, VAID, AAID), each obtained by invoking a method
 * that the static initializer resolves once on a shared provider instance. The getters all route
 * through invokeStringMethod, which turns every failure into null, so callers only need a null
 * check. isAvailable reports whether the provider class and instance were created.
 */
package app.device;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.reflect.Method;

// Reads device identifiers through the platform's IdProviderImpl, looked up by reflection
public class IdentifierHelper {

    public static final String TAG = "IdentifierManager";

    /**
     * Set in order by the static block; a failure part way leaves the later fields null.
     */
    public static Class<?> providerClass = null;
    public static Object providerInstance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Method udidMethod;

    public static Method oaidMethod;

    public static Method vaidMethod;

    public static Method aaidMethod;

    /**
     * This does not check the Method fields, so it can be true while some getters still return
     * null.
     */
    public static boolean isAvailable() {
        return providerClass != null && providerInstance != null;
    }

    public static String invokeStringMethod(Context context, Method method) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, method}, null, changeQuickRedirect, true, 112, new Class[]{Context.class, Method.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null instance or method means the reflection setup stopped before reaching it.
        if (providerInstance == null || method == null) {
            return null;
        }
        try {
            // A non-String result throws ClassCastException, which the catch below also turns into
            // null.
            Object invoke = method.invoke(providerInstance, new Object[]{context});
            if (invoke != null) {
                return (String) invoke;
            }
            return null;
        } catch (Exception e) {
            Log.w(TAG, "invoke exception!" + e.getMessage());
            return null;
        }
    }

    public static String getUdid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 108, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : invokeStringMethod(context, udidMethod);
    }

    public static String getOaid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 109, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : invokeStringMethod(context, oaidMethod);
    }

    public static String getVaid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 110, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : invokeStringMethod(context, vaidMethod);
    }

    public static String getAaid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 111, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : invokeStringMethod(context, aaidMethod);
    }

    static {
        // Steps run in order and stop at the first exception. If getVAID is missing, udidMethod
        // and oaidMethod are set but vaidMethod and aaidMethod stay null, while isAvailable
        // already returns true.
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = IdentifierHelper.providerClass.newInstance();
            IdentifierHelper.udidMethod = IdentifierHelper.providerClass.getMethod("getUDID", Context.class);
            IdentifierHelper.oaidMethod = IdentifierHelper.providerClass.getMethod("getOAID", Context.class);
            IdentifierHelper.vaidMethod = IdentifierHelper.providerClass.getMethod("getVAID", Context.class);
            IdentifierHelper.aaidMethod = IdentifierHelper.providerClass.getMethod("getAAID", Context.class);
        } catch (Exception e) {
            Log.w(TAG, "reflect exception! com.android.id.impl.IdProviderImpl not Found");
        }
    }
}
