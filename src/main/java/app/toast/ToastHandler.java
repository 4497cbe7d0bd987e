/*
 * Handler that shows toasts for message codes 18, 20 and 21, reading a Context or text from
 * message.obj. init builds the shared instance that getInstance returns, which is null until then.
 * Both init and handleMessage first ask PatchProxy and return early when it reports the call as
 * supported.
 */
package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.util3.ResourceUtil;

public class ToastHandler extends Handler {
    public static final int MSG_NO_URL = 18;
    public static final int MSG_UNUSED_19 = 19;
    public static final int MSG_DOWNLOAD_FAIL = 20;
    public static final int MSG_TEXT = 21;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static ToastHandler instance;

    public Context context;

    public ToastHandler(Context context) {
        this.context = context;
    }

    public static ToastHandler getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2130, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier instance, so only the Context from the last init is kept.
        instance = new ToastHandler(context);
    }

    @Override
    public void handleMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2131, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // The cases use literals equal to MSG_NO_URL, MSG_DOWNLOAD_FAIL and MSG_TEXT; any other
        // code, such as 19, does nothing.
        switch (message.what) {
            case 18: {
                Object obj = message.obj;
                // A null obj drops the message; otherwise obj must be a Context or the cast
                // throws.
                if (obj == null) {
                    return;
                }
                Toast.makeText((Context) obj, ResourceUtil.getStringId((Context) obj, "no_url"), Toast.LENGTH_LONG).show();
                break;
            }
            case 20: {
                Object obj = message.obj;
                if (obj == null) {
                    return;
                }
                Context messageContext = (Context) obj;
                Toast.makeText(messageContext, messageContext.getString(ResourceUtil.getStringId(messageContext, "download_fail")), Toast.LENGTH_SHORT).show();
                break;
            }
            case 21: {
                Object obj = message.obj;
                if (obj == null) {
                    return;
                }
                // Here obj must be a String, and the toast uses the Context from
                // OooO00o_2.OooOoo() instead.
                Toast.makeText(OooO00o_2.OooOoo(), (String) obj, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
