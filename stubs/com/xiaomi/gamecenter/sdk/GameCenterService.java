// Stand-in for the game-center app's service (outside this app): the binder that its bound service
// hands out, serving IGameCenterSDK. It answers from what it is set up with: the signed-in account
// (none: -116, "no account"), the float-window reply, the anti-addiction info built from the account
// and its real-name state; pay answers unpaid (-18003) unless a test sets payResult.
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import account.model.LoginResult;
import account.model.MiAccountInfo;
import account.model.MiBuyInfo;
import account.model.SdkConfig2;

public class GameCenterService extends IGameCenterSDK.Stub {
    public static final int NO_ACCOUNT = -116;
    public static final int UNPAID = -18003;

    public MiAccountInfo account;
    public int payResult = UNPAID;
    public int floatWindowReply;
    /** The signed-in player's real-name state, as the service would know it. */
    public boolean adult;
    public boolean visitor;

    @Override
    public LoginResult miLogin(String sdkToken, IServiceCallback callback, Bundle info) {
        if (account == null) {
            return new LoginResult(NO_ACCOUNT, null);
        }
        return new LoginResult(0, account);
    }

    @Override
    public int miUniPay(MiBuyInfo buyInfo, SdkConfig2 appInfo, IServiceCallback callback) {
        return payResult;
    }

    @Override
    public int setFloatWindowShow(String appId, String sdkToken, int type) {
        return floatWindowReply;
    }

    @Override
    public String userAntiInfo() {
        if (account == null) {
            return null;
        }
        try {
            JSONObject user = new JSONObject().put("fuid", account.getUidString()).put("openId", account.getUidString())
                    .put("openSession", account.getSessionId()).put("pi", "").put("isAdult", adult).put("isVisitor", visitor);
            JSONObject game = new JSONObject().put("appId", OooO00o_2.OooO.OooOOo()).put("isForceRealName", false)
                    .put("isSingleSDK", true);
            return new JSONObject().put("userInfo", user).put("deviceInfo", new JSONObject()).put("gameInfo", game).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void foregroundChange(String packageName, String activityName, boolean foreground, boolean hasSession) {
    }
}
