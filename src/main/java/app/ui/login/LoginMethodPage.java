/*
 * Shows a LoginMethodView card centered on a translucent backdrop and maps each way out to a
 * result code: a tap on the Mi or QQ control, a tap on the backdrop, or the back key. Every exit
 * goes through finishWithCode, which reports ACTION_OK with that code and then finishes the page.
 */
package app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.BaseAction;
import com.xiaomi.gamecenter.sdk.ui.RequestCallback;

import ui.login.LoginMethodView;

/**
 * The login-method page (key "loginselectmethod"): a LoginMethodView card over a dimmed screen.
 * It answers 40001 for the Mi account, 40002 for QQ, and 11 when the user backs out or taps
 * beside the card.
 */
public class LoginMethodPage extends BaseAction implements View.OnClickListener {
    public static final int RESULT_MI = 40001;
    public static final int RESULT_QQ = 40002;
    public static final int RESULT_CANCEL = 11;
    public LoginMethodView methodView;

    public LoginMethodPage(Context context, Intent intent) {
        super(context, intent);
        // Without a data action the page ends from its constructor, answering as if the user had
        // backed out.
        if (getDataAction() == null) {
            finishWithCode(RESULT_CANCEL);
        }
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        // Black at 0x50 alpha; the click listener is what makes a tap beside the card cancel.
        container.setBackgroundColor(0x50000000);
        container.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RequestCallback.scaleSize(640), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public View createContentView() {
        methodView = new LoginMethodView(getContext(), null, this);
        // A clickable card takes its own touches, so a tap on its empty area does not reach the
        // container and cancel the page.
        methodView.setClickable(true);
        return methodView;
    }

    @Override
    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The container is matched by identity first; a view whose id is neither the Mi nor the QQ
        // id is ignored.
        if (v == container) {
            finishWithCode(RESULT_CANCEL);
        } else if (id == methodView.getMiId()) {
            finishWithCode(RESULT_MI);
        } else if (id == methodView.getQQId()) {
            finishWithCode(RESULT_QQ);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCode(RESULT_CANCEL);
            return true;
        }
        return false;
    }

    public final void finishWithCode(int code) {
        finishWithResult(ActionTransfor.ActionResult.ACTION_OK, code);
        finish(getContext());
    }
}
