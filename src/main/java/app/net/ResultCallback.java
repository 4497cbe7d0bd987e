/*
 * Callback for post2: subclasses implement onError and onSuccess, while onStart and onFinish are
 * optional no-op hooks.
 */
package app.net;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public abstract class ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onError(String str);

    public abstract void onSuccess(String str);

    public void onStart() {
    }

    public void onFinish() {
    }
}
