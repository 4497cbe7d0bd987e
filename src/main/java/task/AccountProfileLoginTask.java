package task;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import org.json.JSONObject;

import account.login.AccountData;
import account.model.SdkConfig2;
import app.config2.SdkLog;
import constants.SdkConstants;
import login.request.GameLastLoginInfo;
import login.request.GameRequests;
import login.request.LoginCache;
import login.request.ThirdOauthLoginRequest;
import sdk.ui.widget.UiEventListener;

/**
 * First login after the OAuth page: the code goes to the account service (ThirdOauthLoginRequest),
 * whose answer (fuid, token, nickname, ...) asks the game's last-login service for the game
 * account; the answer and the game account are cached for the next auto-login. Starts on a pool
 * thread as soon as it is built. The profile carries the account-type code in code, the OAuth code
 * in email, the open id in realName and the access token in nickname.
 */
public class AccountProfileLoginTask implements Runnable {
    public static final String TAG = "MiGameSDK";
    public final Context context;
    public final UiEventListener listener;
    public final AccountData.AccountProfile profile;
    public final SdkConfig2 config;

    public AccountProfileLoginTask(Context context, UiEventListener listener, AccountData.AccountProfile profile, SdkConfig2 config) {
        this.context = context;
        this.listener = listener;
        this.profile = profile;
        this.config = config;
        ThreadPoolUtils.getExecutor().submit(this);
    }

    @Override
    public void run() {
        AccountType type = profile.getAccountType();
        JSONObject reply = new ThirdOauthLoginRequest(context, profile.getCode(), profile.getEmail(),
                profile.getRealName(), profile.getNickname(), true).execute();
        if (reply == null) {
            listener.onStart("网络请求失败");
            return;
        }
        int code = reply.optInt("retCode");
        if (code != LoginTaskResult.CODE_OK) {
            listener.onResult(reply.optString("errMsg"), code);
            return;
        }
        long fuid = reply.optLong(SdkConstants.uidKey);
        GameLastLoginInfo info = GameRequests.requestGameLastLoginInfo(context, fuid,
                reply.optString(SdkConstants.keyParam), config);
        SdkLog.error(TAG, "AccountProfileLoginTask last login info:" + (info == null ? null : info.getErrorCode()));
        if (info == null) {
            listener.onStart("网络请求失败");
            return;
        }
        if (info.getErrorCode() == LoginTaskResult.CODE_OK || info.getErrorCode() == LoginTaskResult.CODE_REAL_NAME) {
            try {
                reply.put(SdkConstants.sessionKey, info.getSession());
            } catch (Exception e) {
            }
            LoginCache.parseAndCache(reply.toString(), info.getLastPlayedId(), type);
        }
        LoginTaskResult.report(listener, info, fuid, type, config.getVersionNameCache());
    }
}
