/*
 * Holds a game's app id, package name and two flags given at construction. It also has an extra
 * token that only setExtraToken fills in, so getExtraToken returns null until that is called.
 * AntiLooper builds one from the service reply and the app's own package name.
 */
package app.anti.info;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

/**
 * 游戏信息
 */
public class GameInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean forceRealName;
    public String packageName;
    public String appId;

    public String extraToken;
    public boolean singleSdk;

    public void setExtraToken(String extraToken) {
        this.extraToken = extraToken;
    }

    public GameInfo(String appId, String packageName, boolean forceRealName, boolean singleSdk) {
        this.appId = appId;
        this.packageName = packageName;
        this.forceRealName = forceRealName;
        this.singleSdk = singleSdk;
    }

    public boolean isSingleSdk() {
        return singleSdk;
    }

    public String getAppId() {
        return appId;
    }

    public String getExtraToken() {
        return extraToken;
    }

    public boolean isForceRealName() {
        return forceRealName;
    }

    public String getPackageName() {
        return packageName;
    }
}
