/*
 * Adds the real-name web page over the content area and turns its outcome into listener calls:
 * onComplete calls onSuccess on every collected listener, and onCancel calls onBegin. Both first
 * take the listeners out of RealNameVerifier and then close the activity, so each listener hears
 * at most once.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import app.device.StatusListener;
import app.login.web.VerifyCallback;
import app.login.web.VerifyWebFragment;
import app.verify.RealNameVerifier;

/**
 * Hosts the real-name web page (VerifyWebFragment) with the arguments RealNameVerifier puts under
 * "_bundle_info", and hands the page's result to the callbacks RealNameVerifier collected:
 * completion to onSuccess, cancel to onBegin.
 */
public class MiVerifyActivity extends Activity implements VerifyCallback {
    public static final String EXTRA_BUNDLE = "_bundle_info";
    public static final String FRAGMENT_TAG = "VerifyWebView";

    public VerifyWebFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        // Without arguments no page is shown. The listeners get the cancel outcome and the
        // activity closes.
        if (bundle == null) {
            onCancel();
            return;
        }
        fragment = new VerifyWebFragment();
        fragment.setArguments(bundle);
        fragment.setCallback(this);
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment, FRAGMENT_TAG).commit();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.isAdded()) {
            // While the page is attached, back goes to it as a key-up event instead of closing the
            // activity.
            fragment.onKey(getWindow().getDecorView(), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCancel() {
        for (StatusListener listener : takeCallbacks()) {
            listener.onBegin();
        }
        finish();
    }

    @Override
    public void onComplete() {
        for (StatusListener listener : takeCallbacks()) {
            listener.onSuccess();
        }
        finish();
    }

    public final List<StatusListener> takeCallbacks() {
        // The list is copied before clearing, so the loops work on a snapshot the verifier can
        // refill without affecting it.
        List<StatusListener> listeners = new ArrayList<StatusListener>(RealNameVerifier.getCallbacks());
        RealNameVerifier.clearCallbacks();
        // Null entries are dropped so the loops need no check. removeAll with a singleton removes
        // every null, not just the first.
        listeners.removeAll(java.util.Collections.singleton((StatusListener) null));
        return listeners;
    }
}
