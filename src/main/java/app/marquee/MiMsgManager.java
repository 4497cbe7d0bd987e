/*
 * Shows marquee messages as a view over the current activity's content area and hides them later.
 * Callers set a context, attach an activity to pick its content FrameLayout, then call
 * postMessage. The message goes through MiMsgHandler on the main looper, which adds a lazily
 * created MiMsgView, reports the show and, when time is positive, queues a delayed hide. The
 * listener given to the view sends the hide message and reports tracker events. removeMsgView
 * drops the view so the next show builds a fresh one, while the shared singleton keeps context,
 * contentView and msgView across activities.
 */
package app.marquee;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stats.MiMsgTracker;

import app.core.FloatViewRemover;
import app.core.LinkHandler;

public class MiMsgManager {
    /**
     * Lazily created by getInstance; all the state below lives on this one shared object.
     */
    public static MiMsgManager instance;
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to build MiMsgView and to open links; setContext must be called before the first show
     * because the view is constructed from it.
     */
    public Context context;
    public View decorView;

    /**
     * The android.R.id.content frame of the last attached activity; while it is null, showMessage
     * drops messages.
     */
    public FrameLayout contentView;

    /**
     * Set by showMessage and kept across an activity switch; removeMsgView clears it.
     */
    public MiMsgView msgView;
    /**
     * Bound to the main looper so show and hide run on the UI thread, whatever thread calls
     * postMessage or scheduleHide.
     */
    public MiMsgHandler handler = new MiMsgHandler(Looper.getMainLooper());
    public MiMsgListener listener = new MiMsgListener() { 
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override 
        public void onMsgShow(MiMsgEntity.MarqueeMsg marqueeMsg) {
            if (PatchProxy.proxy(new Object[]{marqueeMsg}, this, changeQuickRedirect, false, 1529, new Class[]{MiMsgEntity.MarqueeMsg.class}, Void.TYPE).isSupported) {
                return;
            }
            // Queues an immediate hide and reports a close for this message id.
            MiMsgManager.this.handler.sendEmptyMessage(1001);
            MiMsgTracker.reportClose(marqueeMsg.getId());
        }

        @Override 
        public void onMsgClose(MiMsgEntity.MarqueeMsg marqueeMsg) {
            if (PatchProxy.proxy(new Object[]{marqueeMsg}, this, changeQuickRedirect, false, 1530, new Class[]{MiMsgEntity.MarqueeMsg.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                String url = marqueeMsg.getUrl();
                // Without a url the method returns before anything happens, so the view stays
                // shown and no click is reported.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Opens the link, reports a click, then hides. An exception from any step is
                // swallowed, so a failed open leaves the view shown and skips the later steps.
                LinkHandler.openLink(MiMsgManager.this.context, url, "");
                MiMsgTracker.reportClick(marqueeMsg.getId());
                MiMsgManager.this.handler.sendEmptyMessage(1001);
            } catch (Exception unused) {
            }
        }
    };

    // Shows (1000) or removes (1001) the marquee view on the main thread.
    public class MiMsgHandler extends Handler {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int MSG_HIDE = 1001;
        public static final int MSG_SHOW = 1000;

        public MiMsgHandler(Looper looper) {
            super(looper);
        }

        @Override 
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1532, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            int i = message.what;
            // Any what value other than 1000 or 1001 is ignored.
            if (i != 1000) {
                if (i == 1001) {
                    MiMsgManager.this.removeMsgView();
                    return;
                }
                return;
            }
            Object obj = message.obj;
            // A show message must carry a MarqueeMsg in obj; anything else is dropped.
            if (obj == null || !(obj instanceof MiMsgEntity.MarqueeMsg)) {
                return;
            }
            MiMsgEntity.MarqueeMsg marqueeMsg = (MiMsgEntity.MarqueeMsg) obj;
            MiMsgManager.this.showMessage((MiMsgEntity.MarqueeMsg) obj);
            int time = marqueeMsg.getTime();
            // Pending hides are cancelled first so an earlier timer does not cut a new message
            // short. For example, a 10-second message shown at t=0 and then a 3-second one at t=2
            // hides at t=5, not t=10. A time of 0 or less leaves any pending hide in place.
            if (time > 0) {
                removeMessages(1001);
                sendEmptyMessageDelayed(1001, time * 1000);
            }
        }
    }

    /**
     * Double-checked creation: the unlocked check avoids taking the lock once instance exists, and
     * the second check inside the lock stops two threads from each creating one.
     */
    public static MiMsgManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1520, new Class[0], MiMsgManager.class);
        if (result.isSupported) {
            return (MiMsgManager) result.result;
        }
        if (instance == null) {
            synchronized (MiMsgManager.class) {
                if (instance == null) {
                    instance = new MiMsgManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called from the handler's show branch, so it runs on the main thread.
     */
    public final void showMessage(MiMsgEntity.MarqueeMsg marqueeMsg) {
        if (PatchProxy.proxy(new Object[]{marqueeMsg}, this, changeQuickRedirect, false, 1525, new Class[]{MiMsgEntity.MarqueeMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentView == null) {
            return;
        }
        // The view is reused for later messages until removeMsgView nulls it.
        if (this.msgView == null) {
            MiMsgView miMsgView = new MiMsgView(this.context);
            this.msgView = miMsgView;
            miMsgView.setMiMsgListener(this.listener);
        }
        // Detaching first lets the same view be re-added after an activity switch or a second
        // message; addView throws IllegalStateException for a child that still has a parent.
        FloatViewRemover.removeFromParent(this.msgView);
        this.contentView.addView(this.msgView);
        this.msgView.setMessagInfo(marqueeMsg);
        MiMsgTracker.reportShow(marqueeMsg.getId());
    }

    /**
     * Moves the manager to a new activity: detaches the view from the old content frame and takes
     * the new one. If a view is still alive and OooO00o_2.OoooO0O() returns true, it re-adds the
     * view through a post.
     */
    public void attachActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1521, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentView != null && this.msgView != null) {
            FloatViewRemover.removeFromParent(this.msgView);
        }
        View decorView = activity.getWindow().getDecorView();
        this.decorView = decorView;
        // The cast requires the content frame to be a FrameLayout.
        this.contentView = (FrameLayout) decorView.findViewById(android.R.id.content);
        if (this.msgView == null || !OooO00o_2.OoooO0O()) {
            return;
        }
        addViewToContent();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only the newest show is kept: a show still waiting in the queue is discarded, so posting A
     * then B before the handler runs shows only B. A null message is ignored.
     */
    public void postMessage(MiMsgEntity.MarqueeMsg marqueeMsg) {
        if (PatchProxy.proxy(new Object[]{marqueeMsg}, this, changeQuickRedirect, false, 1523, new Class[]{MiMsgEntity.MarqueeMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        if (marqueeMsg == null) {
            return;
        }
        this.handler.removeMessages(1000);
        this.handler.obtainMessage(1000, marqueeMsg).sendToTarget();
    }

    public void addViewToContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The add is posted to the content view's queue. msgView and contentView are read when the
        // runnable runs, so a view removed in between is not re-added.
        this.contentView.post(new Runnable() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1531, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (MiMsgManager.this.msgView != null) {
                    FloatViewRemover.removeFromParent(MiMsgManager.this.msgView);
                    MiMsgManager.this.contentView.addView(MiMsgManager.this.msgView);
                }
            }
        });
    }

    
    public void scheduleHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides without delay through the handler, so the removal still happens on the main
        // thread.
        this.handler.sendEmptyMessage(1001);
    }

    
    public final void removeMsgView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatViewRemover.removeFromParent(this.msgView);
        // Clearing the reference makes the next showMessage build a new view with the listener
        // attached.
        this.msgView = null;
    }
}
