/*
 * Builds the page class named in the intent through reflection, shows its container, and forwards
 * lifecycle, activity results, configuration changes and keys to it. If the page cannot be built,
 * the pending result is delivered at once and the activity closes. Otherwise delivery happens when
 * the activity is destroyed.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import app.config2.SdkLog;
import sdk.ui.widget.LoginIntentKeys;

/**
 * Hosts one page: builds the page class named in the intent with its (Context, Intent)
 * constructor, shows its view and passes the activity's lifecycle on to it. A page closed by the
 * system or the back key still hands its result back.
 */
public class ActionHostActivity extends Activity {
    public BaseAction page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = getIntent().getStringExtra(LoginIntentKeys.KEY_CLASS);
        try {
            // The class must extend BaseAction and have a public (Context, Intent) constructor. A
            // missing class name, a wrong type or a throwing constructor all end in the catch
            // below.
            page = (BaseAction) Class.forName(className).getConstructor(Context.class, Intent.class)
                    .newInstance(this, getIntent());
        } catch (Exception e) {
            SdkLog.error("MiGameSDK", "page " + className + " failed: " + e);
            // Delivering here releases the caller's callback even though no page was shown; it
            // receives the data exactly as the caller passed it in.
            UiNavigator.deliver(getIntent().getStringExtra(UiNavigator.KEY_ACTION_ID));
            finish();
            return;
        }
        // BaseAction builds container in its constructor, so it exists by now.
        setContentView(page.container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (page != null) {
            page.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.onDestroy();
            // Delivery runs after the page's own onDestroy, so a result set there is included. If
            // the page already called finish, it has delivered, and this call does nothing.
            UiNavigator.deliver(page.actionId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (page != null) {
            page.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A page returning true consumes the key; otherwise the default handling runs, such as
        // back closing the activity.
        if (page != null && page.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
