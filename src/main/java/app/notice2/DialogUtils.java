/*
 * Builds and shows the SDK's dialogs. It handles notice dialogs chosen by a notice's config type,
 * and two fixed error dialogs (framework and network) that inflate one shared layout. Every method
 * first passes its arguments to PatchProxy; when the result is supported, the method returns that
 * result (or nothing) and skips its own body. Notice dialogs go through showNoticeDialog, which
 * checks the context with canShowDialog, wires a notice view to a NoticeDialog and records it in
 * currentDialog for dismissCurrentDialog. Error dialogs are posted to the UI thread by the post
 * methods, and their buttons report a fixed code to the ResponseCallback before dismissing.
 */
package app.notice2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.device.ResponseCallback;

import app.config2.SdkLog;

import app.notice.Notice;

import app.callback.StateListener;
import app.callback.TaskEventListener;

import app.notice3.NoticeImageView;
import app.notice3.NoticeDialog;
import app.notice3.NoticeView;

import app.device2.ResourceLookup;

public class DialogUtils {

    public static final String TAG = "DialogUtils";

    /**
     * Hook handed to every PatchProxy call in this class; each call also passes a number distinct
     * to its method, together with the argument types and the return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the most recent notice dialog from the text, scheme or image path and is overwritten
     * on each show, so only the latest one is reachable through dismissCurrentDialog. Error
     * dialogs are never stored here.
     */
    public static AlertDialog currentDialog;
    /**
     * Makes the dialog window centered and full width, with a transparent background, no decor
     * padding and an 80% dim behind it. Callers run it after show(), so the attributes apply to a
     * window that already exists; a null dialog is ignored.
     */
    public static void styleDialog(AlertDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, null, changeQuickRedirect, true, 1615, new Class[]{AlertDialog.class}, Void.TYPE).isSupported) {
            return;
        }

        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setDimAmount(0.8f);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Background color 0 is fully transparent, so only the content view draws; the zero
            // padding lets that content reach the window edges.
            window.getDecorView().setBackgroundColor(0);
            // Gravity 17 is Gravity.CENTER.
            window.setGravity(17);

            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT; the change only takes effect once the attributes are written
            // back with setAttributes.
            attributes.width = -1;
            window.setAttributes(attributes);
        }
    }

    /**
     * Closes the dialog held in currentDialog if it is still showing. The field is not cleared, so
     * a later call finds it not showing and does nothing.
     */
    public static synchronized void dismissCurrentDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1621, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    /**
     * Hands off to showNetworkErrorDialog on the UI thread. If the activity is null or finishing,
     * or the callback is null, nothing is shown and the callback is not called. Calling
     * showNetworkErrorDialog directly skips these checks.
     */
    public static void postNetworkErrorDialog(final Activity activity, final ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 1622, new Class[]
                {Activity.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity != null && !activity.isFinishing() && callback != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showNetworkErrorDialog(activity, callback);
                }
            });
        }
    }

    /**
     * Dispatches on the notice's config type: 0 shows the text dialog, 2 the scheme dialog and 1
     * the image dialog. A null notice or any other type shows nothing and calls no listener.
     */
    public static void showNoticeDialog(Context context, final Notice notice, final TaskEventListener reportListener, final StateListener closeListener) {
        if (PatchProxy.proxy(new Object[]{context, notice, reportListener, closeListener}, null, changeQuickRedirect, true, 1617,
                new Class[]{Context.class, Notice.class, TaskEventListener.class, StateListener.class}, Void.TYPE).isSupported) {
            return;
        }

        SdkLog.debug(TAG, "showNoticeDialog : " + notice);
        if (notice == null) {
            return;
        }

        int type = notice.getNoticeConfigType();
        if (type == 0) {
            DialogUtils.showNoticeTextDialog(context, notice, reportListener, closeListener);
        } else if (type == 2) {
            DialogUtils.showNoticeSchemeDialog(context, notice, reportListener, closeListener);
        } else if (type == 1) {
            DialogUtils.showNoticeImageDialog(context, notice, reportListener, closeListener);
        }
    }

    /**
     * Close-button handler of the framework error dialog. It reports -102 with no data, the same
     * as the confirm button, then dismisses the dialog if it is still showing.
     */
    public static void onFrameworkErrorClose(ResponseCallback callback, AlertDialog dialog, View view) {
        if (PatchProxy.proxy(new Object[]{callback, dialog, view}, null, changeQuickRedirect, true, 1625,
                new Class[]{ResponseCallback.class, AlertDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        callback.onResponse(-102, null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns false for a null context and for an Activity that is finishing or already destroyed,
     * since a dialog needs a live window. Any other non-null context, such as an application
     * context, returns true.
     */
    public static boolean canShowDialog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1614, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        SdkLog.debug(TAG, "checkContext " + context);
        if (context == null) {
            return false;
        }

        if ((context instanceof Activity)) {
            SdkLog.debug(TAG, "isFinishing " + (((Activity) context).isFinishing()));
            if (((Activity) context).isFinishing()) {
                return false;
            }

            SdkLog.debug(TAG, "isDestroyed " + (((Activity) context).isDestroyed()));
            if (((Activity) context).isDestroyed()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns -1 for a null notice; otherwise returns the same config type that showNoticeDialog
     * dispatches on.
     */
    public static int getNoticeType(Notice notice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notice}, null, changeQuickRedirect, true, 1616, new Class[]{Notice.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        return notice == null ? -1 : notice.getNoticeConfigType();
    }

    public static boolean hasNotice(Notice notice) {
        return notice != null;
    }

    /**
     * Same guard as postNetworkErrorDialog, but leads to showFrameworkErrorDialog on the UI
     * thread.
     */
    public static void postFrameworkErrorDialog(final Activity activity, final ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 1623,
                new Class[]{Activity.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity != null && !activity.isFinishing() && callback != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showFrameworkErrorDialog(activity, callback);
                }
            });
        }
    }

    /**
     * Shows a notice in a NoticeView hosted by a non-cancelable NoticeDialog. setDialog installs
     * the view's back-key handler, so the back key goes through the notice's report and close
     * listeners rather than cancelling the dialog.
     */
    public static void showNoticeTextDialog(Context context, Notice notice, TaskEventListener listener, StateListener closeListener) {
        if (PatchProxy.proxy(new Object[]{context, notice, listener, closeListener}, null, changeQuickRedirect, true, 1618, new Class[]
                {Context.class, Notice.class, TaskEventListener.class, StateListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!DialogUtils.canShowDialog(context)) {
            return;
        }

        SdkLog.debug(TAG, "showNoticeTextDialog");
        NoticeView noticeView = new NoticeView(context);
        noticeView.setOnNoticeReportListener(listener);
        noticeView.setNoticeConfig(notice);
        NoticeDialog dialog = new NoticeDialog(context);
        noticeView.setDialog(dialog);
        noticeView.setOnCloseListener(closeListener);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(noticeView);
        DialogUtils.styleDialog(dialog);
        // Recorded only after the dialog is shown and styled; from now on dismissCurrentDialog
        // targets this dialog.
        DialogUtils.currentDialog = dialog;
    }

    /**
     * Shows the framework error dialog, which needs all four views. If inflation or any view
     * lookup fails, it reports -102 at once and shows nothing. Both buttons also report -102, so
     * the callback cannot tell confirm from close.
     */
    public static void showFrameworkErrorDialog(Activity activity, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 1624,
                new Class[]{Activity.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Layout and view ids are resolved by name through ResourceLookup, so both error dialogs
        // depend on these names existing in the packaged resources.
        View view = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "mio_dialog_login_error"), null);
        if (view == null) {
            callback.onResponse(-102, null);
            return;
        }

        final Button closeButton = ((Button) view.findViewById(ResourceLookup.getViewId(activity, "btn_close")));
        Button confirmButton = (Button) view.findViewById(ResourceLookup.getViewId(activity, "btn"));
        TextView titleView = (TextView) view.findViewById(ResourceLookup.getViewId(activity, "tv_title"));
        final TextView infoView = (TextView) view.findViewById(ResourceLookup.getViewId(activity, "tv_info"));
        if (titleView == null || infoView == null || confirmButton == null || closeButton == null) {
            callback.onResponse(-102, null);
            return;
        }

        // Fixed Chinese texts: a framework-error title, a message asking the user to contact the
        // developer, and a confirm label.
        titleView.setText("框架异常");
        infoView.setText("当前运行框架存在异常，无法获取游戏运行状态，请联系开发者！");
        confirmButton.setText("确认");
        final AlertDialog dialog = builder.create();
        // show() runs before the window's setContentView because AlertDialog installs its own
        // content when first shown, which would otherwise replace the custom view.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(17);
        // Neither back nor an outside tap closes the dialog, so it ends only through its two
        // buttons, each of which reports to the callback.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                onFrameworkErrorConfirm(callback, dialog, clickedView);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                onFrameworkErrorClose(callback, dialog, clickedView);
            }
        });
    }

    /**
     * Confirm-button handler; it behaves like onFrameworkErrorClose, reporting -102 and then
     * dismissing.
     */
    public static void onFrameworkErrorConfirm(ResponseCallback callback, AlertDialog dialog, View view) {
        if (PatchProxy.proxy(new Object[]{callback, dialog, view}, null, changeQuickRedirect, true, 1626,
                new Class[]{ResponseCallback.class, AlertDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        callback.onResponse(-102, null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Same steps as showNoticeTextDialog, so a scheme notice goes through the same NoticeView and
     * NoticeDialog setup.
     */
    public static void showNoticeSchemeDialog(Context context, Notice notice, TaskEventListener listener, StateListener closeListener) {
        if (PatchProxy.proxy(new Object[]{context, notice, listener, closeListener}, null, changeQuickRedirect, true, 1619, new Class[]
                {Context.class, Notice.class, TaskEventListener.class, StateListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!DialogUtils.canShowDialog(context)) {
            return;
        }

        SdkLog.debug(TAG, "showNoticeSchemeDialog");
        NoticeView noticeView = new NoticeView(context);
        noticeView.setOnNoticeReportListener(listener);
        noticeView.setNoticeConfig(notice);
        NoticeDialog dialog = new NoticeDialog(context);
        noticeView.setDialog(dialog);
        noticeView.setOnCloseListener(closeListener);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(noticeView);
        DialogUtils.styleDialog(dialog);
        DialogUtils.currentDialog = dialog;
    }

    /**
     * Shows the network error dialog. It only gives up (reporting -102) when inflation fails;
     * otherwise it shows even if some views are missing, setting text and listeners only on those
     * found. Both buttons report -18008.
     */
    public static void showNetworkErrorDialog(Activity activity, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 1627,
                new Class[]{Activity.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "mio_dialog_login_error"), null);
        if (view == null) {
            callback.onResponse(-102, null);
            return;
        }

        final Button closeButton = ((Button) view.findViewById(ResourceLookup.getViewId(activity, "btn_close")));
        Button confirmButton = (Button) view.findViewById(ResourceLookup.getViewId(activity, "btn"));
        TextView titleView = (TextView) view.findViewById(ResourceLookup.getViewId(activity, "tv_title"));
        TextView infoView = (TextView) view.findViewById(ResourceLookup.getViewId(activity, "tv_info"));
        // Each view is null-checked separately, so a layout lacking the title, info text or button
        // still produces a dialog.
        TextView textView = titleView;
        if (textView != null) {
            textView.setText("登录异常");
        }

        TextView infoText = infoView;
        if (infoText != null) {
            infoText.setText("没有网络，请检查网络设置");
        }

        Button button = confirmButton;
        if (button != null) {
            button.setText("确认");
        }

        AlertDialog createdDialog = builder.create();
        final AlertDialog alertDialog = createdDialog;
        // As in the framework dialog, show() comes before setContentView so the custom view is not
        // replaced by AlertDialog's own content.
        createdDialog.show();
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setGravity(17);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // A missing button simply gets no listener. The dialog is not cancelable, so the buttons
        // that were found are the user's only way to close it.
        if (button != null) {
            button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            onNetworkErrorConfirm(callback, alertDialog, clickedView);
                        }
                    });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            onNetworkErrorClose(callback, alertDialog, clickedView);
                        }
                    });
        }
    }

    /**
     * Close-button handler of the network error dialog. It reports -18008 with no data, the same
     * code as its confirm button, then dismisses if the dialog is still showing.
     */
    public static void onNetworkErrorClose(ResponseCallback callback, AlertDialog dialog, View view) {
        if (PatchProxy.proxy(new Object[]{callback, dialog, view}, null, changeQuickRedirect, true, 1628,
                new Class[]{ResponseCallback.class, AlertDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        callback.onResponse(-18008, null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Image variant: NoticeImageView receives the notice through bindNotice and the dialog through
     * setNoticeDialog, which installs the back-key handler. Unlike the text and scheme paths,
     * styleDialog is not called here.
     */
    public static void showNoticeImageDialog(Context context, Notice notice, TaskEventListener listener, StateListener closeListener) {
        if (PatchProxy.proxy(new Object[]{context, notice, listener, closeListener}, null, changeQuickRedirect, true, 1620, new Class[]
                {Context.class, Notice.class, TaskEventListener.class, StateListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!DialogUtils.canShowDialog(context)) {
            return;
        }

        SdkLog.debug(TAG, "showNoticeImageDialog");
        NoticeImageView imageView = new NoticeImageView(context);
        imageView.setOnNoticeReportListener(listener);
        imageView.bindNotice(notice);
        NoticeDialog dialog = new NoticeDialog(context);
        imageView.setNoticeDialog(dialog);
        imageView.setOnCloseListener(closeListener);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(imageView);
        DialogUtils.currentDialog = dialog;
    }

    /**
     * Confirm-button handler; same as onNetworkErrorClose.
     */
    public static void onNetworkErrorConfirm(ResponseCallback callback, AlertDialog dialog, View view) {
        if (PatchProxy.proxy(new Object[]{callback, dialog, view}, null, changeQuickRedirect, true, 1629,
                new Class[]{ResponseCallback.class, AlertDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        callback.onResponse(-18008, null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
