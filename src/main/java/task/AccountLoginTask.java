package task;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import account.model.SdkConfig2;
import app.config2.SdkLog;
import app.device2.AccountStore;
import login.request.GameLastLoginInfo;
import login.request.GameRequests;
import login.request.LoginCache;
import sdk.ui.widget.UiEventListener;

/**
 * Auto-login with the cached account: its fuid and token ask the game's last-login service for
 * the game account. Starts on a pool thread as soon as it is built. A token the service no longer
 * takes clears the cache and sends the user to the method page (onProgress); no cache or no
 * answer ends the auto-login (onStop).
 */
public class AccountLoginTask implements Runnable {
    public static final String TAG = "MiGameSDK";
    public final Context context;
    public final UiEventListener listener;
    public final SdkConfig2 config;

    public AccountLoginTask(Context context, UiEventListener listener, SdkConfig2 config) {
        this.context = context;
        this.listener = listener;
        this.config = config;
        ThreadPoolUtils.getExecutor().submit(this);
    }

    @Override
    public void run() {
        String gameId = config.getVersionNameCache();
        AccountType type = AccountStore.getInstance().getAccountType(gameId);
        LoginCache cache = LoginCache.load(type);
        if (cache == null) {
            listener.onStop("没有缓存的账号");
            return;
        }
        long fuid = cache.getUuid();
        GameLastLoginInfo info = GameRequests.requestGameLastLoginInfo(context, fuid, cache.getToken(), config);
        SdkLog.error(TAG, "AccountLoginTask last login info:" + (info == null ? null : info.getErrorCode()));
        if (info == null) {
            listener.onStop("网络请求失败");
            return;
        }
        int code = info.getErrorCode();
        if (code >= 4002 && code <= 4006) {
            LoginCache.clear(type);
            listener.onProgress(info.errMsg, code);
            return;
        }
        LoginTaskResult.report(listener, info, fuid, type, gameId);
    }
}
