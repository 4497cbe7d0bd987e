/*
 * One receiver instance serves the whole process. register attaches it to the application context
 * and to the activity tracker. onReceive unpacks a marquee broadcast and posts its message to the
 * MiMsgManager singleton. onActivityResumed hands that manager each resumed activity. Only the
 * resume callback does any work; the other tracker callbacks are empty.
 */
package app.marquee;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import app.config2.SdkLog;
import app.device2.Base64Util2;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.ActivityStateListener;

/**
 * Receives the "<pkg>.jar.mifloat.message" broadcast that the anti-addiction handler sends, and
 * keeps the marquee manager on the activity in front.
 */
public class MiMsgReceiver extends BroadcastReceiver implements ActivityStateListener {
    public static final String TAG = SdkLog.TAG + ".MiMsgReceiver";
    public static final String ACTION_SUFFIX = ".jar.mifloat.message";
    public static final String EXTRA_TYPE = "broadcast_type";
    public static final String EXTRA_MESSAGE = "broadcast_messgae";
    public static final String TYPE_MARQUEE = "marquee_message";
    public static MiMsgReceiver instance;
    public static Context registeredContext;

    /**
     * Registers once per application context and follows the tracker's activities.
     */
    public static synchronized void register(Context context) {
        Context appContext = context.getApplicationContext();
        // Comparing the application context, not the caller's context, means that calls from
        // different activities of the same app register only once.
        if (registeredContext == appContext) {
            return;
        }
        registeredContext = appContext;
        if (instance == null) {
            instance = new MiMsgReceiver();
        }
        // The instance may already be a listener from an earlier registration.
        if (!ActivityLifecycleTracker.getInstance().listeners.contains(instance)) {
            ActivityLifecycleTracker.getInstance().addListener(instance);
        }
        IntentFilter filter = new IntentFilter(appContext.getPackageName() + ACTION_SUFFIX);
        // From API 33 this flag marks the receiver as not exported, so broadcasts from other apps
        // do not reach it; older versions take no flag.
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(instance, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(instance, filter);
        }
        // Replays the resume for the activity already in front, because its onActivityResumed has
        // already passed and the manager would otherwise wait for the next one.
        Activity current = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        if (current != null) {
            instance.onActivityResumed(current);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts of any other type on this action are ignored.
        if (intent == null || !TYPE_MARQUEE.equals(intent.getStringExtra(EXTRA_TYPE))) {
            return;
        }
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            // The sender encodes the whole JSON once more; the notice inside stays encoded for the view.
            MiMsgEntity entity = new MiMsgEntity();
            // Base64 decoding and JSON parsing both throw on malformed input; the catch logs the
            // error and nothing is posted.
            entity.fromJson(new String(Base64Util2.decode(message), "UTF-8"));
            MiMsgManager.getInstance().postMessage(entity.getMarqueeMsg());
        } catch (Exception e) {
            SdkLog.error(TAG, "marquee message error " + SdkLog.getStackTraceText(e));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The manager's context and its attached activity both follow the activity now in front.
        MiMsgManager.getInstance().setContext(activity);
        MiMsgManager.getInstance().attachActivity(activity);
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
