/*
 * Keeps one process-wide record of the signed-in state: token, expiry time, login result,
 * settings, session callback and real-name status. Callers reach it through getInstance and fill
 * it with the setters. The head URL, user name and session string are read through the stored
 * login result. Each non-trivial method first asks the patch proxy, and a patched result replaces
 * the local logic.
 */
package app.core;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import account.model.GameSession;
import account.model.LoginResult;
import sdk.entry.LogEntry;

public class SessionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by getInstance; every caller shares this one object and its fields.
     */
    public static SessionInfo instance;
    /**
     * Stored exactly as given; nothing in this class compares it with the clock.
     */
    public long expireTime;
    public GameSession sessionCallback;
    public LogEntry settings;
    public String token;
    public LoginResult userInfo;
    public String realNameStatus;

    public static SessionInfo getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1568, new Class[0], SessionInfo.class);
        if (result.isSupported) {
            return (SessionInfo) result.result;
        } else if (instance == null) {
            synchronized (SessionInfo.class) {
                if (instance == null) {
                    instance = new SessionInfo();
                }
            }
        }
        return instance;
    }

    public void clearUserInfo() {
        this.userInfo = null;
    }

    public String getToken() {
        return this.token;
    }

    public void setExpireTime(long expireTime2) {
        this.expireTime = expireTime2;
    }

    public void setToken(String token2) {
        this.token = token2;
    }

    public void setUserInfo(LoginResult userInfo2) {
        this.userInfo = userInfo2;
    }

    public void setSettings(LogEntry settings2) {
        this.settings = settings2;
    }

    /**
     * Synchronized together with getSessionCallback, so this field alone is accessed under the
     * object's monitor.
     */
    public synchronized void setSessionCallback(GameSession sessionCallback2) {
        this.sessionCallback = sessionCallback2;
    }

    public void setRealNameStatus(String realNameStatus2) {
        this.realNameStatus = realNameStatus2;
    }

    public LoginResult getUserInfo() {
        return this.userInfo;
    }

    public String getHeadUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1569, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the field once into a local, so the check and the call use the same reference.
        // With no login result stored, the answer is null instead of an exception.
        LoginResult info = this.userInfo;
        if (info == null) {
            return null;
        } else {
            return info.getHeadUrl();
        }
    }

    public String getUserName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1570, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same rule as getHeadUrl: null before setUserInfo runs and again after clearUserInfo.
        LoginResult info = this.userInfo;
        if (info == null) {
            return null;
        } else {
            return info.getUserName();
        }
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1571, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Also null whenever no login result is stored.
        LoginResult info = this.userInfo;
        if (info == null) {
            return null;
        } else {
            return info.getSession();
        }
    }

    public String getRealNameStatus() {
        return this.realNameStatus;
    }

    /**
     * Example: "n" and "N" both give false because the compare ignores case; "Y" gives true.
     */
    public boolean isRealNameVerified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1572, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Anything other than "N" (including null) counts as verified.
        return !"N".equalsIgnoreCase(this.realNameStatus);
    }

    public synchronized GameSession getSessionCallback() {
        return this.sessionCallback;
    }

    public LogEntry getSettings() {
        return this.settings;
    }
}
