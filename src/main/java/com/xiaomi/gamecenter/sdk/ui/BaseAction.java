/*
 * Base for pages hosted in ActionHostActivity. The constructor looks up the caller's data by the
 * intent's action id, wraps the subclass's content view in a RelativeLayout and keeps the SDK
 * config. Results are written into that shared data and reach the caller when UiNavigator.deliver
 * runs for the same id.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.MiSdkContext;

import account.model.SdkConfig;

/**
 * A page shown by the page host activity. The host builds it with (Context, Intent); the page
 * builds its view here, so a subclass's constructor body already finds its views.
 */
public abstract class BaseAction {
    public Context context;
    public Intent intent;
    public SdkConfig config;
    public RelativeLayout container;
    public View contentView;
    public String actionId;
    public ActionTransfor.ActionData dataAction;

    public BaseAction(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        this.config = MiSdkContext.getInstance().getSdkConfig();
        // A null intent or a missing id leaves actionId null, and dataAction is then null too.
        this.actionId = intent == null ? null : intent.getStringExtra(UiNavigator.KEY_ACTION_ID);
        this.dataAction = UiNavigator.getData(actionId);
        this.container = new RelativeLayout(context);
        // createContentView runs from the superclass constructor, before a subclass's field
        // initializers, so it must not rely on the subclass's own fields.
        this.contentView = createContentView();
        if (contentView != null) {
            container.addView(contentView, createLayoutParams());
        }
    }

    public Context getContext() {
        return context;
    }

    public ActionTransfor.ActionData getDataAction() {
        return dataAction;
    }

    public void finishWithResult(ActionTransfor.ActionResult result, int resultCode) {
        // With no data action, as when the id was unknown, the result is dropped without notice.
        if (dataAction != null) {
            dataAction.result = result;
            dataAction.resultCode = resultCode;
        }
    }

    /**
     * Hides the page, closes its host and hands the result to the waiting caller.
     */
    public void finish(Context context) {
        if (contentView != null) {
            // hideContent does nothing unless a subclass overrides it.
            hideContent();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // Delivery comes after finishing, so the callback sees the data as finishWithResult left
        // it. Calling finish twice still delivers only once.
        UiNavigator.deliver(actionId);
    }

    public abstract RelativeLayout.LayoutParams createLayoutParams();

    public abstract View createContentView();

    public void hideContent() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Returning false lets the host apply its default key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
