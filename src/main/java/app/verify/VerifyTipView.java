/*
 * Builds a tip panel from the "mio_dialog_verify_tip" layout, looked up by name through
 * ResourceLookup, with a verify button, an ok/back button and a message line. Both buttons share
 * the one click listener given to the constructor, so that listener tells them apart by comparing
 * the clicked view's id with getVerifyBtnId or getOkBtnId. The text setters change a label only
 * when given a non-empty string.
 */
package app.verify;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.device2.ResourceLookup;

public class VerifyTipView extends RelativeLayout{

    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView verifyButton;
    public TextView okButton;
    public TextView tipsTextView;
    public OnClickListener listener;
    public Context context;

    public VerifyTipView(Context context, OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly. The listener must
     * already be assigned, which the constructor ensures by setting it before calling this.
     */
    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2091, new Class[0], void.class).isSupported) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(ResourceLookup.getLayoutId(getContext(), "mio_dialog_verify_tip"), this);
        verifyButton = (TextView)view.findViewById(ResourceLookup.getViewId(getContext(), "mio_dialog_verify_tips_verify"));
        verifyButton.setOnClickListener(this.listener);
        okButton = (TextView) view.findViewById(ResourceLookup.getViewId(getContext(), "mio_dialog_verify_tips_backBtn"));
        okButton.setOnClickListener(this.listener);
        tipsTextView = (TextView) view.findViewById(ResourceLookup.getViewId(getContext(), "mio_dialog_verify_tips_tipsTextView"));
    }

    public int getOkBtnId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns whatever id the layout gave the view; these getters rely on initViews having
        // filled the fields first.
        return okButton.getId();
    }

    public int getVerifyBtnId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2094, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return verifyButton.getId();
    }

    public void setOkBtnText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2093, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Null or empty text keeps the current label instead of clearing it.
        if (!TextUtils.isEmpty(text)) {
            okButton.setText(text);
        }
    }

    public void setTipText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2092, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Same rule as the ok button: an empty string leaves the layout's own tip text in place.
        if (!TextUtils.isEmpty(text)) {
            tipsTextView.setText(text);
        }
    }

}
