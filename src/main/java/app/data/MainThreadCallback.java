/*
 * Lets a result code and message produced on any thread reach a subclass's onResult on the Android
 * main thread, by posting a Runnable to a Handler built on the main Looper.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public abstract class MainThreadCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onResult(int code, String message);

    public void dispatchOnMainThread(final int code, final String message) {
        // When the patch proxy reports this call as supported it has handled it, so nothing is
        // posted and onResult is not reached from here.
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 666, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) return;
        // The post is asynchronous, so callers must not assume onResult has run when this method
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 667, new Class[0], Void.TYPE).isSupported) return;
                onResult(code, message);
            }
        });
    }

}
