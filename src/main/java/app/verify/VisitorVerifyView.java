/*
 * Builds a two-choice panel from the "mio_dialog_verify_visitor" layout, with a verify button and
 * a visitor button both wired to the one listener given to the constructor. Callers tell the
 * clicks apart by comparing the clicked view's id with getVerifyBtnId or getVisitorBtnId.
 */
package app.verify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.device2.ResourceLookup;

public class VisitorVerifyView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView verifyButton;
    public TextView visitorButton;
    public View.OnClickListener listener;

    public VisitorVerifyView(Context context, View.OnClickListener listener) {
        super(context);
        // Assigned before initViews so both buttons get this listener rather than null, which
        // would make clicks do nothing.
        this.listener = listener;
        initViews();
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2096, new Class[0], void.class).isSupported) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(ResourceLookup.getLayoutId(getContext(), "mio_dialog_verify_visitor"), this);
        verifyButton = (TextView)view.findViewById(ResourceLookup.getViewId(getContext(), "mio_dialog_verify_visitor_verify"));
        verifyButton.setOnClickListener(this.listener);
        visitorButton = (TextView)view.findViewById(ResourceLookup.getViewId(getContext(), "mio_dialog_verify_visitor_visitor"));
        visitorButton.setOnClickListener(this.listener);
    }

    public int getVerifyBtnId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return verifyButton.getId();
    }

    public int getVisitorBtnId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2098, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Valid only after initViews, which the constructor calls, has set the field.
        return visitorButton.getId();
    }
}
