/*
 * Resolves resource names to integer ids in the calling app's own package through
 * Resources.getIdentifier, with each method covering one resource type such as anim, string,
 * drawable, id, layout, style, dimen or color. Each method first hands its arguments and
 * changeQuickRedirect to PatchProxy and returns the proxy's result when isSupported is true, so
 * the getIdentifier lookup runs only otherwise. getStringValue builds on getStringId to turn a
 * name straight into its text.
 */
package app.device2;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ResourceLookup {
    // Hot-fix redirect hook, set at runtime by the patch loader
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in
     * context.getPackageName(), so callers must treat 0 as not found; for example, getAnimId(ctx,
     * "missing") yields 0.
     */
    public static int getAnimId(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1921, new Class[]{Context.class,String.class}, Integer.TYPE);
        // The ternary's type is int, so the proxy's Integer is unboxed here; a null result with
        // isSupported true would throw NullPointerException.
        return proxy.isSupported ? (Integer)proxy.result : context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
    public static String getStringValue(Context context, String name)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1913, new Class[]{Context.class,String.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        // Going through getStringId means a proxy result for that method also decides which id is
        // read here. An id of 0 makes getString throw Resources.NotFoundException rather than
        // return null.
        int id=getStringId(context, name);
        return context.getResources().getString(id);
    }

    public static int getStringId(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1914, new Class[]{Context.class,String.class}, Integer.TYPE);
        return proxy.isSupported ? (Integer)proxy.result : context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
    public static int getDrawableId(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1915, new Class[]{Context.class,String.class}, Integer.TYPE);
        return proxy.isSupported ? (Integer)proxy.result : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
    /**
     * The "id" type covers view ids declared in layouts or id resources, the values findViewById
     * takes.
     */
    public static int getViewId(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1916, new Class[]{Context.class,String.class}, Integer.TYPE);
        return proxy.isSupported ? (Integer)proxy.result : context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1918, new Class[]{Context.class,String.class}, Integer.TYPE);
        return proxy.isSupported ? (Integer)proxy.result : context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStyleId(Context context, String name)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1917, new Class[]{Context.class,String.class}, Integer.TYPE);
        return proxy.isSupported ? (Integer)proxy.result : context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getDimenId(Context context, String name)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1919, new Class[]{Context.class,String.class}, Integer.TYPE);
        return proxy.isSupported ? (Integer)proxy.result : context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }
    public static int getColorId(Context context, String name)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1920, new Class[]{Context.class,String.class}, Integer.TYPE);
        return proxy.isSupported ? (Integer)proxy.result : context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /**
     * Performs the same "style" lookup as getStyleId; only the number handed to PatchProxy
     * differs, so the two can be redirected separately.
     */
    public static int getStyleIdAlt(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,name}, null, changeQuickRedirect, true, 1922, new Class[]{Context.class,String.class}, Integer.TYPE);
        return proxy.isSupported ? (Integer)proxy.result : context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
