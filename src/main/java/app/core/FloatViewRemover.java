/*
 * Detaches a view from its parent ViewGroup, first tagging a MiFloatView with true under
 * MiFloatView.removedTagKey when that key is positive; a supported PatchProxy result replaces the
 * whole body.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView;

public class FloatViewRemover {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void removeFromParent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1605, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tag is set before the parent check, so a MiFloatView with no parent is still marked
        // removed.
        if ((view instanceof MiFloatView) && MiFloatView.removedTagKey > 0) {
            view.setTag(MiFloatView.removedTagKey, true);
        }
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
