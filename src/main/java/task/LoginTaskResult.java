package task;

import com.xiaomi.gamecenter.sdk.utils.AccountType;

import org.json.JSONException;
import org.json.JSONObject;

import app.device2.AccountStore;
import login.request.GameLastLoginInfo;
import sdk.ui.widget.UiEventListener;

/**
 * How both login tasks hand the game's last-login answer to the login page: success as onCancel
 * with {uid, openId, openSession, accountType}, 8003 (real name needed) as onEvent with the same
 * JSON, other 8000 codes as onEvent with the server's text, anything else as onResult.
 */
public final class LoginTaskResult {
    public static final int CODE_OK = 200;
    public static final int CODE_REAL_NAME = 8003;

    /**
     * True when the login went through. The account type is recorded for the game also when only
     * the real name is missing, so that the auto-login after the real-name page finds it.
     */
    public static boolean report(UiEventListener listener, GameLastLoginInfo info, long fuid, AccountType type, String gameId) {
        int code = info.getErrorCode();
        if (code == CODE_OK || code == CODE_REAL_NAME) {
            String json = toJson(fuid, info, type);
            AccountStore.getInstance().setAccountType(gameId, type);
            if (code == CODE_REAL_NAME) {
                listener.onEvent(code, json);
                return false;
            }
            listener.onCancel(json);
            return true;
        }
        if (code > 8000 && code < 9000) {
            listener.onEvent(code, info.errMsg);
        } else {
            listener.onResult(info.errMsg, code);
        }
        return false;
    }

    public static String toJson(long fuid, GameLastLoginInfo info, AccountType type) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", fuid);
            json.put("openId", info.getLastPlayedId());
            json.put("openSession", info.getSession());
            json.put("accountType", type.ordinal());
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
