/*
 * Factory methods for android.app.ProgressDialog, arranged as a chain in which each overload fills
 * one more default and calls the next: createWithText passes indeterminate false,
 * createWithIndeterminate passes cancelable false, createWithCancelable passes a null cancel
 * listener, and createAndShow builds, configures and shows the dialog. create stands apart,
 * returning a bare dialog that is neither configured nor shown. Every method checks PatchProxy
 * first, so a supported patch at any level replaces that level and everything below it.
 */
package sdk.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ProgressDialogs {

    public static ChangeQuickRedirect changeQuickRedirect;
	
	public static ProgressDialog create(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1181, new Class[]{Context.class}, ProgressDialog.class);
		if (result.isSupported) {
			return (ProgressDialog) result.result;
		}
		// Same theme as createAndShow, but no title, message or flags are set and show() is not
		// called, leaving configuration and showing to the caller.
		return new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog);
	}

	public static ProgressDialog createWithText(Context context, CharSequence title, CharSequence content) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content}, null, changeQuickRedirect, true, 1182, new Class[]{Context.class, CharSequence.class, CharSequence.class}, ProgressDialog.class);
		if (result.isSupported) {
			return (ProgressDialog) result.result;
		}
		// Example: createWithText(ctx, "T", "C") ends as createAndShow(ctx, "T", "C", false,
		// false, null), a shown, determinate, non-cancelable dialog.
		return createWithIndeterminate(context, title, content, false);
	}

	public static ProgressDialog createWithIndeterminate(Context context, CharSequence title,
	                                              CharSequence content, boolean indeterminate) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, indeterminate ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 1183, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE}, ProgressDialog.class);
		if (result.isSupported) {
			return (ProgressDialog) result.result;
		}
		return createWithCancelable(context, title, content, indeterminate, false);
	}


	public static ProgressDialog createWithCancelable(Context context, CharSequence title,
	                                           CharSequence content, boolean indeterminate, boolean cancelable) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, indeterminate ? (byte) 1 : (byte) 0, cancelable ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 1184, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE}, ProgressDialog.class);
		if (result.isSupported) {
			return (ProgressDialog) result.result;
		}
		return createAndShow(context, title, content, indeterminate, cancelable, null);
	}

	/**
	 * Create the start the progress dialog
	 *
	 * @param context
	 * 		The context of the dialog.
	 * @param title
	 * 		The title of the dialog.
	 * @param content
	 * 		The content of the dialog.
	 * @param indeterminate
	 * 		If the progress is indeterminate.
	 * @param cancelable
	 * 		If the dialog is cancelable.
	 * @param l
	 * 		The callback listener for the dialog.
	 *
	 * @return The the start {@code ProgressDialog}.
	 */
	public static ProgressDialog createAndShow(Context context, CharSequence title, CharSequence content,
	                                    boolean indeterminate, boolean cancelable,
	                                    DialogInterface.OnCancelListener l) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, indeterminate ? (byte) 1 : (byte) 0, cancelable ? (byte) 1 : (byte) 0, l}, null, changeQuickRedirect, true, 1185, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE, DialogInterface.OnCancelListener.class}, ProgressDialog.class);
		if (result.isSupported) {
			return (ProgressDialog) result.result;
		}

        ProgressDialog progressDialog = new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog);
        progressDialog.setTitle(title);
        progressDialog.setMessage(content);
        progressDialog.setIndeterminate(indeterminate);
        // With cancelable false the back key does not dismiss the dialog, and the listener set
        // next runs only when cancel() is called on it.
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(l);
        // All setters run before show() so the dialog first appears with its title, message and
        // flags in place; the returned dialog is already showing.
        progressDialog.show();
        return progressDialog;
    }

}
