/*
 * Abstract callback notified on completion, or on error with a string tag.
 */
package app.sdk.info;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public abstract class ActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onComplete();
    public abstract void onError(String tag);
}
