/*
 * Shows a dimmed AlertDialog themed with the style named "MioNoticeDialog" and stretches it to
 * fill the screen. The window is reshaped in show() right after super.show(), so every show
 * applies the full-screen, transparent-background settings.
 */
package app.notice3;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.util3.ResourceUtil;

public class NoticeDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    public NoticeDialog(Context context) {
        // The theme id is looked up by resource name at runtime, so a style with exactly this name
        // must exist in the app's resources.
        super(context, ResourceUtil.getStyleId(context,"MioNoticeDialog"));
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns at once and the super
        // call is skipped; the other methods open with the same guard, each with its own number.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1660, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1661, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.show();
        Window window = getWindow();
        window.setDimAmount(0.8f);
        // Zero padding and a transparent decor background, together with MATCH_PARENT width and
        // height below, let the content cover the whole screen over an 80% dim.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
