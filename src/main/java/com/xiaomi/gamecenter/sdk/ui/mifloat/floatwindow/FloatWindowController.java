/*
 * Keeps at most one float ball, attached to the activity that is in front. show() and dismiss()
 * post their work to a main-thread handler, so showing, floatView and the listener registration
 * are only changed on that thread. show() registers with ActivityLifecycleTracker once and
 * attaches to the current activity. Each later onActivityResumed calls attach again, which moves
 * the ball to the newly resumed activity. attach always removes the old ball before it builds a
 * new MiFloatView, and the view's onHide callback comes back here to store the hidden choice and
 * remove the ball.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;

import account.model.SdkConfig2;
import app.config2.SdkLog;
import app.core.FloatViewRemover;
import app.core.LinkHandler;
import app.core.MiFloatPrefs;
import app.floatmenu.FloatMenuManager;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.ActivityStateListener;
import floatwindow.FloatViewListener;

/**
 * Shows the float ball on the activity in front after a login and takes it away again. The ball
 * shows only while the game-center service's state (LinkHandler.floatWindowState) allows it and the
 * user has not hidden it; it follows the activities as they come to the front.
 */
public class FloatWindowController implements ActivityStateListener, FloatViewListener {
    public static final String TAG = SdkLog.TAG + ".FloatWindowController";
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * controller.
     */
    public static volatile FloatWindowController instance;
    /**
     * Every change to the ball goes through this handler, so callers may be on any thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The ball now added to an activity, or null when none is shown.
     */
    public MiFloatView floatView;
    /**
     * Gates attach. After dismiss() it is false, so later resume events add nothing until show()
     * runs again.
     */
    public boolean showing;

    public static FloatWindowController getInstance() {
        if (instance == null) {
            synchronized (FloatWindowController.class) {
                if (instance == null) {
                    instance = new FloatWindowController();
                }
            }
        }
        return instance;
    }

    /**
     * May be called from any thread; the ball is added on the main thread.
     */
    public void show() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                showing = true;
                // The check stops a second show() from registering twice, which would deliver
                // every resume event twice.
                if (!ActivityLifecycleTracker.getInstance().listeners.contains(FloatWindowController.this)) {
                    ActivityLifecycleTracker.getInstance().addListener(FloatWindowController.this);
                }
                attach(ActivityLifecycleTracker.getInstance().getCurrentActivity());
            }
        });
    }

    public void dismiss() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                showing = false;
                removeBall();
            }
        });
    }

    public MiFloatView getFloatView() {
        return this.floatView;
    }

    public final void attach(Activity activity) {
        // Without show() first, or without a current activity, nothing is attached.
        if (!this.showing || activity == null) {
            return;
        }
        // State 0, or the user's stored hide choice, keeps the ball off. showing stays true, so
        // the next resume checks again.
        if (LinkHandler.floatWindowState == 0 || MiFloatPrefs.isHideMifloat(activity)) {
            SdkLog.debug(TAG, "float window off, state=" + LinkHandler.floatWindowState);
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // A ball already in this same content frame is kept as it is, so resuming the same
        // activity again does not rebuild it.
        if (content == null || (this.floatView != null && this.floatView.getParent() == content)) {
            return;
        }
        // Takes the ball and its menu off the previous activity first, so two balls never exist at
        // once.
        removeBall();
        SdkConfig2 appEntry = MiSdkContext.appConfig;
        // The menu manager is re-initialised with the new activity before its data is set and
        // before the view is built.
        FloatMenuManager.getInstance().init(activity, appEntry);
        // The menu comes from the copy cached for this game's app id.
        FloatMenuManager.getInstance().setMenuData(MiFloatPrefs.loadMenuInfo(OooO00o_2.OooO.OooOOo()));
        this.floatView = new MiFloatView(activity);
        this.floatView.setFloatViewListener(this);
        content.addView(this.floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called after addView, so the stored position is applied to a ball that already sits in
        // its parent.
        this.floatView.restorePosition();
        onShow();
    }

    /**
     * Closes the menu even when no ball exists. After this, floatView is null until the next
     * attach.
     */
    public final void removeBall() {
        FloatMenuManager.getInstance().dismissMenu();
        if (this.floatView != null) {
            FloatViewRemover.removeFromParent(this.floatView);
            this.floatView = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resumed activity gets the ball, as long as showing and the state check allow it.
        attach(activity);
    }

    /**
     * The ball was dropped in the mask zone: it stays hidden until the user's choice is cleared.
     */
    @Override
    public void onHide() {
        if (this.floatView != null) {
            // The context is read before removeBall, because removeBall sets floatView to null.
            MiFloatPrefs.setHideMifloat(this.floatView.getContext());
        }
        removeBall();
    }

    @Override
    public void onShow() {
        SdkLog.debug(TAG, "float ball shown");
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onForeground(String pkgName) {
    }

    @Override
    public void onBackground(String pkgName) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onAllActivitiesDestroyed() {
    }
}
