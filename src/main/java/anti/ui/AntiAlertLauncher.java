/*
 * Builds an Intent that carries one alert's fields as extras and starts MiAntiAlertActivity from
 * AntiSdk's current activity, but only when the given package name matches AntiSdk's. One shared
 * instance holds a Context, and setContext must set it before showAntiAlert runs, because the
 * Intent is built from it. hasContext lets callers check this first. Before the body runs, a patch
 * hook is consulted, and it can take over the call instead.
 */
package anti.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.ui.MiAntiAlertActivity;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import zenvario.AntiSdk;
import app.config2.SdkLog;

public class AntiAlertLauncher {
    /**
     * Hook slot passed to PatchProxy.proxy; when the returned result is not isSupported, the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public static final AntiAlertLauncher INSTANCE = new AntiAlertLauncher();

    public AntiAlertLauncher(){

    }
    public static AntiAlertLauncher getInstance(){
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;;
    }

    public void showAntiAlert(String packageName, int authStatus, String message, String extraMessage, String subMessage,
                              int minsLeft , boolean cancelable, String antiLevel, long antiLeftDuration) {
        // The boolean travels in the argument array as a Byte of 1 or 0, while the parallel type
        // array below still declares Boolean.TYPE for that slot.
        Object[] objArr = {packageName, new Integer(authStatus), message, extraMessage, subMessage, new Integer(minsLeft), new Byte(cancelable? (byte)1: (byte)0), antiLevel, new Long(antiLeftDuration)};
        ChangeQuickRedirect changeQuickRedirect = AntiAlertLauncher.changeQuickRedirect;
        Class[] clsArr = {String.class, Integer.TYPE, String.class, String.class,String.class,Integer.TYPE, Boolean.TYPE, String.class,Long.TYPE};
        Class cls = Void.TYPE;
        // If the hook reports isSupported, the method returns before any Intent is built or
        // started.
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 510, clsArr, cls).isSupported) {
            return;
        }
        Intent intent = new Intent(this.context, MiAntiAlertActivity.class);
        intent.putExtra(MiAntiAlertActivity.OooOOO0, packageName);
        intent.putExtra(MiAntiAlertActivity.OooOOO, authStatus);
        intent.putExtra(MiAntiAlertActivity.OooOOOO, message);
        intent.putExtra(MiAntiAlertActivity.OooOOOo, extraMessage);
        intent.putExtra(MiAntiAlertActivity.OooOOo0, subMessage);
        intent.putExtra(MiAntiAlertActivity.OooOOo0, subMessage);
        intent.putExtra(MiAntiAlertActivity.OooOOo, minsLeft);
        intent.putExtra(MiAntiAlertActivity.OooOo00, antiLevel);
        intent.putExtra(MiAntiAlertActivity.OooOOoo, cancelable);
        intent.putExtra(MiAntiAlertActivity.OooOo0, antiLeftDuration);
        SdkLog.info("MiAntiSDK", "try to show cover as MiAntiAlertActivity");

        // TextUtils.equals also treats two nulls as equal. If the packages differ or AntiSdk has
        // no activity, the Intent is dropped, and the log line above is the only trace.
        if(TextUtils.equals(packageName, AntiSdk.getPackageName()) && AntiSdk.getActivity() != null){
            AntiSdk.getActivity().startActivity(intent);
        }
    }

    /**
     * True once setContext has been given a non-null Context.
     */
    public boolean hasContext() {
        return context != null;
    }
}
