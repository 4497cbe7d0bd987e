/*
 * Keeps the app id and key for the game center payment screen and launches that screen. init
 * creates one process-wide instance, and getInstance returns it or throws. Each start method packs
 * the id, key, wrapped callback, mode and purchase into a Bundle and starts HyDjActivity. Every
 * public method first asks PatchProxy whether a patch replaces it, and returns early when one
 * does.
 */
package app.ralmerex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.hy.dj.HyDjActivity;
import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.model.CallModel;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.Purchase;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.net.RequestHelper;

public class PurchaseLauncher {

    // robust patch 占位标记，不能删除
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile PurchaseLauncher instance;
    public Context context;
    public String appId;
    public String appKey;

    /**
     * RequestHelper is initialized here, so it is ready whenever an instance exists.
     */
    public PurchaseLauncher(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.context = context;
        RequestHelper.init(context);
    }

    public static PurchaseLauncher getInstance() {
        // When PatchProxy reports isSupported, its result becomes the return value and the rest of
        // the body is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 677, new Class[0], PurchaseLauncher.class);
        if (patchProxyResult.isSupported) {
            return (PurchaseLauncher) patchProxyResult.result;
        }
        // Calling this before init throws IllegalStateException instead of returning null.
        if (instance == null) {
            throw new IllegalStateException("please HyDJ.init() in application before use this method");
        }
        return instance;
    }

    /**
     * 初始化，需在 Application 中调用
     */
    public static void init(Context context, String appId, String appKey) {
        if (PatchProxy.proxy(new Object[]{context, appId, appKey}, null, changeQuickRedirect, true, 676, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first call stores an instance; later calls with a different id or key are
        // ignored.
        if (instance == null)
            instance = new PurchaseLauncher(context, appId, appKey);
    }

    /**
     * 进入支付模式1
     * 参数：
     * call:运行结果的自定义回调
     * mPurchase:支付信息
     */
    public void startPurchaseMode1(Activity activity, Purchase mPurchase, PurchaseCallback call) {
        if (PatchProxy.proxy(new Object[]{activity, mPurchase, call}, this, changeQuickRedirect, false, 678, new Class[]{Activity.class, Purchase.class, PurchaseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The AppInfo carries the id, the key, the callback wrapped by CallModel.a, and mode 1.
        Intent mIntent = new Intent(activity, HyDjActivity.class);
        AppInfo appinfo = new AppInfo();
        appinfo.a(appId);
        appinfo.b(appKey);
        appinfo.a(CallModel.a(call));
        appinfo.a(1);
        Bundle mBundle = new Bundle();
        // Both objects travel as Serializable values in a nested Bundle under the _bundle extra.
        mBundle.putSerializable("_appinfo", appinfo);
        mBundle.putSerializable("_purchase", mPurchase);
        mIntent.putExtra("_bundle", mBundle);
        // The screen is started from the given activity, so no new-task flag is needed.
        activity.startActivity(mIntent);
    }

    /**
     * 进入支付模式2
     * 参数：
     * call:运行结果的自定义回调
     * mPurchase:支付信息
     */
    public void startPurchaseMode2(Activity activity, Purchase mPurchase, PurchaseCallback call) {
        if (PatchProxy.proxy(new Object[]{activity, mPurchase, call}, this, changeQuickRedirect, false, 679, new Class[]{Activity.class, Purchase.class, PurchaseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent mIntent = new Intent(activity, HyDjActivity.class);
        AppInfo appinfo = new AppInfo();
        appinfo.a(appId);
        appinfo.b(appKey);
        appinfo.a(CallModel.a(call));
        // Mode 2 is the only difference from startPurchaseMode1.
        appinfo.a(2);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("_appinfo", appinfo);
        mBundle.putSerializable("_purchase", mPurchase);
        mIntent.putExtra("_bundle", mBundle);
        activity.startActivity(mIntent);
    }
}
