/*
 * Static helpers that put an image from a URL into an ImageView and hand the actual request to the
 * singleton image.loader.ImageLoader. Methods that take an ImageEntry show the placeholder when
 * the entry is null and otherwise unwrap its URL. The URL overloads then fill in defaults and
 * funnel downward, so displayModel runs displayWithSize, then loadUrl, then loadUrlWithMode with
 * mode 0, then loadUrlWithModeAndFlags with flags false and true. loadUrlWithCallback is a
 * separate path that attaches a placeholder and a LoadListener instead of a renderer. Every public
 * method first asks PatchProxy.proxy and skips its body when the result is supported.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import account.model.ImageEntry;

import app.config2.SdkLog;

import image.loader.BitmapRenderer;

public class ImageLoader {
    public static final String BASE_DIR = "download/Wali";
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shortest entry point: placeholder 0, no override size and a null renderer, so a null entry
     * only clears the image and sets no background.
     */
    public static void displayModel(Context context, ImageView imageView, ImageEntry entry) {
        // When the proxy reports the call as supported, the body is skipped entirely; every method
        // here opens with this same check.
        if (PatchProxy.proxy(new Object[]{context, imageView, entry}, null, changeQuickRedirect, true, 1631, new Class[]{Context.class, ImageView.class, ImageEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        displayWithSize(context, imageView, entry, 0, 0, 0, null);
    }

    /**
     * Shows the no-image state: id 0 leaves the current background in place, and the image
     * drawable is cleared in either case.
     */
    public static void showPlaceholder(Context context, ImageView imageView, int placeHolderId) {
        if (PatchProxy.proxy(new Object[]{context, imageView, Integer.valueOf(placeHolderId)}, null, changeQuickRedirect, true, 1630, new Class[]{Context.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable, such as a NullPointerException for a null imageView or a not-found
        // resource id, is swallowed, so this call does not fail for its caller.
        try {
            if (placeHolderId != 0) {
                imageView.setBackgroundResource(placeHolderId);
            }
            imageView.setImageDrawable(null);
        } catch (Throwable e) {

        }
    }

    /**
     * Same as displayWithOptions but with no override size, passing 0 by 0.
     */
    public static void displayWithFlags(Context context, ImageView imageView, ImageEntry entry, int placeHolderId, BitmapRenderer renderer, boolean saveToMemCacheOnly, boolean saveToStorageOnly) {
        // Booleans travel to the proxy as Byte 1 or 0, while the matching type array lists
        // Boolean.TYPE.
        Object[] objects = {context, imageView, entry, Integer.valueOf(placeHolderId), renderer, new Byte(saveToMemCacheOnly ? (byte) 1 : (byte) 0), new Byte(saveToStorageOnly ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect, true, 1636, new Class[]{Context.class, ImageView.class, ImageEntry.class, Integer.TYPE, BitmapRenderer.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry short-circuits to the placeholder, so entry.getUrl() is reached only with a
        // non-null entry.
        if (entry == null) {
            showPlaceholder(context, imageView, placeHolderId);
        } else {
            loadUrlWithOptions(context, imageView, entry.getUrl(), placeHolderId, 0, 0, renderer, saveToMemCacheOnly, saveToStorageOnly);
        }
    }

    /**
     * Placeholder-aware variant that goes through loadUrl, which later fixes the flags at false
     * and true.
     */
    public static void displayWithPlaceholder(Context context, ImageView imageView, ImageEntry entry, int placeHolderId, BitmapRenderer renderer) {
        if (PatchProxy.proxy(new Object[]{context, imageView, entry, Integer.valueOf(placeHolderId), renderer}, null, changeQuickRedirect, true, 1635, new Class[]{Context.class, ImageView.class, ImageEntry.class, Integer.TYPE, BitmapRenderer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entry == null) {
            showPlaceholder(context, imageView, placeHolderId);
        } else {
            loadUrl(context, imageView, entry.getUrl(), placeHolderId, 0, 0, renderer);
        }
    }

    /**
     * URL counterpart of displayWithPlaceholder; url goes on to loadUrl without a null check.
     */
    public static void loadUrlWithPlaceholder(Context context, ImageView imageView, String url, int placeHolderId, BitmapRenderer renderer) {
        if (PatchProxy.proxy(new Object[]{context, imageView, url, Integer.valueOf(placeHolderId), renderer}, null, changeQuickRedirect, true, 1634, new Class[]{Context.class, ImageView.class, String.class, Integer.TYPE, BitmapRenderer.class}, Void.TYPE).isSupported) {
            return;
        }
        loadUrl(context, imageView, url, placeHolderId, 0, 0, renderer);
    }

    /**
     * Full ImageEntry variant that keeps the caller's size and both flags and passes them to
     * loadUrlWithOptions, which sets mode 0.
     */
    public static void displayWithOptions(Context context, ImageView imageView, ImageEntry entry, int placeHolderId, int overrideWidth, int overrideHeight, BitmapRenderer renderer, boolean saveToMemCacheOnly, boolean saveToStorageOnly) {
        Object[] objects = {context, imageView, entry, Integer.valueOf(placeHolderId), Integer.valueOf(overrideWidth), Integer.valueOf(overrideHeight), renderer, new Byte(saveToMemCacheOnly ? (byte) 1 : (byte) 0), new Byte(saveToStorageOnly ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect, true, 1633, new Class[]{Context.class, ImageView.class, ImageEntry.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BitmapRenderer.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (entry == null) {
            showPlaceholder(context, imageView, placeHolderId);
        } else {
            loadUrlWithOptions(context, imageView, entry.getUrl(), placeHolderId, overrideWidth, overrideHeight, renderer, saveToMemCacheOnly, saveToStorageOnly);
        }
    }

    /**
     * Like displayWithOptions but routed through loadUrl, so the flags become false and true
     * rather than the caller's choice.
     */
    public static void displayWithSize(Context context, ImageView imageView, ImageEntry entry, int placeHolderId, int overrideWidth, int overrideHeight, BitmapRenderer renderer) {
        Object[] objects = {context, imageView, entry, Integer.valueOf(placeHolderId), Integer.valueOf(overrideWidth), Integer.valueOf(overrideHeight), renderer};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect, true, 1632, new Class[]{Context.class, ImageView.class, ImageEntry.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BitmapRenderer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entry == null) {
            showPlaceholder(context, imageView, placeHolderId);
        } else {
            loadUrl(context, imageView, entry.getUrl(), placeHolderId, overrideWidth, overrideHeight, renderer);
        }
    }

    /**
     * Adds load mode 0 and passes everything on to loadUrlWithMode.
     */
    public static void loadUrl(Context context, ImageView imageView, String url, int placeHolderId, int overrideWidth, int overrideHeight, BitmapRenderer renderer) {
        Object[] objects = {context, imageView, url, Integer.valueOf(placeHolderId), Integer.valueOf(overrideWidth), Integer.valueOf(overrideHeight), renderer};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect, true, 1637, new Class[]{Context.class, ImageView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BitmapRenderer.class}, Void.TYPE).isSupported) {
            return;
        }
        loadUrlWithMode(context, imageView, url, placeHolderId, overrideWidth, overrideHeight, renderer, 0);
    }

    /**
     * Only path that builds a request with a placeholder and a listener; it applies no renderer
     * transform and logs through SdkLog.info.
     */
    public static void loadUrlWithCallback(Context context, ImageView imageView, String url, int placeHolderId, int overrideWidth, int overrideHeight, BitmapRenderer renderer, LoadListener loadListener) {
        Object[] objects = {context, imageView, url, Integer.valueOf(placeHolderId), Integer.valueOf(overrideWidth), Integer.valueOf(overrideHeight), renderer, loadListener};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect, true, 1641, new Class[]{Context.class, ImageView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BitmapRenderer.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SdkLog.info("ImageLoader loadUrl=" + url);
        try {
            // Builds the request fluently: load from url, target imageView, set the placeholder
            // and listener, then start; a Throwable from any step is swallowed.
            image.loader.ImageLoader.getInstance().loadImage(context, url).into(imageView).placeholder(placeHolderId).listener(loadListener).start();
        } catch (Throwable e) {

        }
    }

    /**
     * Fills in the flags as false and true, the same pair that every loadUrl caller ends up with.
     */
    public static void loadUrlWithMode(Context context, ImageView imageView, String url, int placeHolderId, int overrideWidth, int overrideHeight, BitmapRenderer renderer, int loadMode) {
        Object[] objects = {context, imageView, url, Integer.valueOf(placeHolderId), Integer.valueOf(overrideWidth), Integer.valueOf(overrideHeight), renderer, Integer.valueOf(loadMode)};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect, true, 1639, new Class[]{Context.class, ImageView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BitmapRenderer.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadUrlWithModeAndFlags(context, imageView, url, placeHolderId, overrideWidth, overrideHeight, renderer, loadMode, false, true);
    }

    /**
     * Keeps the caller's flags but forces load mode 0.
     */
    public static void loadUrlWithOptions(Context context, ImageView imageView, String url, int placeHolderId, int overrideWidth, int overrideHeight, BitmapRenderer renderer, boolean saveToMemCacheOnly, boolean saveToStorageOnly) {
        Object[] objects = {context, imageView, url, Integer.valueOf(placeHolderId), Integer.valueOf(overrideWidth), Integer.valueOf(overrideHeight), renderer, new Byte(saveToMemCacheOnly ? (byte) 1 : (byte) 0), new Byte(saveToStorageOnly ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect, true, 1638, new Class[]{Context.class, ImageView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BitmapRenderer.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadUrlWithModeAndFlags(context, imageView, url, placeHolderId, overrideWidth, overrideHeight, renderer, 0, saveToMemCacheOnly, saveToStorageOnly);
    }

    /**
     * Sink for all renderer-based overloads: it logs the URL through SdkLog.error, then builds and
     * starts one request.
     */
    public static void loadUrlWithModeAndFlags(Context context, ImageView imageView, String url, int placeHolderId, int overrideWidth, int overrideHeight, BitmapRenderer renderer, int loadMode, boolean saveToMemCacheOnly, boolean saveToStorageOnly) {
        if (PatchProxy.proxy(new Object[]{context, imageView, url, Integer.valueOf(placeHolderId), Integer.valueOf(overrideWidth), Integer.valueOf(overrideHeight), renderer, Integer.valueOf(loadMode), new Byte(saveToMemCacheOnly ? (byte) 1 : (byte) 0), new Byte(saveToStorageOnly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1640, new Class[]{Context.class, ImageView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BitmapRenderer.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SdkLog.error("ImageLoader loadUrl=" + url);
        try {
            // The renderer is applied as a transform before the view is targeted; a Throwable from
            // building or starting the request is swallowed.
            image.loader.ImageLoader.getInstance().loadImage(context, url).transform(renderer).into(imageView).start();
        } catch (Throwable e) {

        }
    }

    /**
     * Result hook that loadUrlWithCallback hands to the request; it is the only method here that
     * uses one.
     */
    public interface LoadListener {
        void onResult(boolean success, String message);
    }
}
