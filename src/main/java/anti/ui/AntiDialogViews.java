/*
 * Binds the widgets of a restrictive dialog layout by resolving each view id by name at runtime
 * through ResourceLookup, then wires two clickable texts. The real-name text passes AntiSdk's
 * activity, a fixed service URI and its own label to OooO0O0_2.OooO0O0. The quit text clears
 * AntiSdk's anti state and then kills the current process.
 */
package anti.ui;

import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.OooO0O0_2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import zenvario.AntiSdk;
import app.device2.ResourceLookup;

public class AntiDialogViews {
    public ImageView image;
    public TextView title;
    public TextView content;
    public Button confirmButton;
    public TextView realNameButton;
    public TextView quitButton;
    /**
     * Not set by the constructor, so it stays null until a caller assigns it.
     */
    public String statusText;
    public View arrow;
    public TextView subTitle;
    /**
     * Every id is resolved against the inflated view's own context. If the real-name or quit
     * lookup yields null, the setOnClickListener calls below throw NullPointerException; the other
     * fields can be null without failing here.
     */
    public AntiDialogViews(View view){
        image = view.findViewById(ResourceLookup.getViewId(view.getContext(), "dialog_restrictive_img"));
        title = view.findViewById(ResourceLookup.getViewId(view.getContext(),"dialog_restrictive_title"));
        content = view.findViewById(ResourceLookup.getViewId(view.getContext(),"dialog_restrictive_content"));
        confirmButton = view.findViewById(ResourceLookup.getViewId(view.getContext(),"dialog_restrictive_bt"));
        realNameButton = view.findViewById(ResourceLookup.getViewId(view.getContext(),"dialog_restrictive_realname"));
        quitButton = view.findViewById(ResourceLookup.getViewId(view.getContext(),"dialog_quit_game"));
        arrow = view.findViewById(ResourceLookup.getViewId(view.getContext(),"anti_dialog_arrow"));
        subTitle = view.findViewById(ResourceLookup.getViewId(view.getContext(), "dialog_restrictive_sub_title"));
        realNameButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                Object[] objArr = {v};
                Class[] clsArr = {View.class};
                Class cls = Void.TYPE;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 498, clsArr, cls).isSupported) {
                    return;
                }
                // The label is read at click time, so any text set on realNameButton after
                // construction is what gets passed.
                OooO0O0_2.OooO0O0(AntiSdk.getActivity(), "miservicesdk://user_verifyinfo",AntiDialogViews.this.realNameButton.getText().toString());
            }
        });
        quitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                Object[] objArr = {v};
                Class[] clsArr = {View.class};
                Class cls = Void.TYPE;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 499, clsArr, cls).isSupported) {
                    return;
                }
                // Clearing comes first because killing this process's own pid ends the app, so
                // nothing after that line would run.
                AntiSdk.clearAntiState();
                Process.killProcess(Process.myPid());
            }
        });
    }

}
