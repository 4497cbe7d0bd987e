/*
 * Maps a game key to an account type name in private shared preferences. It writes the enum's name
 * and reads it back with valueOf. A lookup tries the given key first, then the registered config's
 * key, then settles on the default type.
 */
package app.device2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import account.model.SdkConfig2;

/**
 * Remembers which account type last signed in to each game, so that the login cache of that type
 * is the one read back. A key that is no game id (a uid) falls back to the registered game.
 */
public class AccountStore {
    public static final String PREFS_NAME = "mi_account_store";
    public static AccountStore instance;
    public SdkConfig2 config;

    public static synchronized AccountStore getInstance() {
        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }

    /**
     * Until this is called, the lookup has no second key and goes straight to the default when the
     * first key misses.
     */
    public void register(SdkConfig2 config) {
        this.config = config;
    }

    /**
     * The type stored for the key, else the one of the registered game, else the Mi account.
     */
    public AccountType getAccountType(String gameId) {
        SharedPreferences prefs = getPrefs();
        // String.valueOf turns a null id into the key "null", so a null id looks up whatever entry
        // is stored under that text.
        String name = prefs.getString(String.valueOf(gameId), null);
        if (name == null && config != null) {
            name = prefs.getString(String.valueOf(config.getVersionNameCache()), null);
        }
        if (TextUtils.isEmpty(name)) {
            return AccountType.AccountType_MI;
        }
        try {
            // A stored name that no longer matches an enum constant, such as one that was renamed,
            // throws here and falls back to the default.
            return AccountType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return AccountType.AccountType_MI;
        }
    }

    public void setAccountType(String gameId, AccountType type) {
        // apply() writes to disk in the background, but getAccountType reads the new in-memory
        // value back at once.
        getPrefs().edit().putString(String.valueOf(gameId), type.name()).apply();
    }

    public SharedPreferences getPrefs() {
        return MiSdkContext.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
