/*
 * Tracks the visible window frame of a view and reports width or height changes to a listener.
 * After each layout pass of the view tree, it measures the frame and passes the numbers to
 * setHeight and then setWidth. These store a value and notify the listener only when it differs
 * from the last stored one.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class WindowSizeWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last stored values. Both start at 0, so a first measurement of 0 is never announced.
     */
    public int height;
    public View view;
    public WindowSizeListener listener;
    public int width;

    public interface WindowSizeListener {
        void onHeightChanged(int i);

        void onWidthChanged(int i);
    }

    public WindowSizeWatcher(View v, WindowSizeListener l) {
        this.view = v;
        // Not removed anywhere in this class, so every later layout pass of the tree triggers a
        // fresh measurement.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                // A loaded hot-fix patch may take over this call.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1557, new Class[0], Void.TYPE).isSupported) {
                    setHeight(WindowSizeWatcher.this.measureHeight());
                    setWidth(WindowSizeWatcher.this.measureWidth());
                }
            }
        });
        // Assigned after registration. Because the setters check for null, changes seen while no
        // listener is set are stored but not announced.
        this.listener = l;
    }

    public final int measureHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1551, new Class[0], Integer.TYPE);
        if (!result.isSupported) {
            Rect r = new Rect();
            this.view.getWindowVisibleDisplayFrame(r);
            // Example: a frame with top 60 and bottom 1080 gives a height of 1020.
            return r.bottom - r.top;
        }
        return ((Integer) result.result).intValue();
    }

    public final void setHeight(int height2) {
        // Skips both the store and the callback when the patch handles the call or the height is
        // unchanged. Repeated layouts with the same frame therefore produce no callbacks.
        if (!PatchProxy.proxy(new Object[]{new Integer(height2)}, this, changeQuickRedirect, false, 1549, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && height2 != this.height) {
            this.height = height2;
            if (this.listener != null) {
                this.listener.onHeightChanged(height2);
            }
        }
    }

    public final int measureWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1552, new Class[0], Integer.TYPE);
        if (!result.isSupported) {
            Rect r = new Rect();
            this.view.getWindowVisibleDisplayFrame(r);
            // Example: left 0 and right 1080 give a width of 1080.
            return r.right - r.left;
        }
        return ((Integer) result.result).intValue();
    }

    public final void setWidth(int width2) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width2)}, this, changeQuickRedirect, false, 1550, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && width2 != this.width) {
            this.width = width2;
            if (this.listener != null) {
                this.listener.onWidthChanged(width2);
            }
        }
    }
}
