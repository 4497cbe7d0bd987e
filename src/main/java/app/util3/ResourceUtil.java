/*
 * Looks up generated resource ids by name at run time; each method differs only in the resource
 * type it passes to Resources.getIdentifier. Lookups are scoped to context.getPackageName(), so
 * the name must exist in that package's resources. getIdentifier returns 0 when nothing matches,
 * so callers should treat 0 as not found. When the PatchProxy result is supported, it is cast to
 * Integer and returned in place of the lookup.
 */
package app.util3;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ResourceUtil {

    public static final String TAG = "ResourceUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type "raw": getRawId(ctx, "beep") resolves the same id as R.raw.beep in the context's
     * package, or 0 if there is none.
     */
    public static int getRawId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1657, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /**
     * Type "layout"; a non-zero id can be inflated, and 0 means no layout has that name.
     */
    public static int getLayoutId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1649, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * Type "string"; check that the id is not 0 before passing it to getString.
     */
    public static int getStringId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1650, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Type "drawable"; a name that exists only under mipmap is not found here and yields 0.
     */
    public static int getDrawableId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1651, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Type "style", for style and theme names; returns 0 when the name is absent.
     */
    public static int getStyleId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1652, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * Type "color": the returned id must still be resolved, for example with getColor, to get the
     * packed colour value.
     */
    public static int getColorId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1654, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /**
     * Type "id": the view ids declared in layouts or id resources, usable with findViewById.
     */
    public static int getViewId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1653, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Type "bool"; read the value with getBoolean once the id is known to be non-zero.
     */
    public static int getBoolId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1655, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "bool", context.getPackageName());
    }

    /**
     * Type "dimen"; the returned id names the dimension, not its pixel size.
     */
    public static int getDimenId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1656, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    /**
     * Type "attr": theme attribute ids of the kind used with obtainStyledAttributes or
     * resolveAttribute.
     */
    public static int getAttrId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1658, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    /**
     * Type "array", which covers string, integer and typed arrays; returns 0 when no array has
     * that name.
     */
    public static int getArrayId(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1659, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }
}
