package sdk.callback;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;

import account.model.MiBuyInfo;

import app.ralmerex.PurchaseCallback;
import app.ralmerex.PurchaseLauncher;

/**
 * 本地支付：把游戏的购买信息转成订单购买，交给 PurchaseLauncher 打开支付页面，再把页面的结果转给 LoginCallback。
 */
public class OnlinePayHelper {
    public static volatile OnlinePayHelper instance;

    public static OnlinePayHelper getInstance() {
        if (instance == null) {
            synchronized (OnlinePayHelper.class) {
                if (instance == null) {
                    instance = new OnlinePayHelper();
                }
            }
        }
        return instance;
    }

    public void pay(Activity activity, MiBuyInfo buyInfo, final LoginCallback callback) {
        PurchaseLauncher.init(activity.getApplicationContext(), OooO00o_2.OooO.OooOOo(), MiSdkContext.getInstance().getAppInfo().getAppKey());
        OrderPurchase purchase = new OrderPurchase();
        purchase.setOrderId(buyInfo.getCpOrderId());
        purchase.setAmount(String.valueOf(buyInfo.getAmount()));
        purchase.setDisplayName(buyInfo.getPurchaseName());
        PurchaseLauncher.getInstance().startPurchaseMode1(activity, purchase, new PurchaseCallback() {
            @Override
            public void onPurchaseResult(int resultCode, String resultMsg) {
                callback.onFailure(resultCode, resultMsg);
            }

            // 支付页面成功时从这里交回购买数据，即订单号
            @Override
            public void onPurchaseError(String msg) {
                callback.onSuccess(msg);
            }
        });
    }
}
