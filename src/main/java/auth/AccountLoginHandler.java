/*
 * buildUrl takes state as it stands, so its URL is only meaningful after start has set it. Each
 * start makes a new state and adds another fragment under TAG_LOGIN_WEB.
 */
package auth;

import android.app.Activity;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.util.UUID;

import app.login.web.LoginWebFragment;
import app.login.web.VerifyBridge;

/**
 * Opens the OAuth sign-in page of an account type in a LoginWebFragment over the activity. The
 * page sends the user back to the redirect address with the code and this start's random state,
 * which the fragment checks before it hands the code to the bridge.
 */
public class AccountLoginHandler {
    public static final String TAG_LOGIN_WEB = "LoginWebView";
    public static final String REDIRECT_URI = "http://game.xiaomi.com/oauthcallback/mioauth";
    public static String miAuthorizeUrl = "https://account.oauth.example/oauth2/authorize";
    public static String qqAuthorizeUrl = "https://graph.qq.oauth.example/oauth2.0/authorize";
    public static final String CLIENT_ID = "YOUR_APP_ID";

    public final Activity activity;
    public final AccountType accountType;
    public String state;

    public AccountLoginHandler(Activity activity, AccountType accountType) {
        this.activity = activity;
        this.accountType = accountType;
    }

    public String buildUrl() {
        // Any account type other than QQ gets the Mi address.
        String base = accountType == AccountType.AccountType_QQ ? qqAuthorizeUrl : miAuthorizeUrl;
        // Uri.Builder percent-encodes each value, the redirect address included.
        return Uri.parse(base).buildUpon()
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("state", state)
                .build().toString();
    }

    public void start(VerifyBridge bridge) {
        // A random UUID without dashes: 32 hex characters, new for every start.
        state = UUID.randomUUID().toString().replace("-", "");
        Bundle args = new Bundle();
        args.putString("_url", buildUrl());
        // The type goes as its ordinal, so the fragment must decode it with the same enum order.
        args.putInt("_accountType", accountType.ordinal());
        args.putString("_state", state);
        LoginWebFragment fragment = new LoginWebFragment();
        fragment.setArguments(args);
        fragment.setCallback(bridge);
        FragmentManager fragmentManager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the add go through after the activity's state is saved,
        // though the fragment is then lost if the activity is restored.
        fragmentManager.beginTransaction().add(android.R.id.content, fragment, TAG_LOGIN_WEB).commitAllowingStateLoss();
    }
}
