/*
 * Base view for notice content shown inside a dialog, holding the listeners that report and close
 * a notice. Subclasses supply the notice and whether it may be closed. setDialog or
 * setNoticeDialog stores the hosting dialog and installs a key listener. That listener turns a
 * back-key release into a report to reportListener, a close request to closeListener, and then the
 * onDismissed hook. The handler reads the listener fields when the key arrives, so listeners set
 * after the dialog still take effect.
 */
package app.notice2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.notice.Notice;

import app.callback.StateListener;
import app.callback.TaskEventListener;

import app.notice3.NoticeDialog;

/**
 * 通知组件基类
 */
public abstract class NoticeLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setDialog, which DialogUtils uses for NoticeView; noticeDialog is set by
     * setNoticeDialog, used for NoticeImageView. Each carries the same back-key handler.
     */
    public AlertDialog dialog;
    public NoticeDialog noticeDialog;

    /**
     * Told to close on back release, with the notice and canClose(). This class never dismisses
     * the dialog itself, so closing depends on this listener.
     */
    public StateListener closeListener;
    /**
     * Notified on back release through onItemUpdated, before closeListener runs.
     */
    public TaskEventListener reportListener;

    public NoticeLayout(Context context) {
        super(context);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Its result is passed unchanged to both listeners on back release.
     */
    public abstract Notice getNoticeConfig();

    /**
     * Evaluated separately for each listener call, so it is read twice per back press when both
     * listeners are set.
     */
    public abstract boolean canClose();

    /**
     * Empty hook for subclasses, run after closeListener.onChanged; it is skipped when no close
     * listener is set.
     */
    public void onDismissed() {

    }

    /**
     * Stores the dialog and, when it is non-null, replaces its key listener; a null dialog clears
     * the field and installs nothing.
     */
    public void setDialog(AlertDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1610, new Class[]{AlertDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dialog = dialog;
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1612,
                            new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }

                    // Back key released without repeat: report and close the notice
                    if (keyCode == 4 && event.getAction() == 1 && event.getRepeatCount() == 0) {
                        // Keycode 4 is KEYCODE_BACK and action 1 is ACTION_UP. The matching press
                        // falls through to return false, so each back press reports once.
                        Notice notice = NoticeLayout.this.getNoticeConfig();
                        if (NoticeLayout.this.reportListener != null) {
                            NoticeLayout.this.reportListener.onItemUpdated(notice, NoticeLayout.this.canClose());
                        }

                        if (NoticeLayout.this.closeListener != null) {
                            NoticeLayout.this.closeListener.onChanged(notice, NoticeLayout.this.canClose());
                            NoticeLayout.this.onDismissed();
                        }

                        // Returning true consumes the release, so the dialog's default back
                        // handling does not run; all other keys fall through with false.
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Installs the same back-key handler as setDialog, but on a NoticeDialog; a null argument
     * stores null and returns early.
     */
    public void setNoticeDialog(NoticeDialog noticeDialog) {
        if (PatchProxy.proxy(new Object[]{noticeDialog}, this, changeQuickRedirect, false, 1611, new Class[]{NoticeDialog.class}, Void.TYPE).isSupported) {
            return;
        }

        this.noticeDialog = noticeDialog;
        if (noticeDialog == null) {
            return;
        }
        this.noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1613,
                        new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }

                // Back key released without repeat: report and close the notice
                if (keyCode == 4 && event.getAction() == 1 && event.getRepeatCount() == 0) {
                    Notice notice = NoticeLayout.this.getNoticeConfig();
                    if (NoticeLayout.this.reportListener != null) {
                        NoticeLayout.this.reportListener.onItemUpdated(notice, NoticeLayout.this.canClose());
                    }

                    if (NoticeLayout.this.closeListener != null) {
                        NoticeLayout.this.closeListener.onChanged(notice, NoticeLayout.this.canClose());
                        NoticeLayout.this.onDismissed();
                    }

                    return true;
                }

                return false;
            }
        });
    }

    public void setOnCloseListener(StateListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnNoticeReportListener(TaskEventListener reportListener) {
        this.reportListener = reportListener;
    }
}
