package zenvario;

import com.xiaomi.gamecenter.sdk.OooO00o_2;

/**
 * The login checker the SDK hands to AntiSdk.checkAntiState: a player is logged in when the SDK
 * holds a successful login.
 */
public class LoginStateChecker implements AntiStateHandler.LoginChecker {

    @Override
    public boolean isLoggedIn() {
        return OooO00o_2.OoooO0O();
    }
}
