/*
 * Holds a game's SDK settings (ids, keys, channel, pay mode, screen layout, debug and log
 * switches, and an optional MiAccountInfo) and moves them between processes as a Parcelable.
 * Fields start at the defaults declared below. Callers change them through the instance setters,
 * while CREATOR's fromParcel uses the static two-argument setters, which assign a field and return
 * the value. writeToParcel and fromParcel share one fixed sequence: enums and booleans travel as
 * strings, the account info travels as a nested parcelable, and three trailing strings travel only
 * when OooO0O0_2.OooO00o() returns at least 6010100. The Context is never parcelled.
 */
package account.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.MiAppType;
import com.xiaomi.gamecenter.sdk.PayMode;
import com.xiaomi.gamecenter.sdk.ScreenOrientation;
import com.xiaomi.gamecenter.sdk.entry.DebugMode;
import com.xiaomi.gamecenter.sdk.entry.MiGravity;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SdkConfig implements Parcelable {
    public static long lastUpdateTime;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int appId = 0;
    public String appKey;
    public String appSecret;
    /**
     * These defaults only matter for configs assembled in code. fromParcel overwrites every
     * parcelled field, except the three version-gated strings, which stay null when the check
     * fails.
     */
    public String channel = "XXX";
    public PayMode payMode = PayMode.custom;
    public int sdkVersion = 3040500;
    public String sessionId;

    public DebugMode debugMode = DebugMode.ONLINE;
    public boolean logEnabled = false;
    public MiGravity gravity = MiGravity.MI_TOP_RIGHT;
    public ScreenOrientation orientation = ScreenOrientation.vertical;
    public boolean fullScreen = false;
    public MiAppType appType = MiAppType.offline;
    /**
     * Left out of the parcel, so it is null after fromParcel and must be set again with setContext
     * on the receiving side.
     */
    public Context context;
    public String gameId;
    public String privateKey;
    /**
     * May be null. writeParcelable and readParcelable carry a null through as null.
     */
    public MiAccountInfo accountInfo2;
    public static final Creator<SdkConfig> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Typed helpers behind the untyped Creator methods
        public SdkConfig fromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 614, new Class[]{Parcel.class}, SdkConfig.class);
            if (proxy.isSupported) {
                return (SdkConfig) proxy.result;
            }
            SdkConfig sdkConfig = new SdkConfig();
            SdkConfig.setAppId(sdkConfig, source.readInt());
            SdkConfig.setAppKey(sdkConfig, source.readString());
            // valueOf must accept exactly the text that writeToParcel produced with toString. It
            // throws IllegalArgumentException for an unknown name and NullPointerException for
            // null.
            SdkConfig.setAppType(sdkConfig, MiAppType.valueOf(source.readString()));
            SdkConfig.setChannel(sdkConfig, source.readString());
            SdkConfig.setOrientation(sdkConfig, ScreenOrientation.valueOf(source.readString()));
            // The boolean arrives as text. parseBoolean gives true only for "true" in any letter
            // case, so any other text, including null, becomes false.
            SdkConfig.setFullScreen(sdkConfig, Boolean.parseBoolean(source.readString()));
            SdkConfig.setPayMode(sdkConfig, PayMode.valueOf(source.readString()));
            // The MiAccountInfo class loader lets readParcelable resolve the class name that
            // writeParcelable stored and find that class's CREATOR.
            SdkConfig.setAccountInfo(sdkConfig, source.readParcelable(MiAccountInfo.class.getClassLoader()));
            SdkConfig.setSdkVersion(sdkConfig, source.readInt());
            SdkConfig.setSessionId(sdkConfig, source.readString());
            SdkConfig.setDebugMode(sdkConfig, DebugMode.valueOf(source.readString()));
            SdkConfig.setLogEnabled(sdkConfig, Boolean.parseBoolean(source.readString()));
            SdkConfig.setGravity(sdkConfig, MiGravity.valueOf(source.readString()));
            // This test must give the same answer on the writing and reading sides. Otherwise the
            // three strings are sent but not read, or read when they were never sent, and the
            // parcel falls out of step.
            if (com.xiaomi.gamecenter.sdk.OooO0O0_2.OooO00o() >= 6010100) {
                SdkConfig.setGameId(sdkConfig, source.readString());
                SdkConfig.setAppSecret(sdkConfig, source.readString());
                SdkConfig.setPrivateKey(sdkConfig, source.readString());
            }
            return sdkConfig;
        }

        public SdkConfig[] newTypedArray(int size) {
            return new SdkConfig[size];
        }

        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 616, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return fromParcel(source);
        }

        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 615, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newTypedArray(size);
        }
    };

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The game's app id, kept in sessionId (the field SdkConfig2 takes as the game id).
     */
    public String getAppId() {
        // Yields the same string as getSessionId, so setSessionId changes both. The int appId
        // field, set by the static setAppId and carried in the parcel, is a separate value.
        return sessionId;
    }

    public MiAccountInfo getAccountInfo() {
        return accountInfo2;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannel() {
        return channel;
    }


    public MiAppType getAppType() {
        return appType;
    }

    public Context getContext() {
        return context;
    }

    public DebugMode getDebugMode() {
        return debugMode;
    }

    public ScreenOrientation getOrientation() {
        return orientation;
    }


    public String getPrivateKey() {
        return privateKey;
    }

    public String getGameId() {
        return gameId;
    }

    public void setAccountInfo(MiAccountInfo miAccountInfo) {
        this.accountInfo2 = miAccountInfo;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAppType(MiAppType appType) {
        this.appType = appType;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * The static two-argument setters let fromParcel apply each value it reads in one call. They
     * overload the instance setters of the same names, and differ only in taking the target config
     * and returning the assigned value.
     */
    public static DebugMode setDebugMode(SdkConfig config, DebugMode value) {
        config.debugMode = value;
        return value;
    }

    public static String setAppKey(SdkConfig config, String value) {
        config.appKey = value;
        return value;
    }

    public static boolean setLogEnabled(SdkConfig config, boolean value) {
        config.logEnabled = value;
        return value;
    }

    public static ScreenOrientation setOrientation(SdkConfig config, ScreenOrientation value) {
        config.orientation = value;
        return value;
    }

    public static String setGameId(SdkConfig config, String value) {
        config.gameId = value;
        return value;
    }

    public static boolean setFullScreen(SdkConfig config, boolean value) {
        config.fullScreen = value;
        return value;
    }

    public static String setAppSecret(SdkConfig config, String value) {
        config.appSecret = value;
        return value;
    }

    public static String setPrivateKey(SdkConfig config, String value) {
        config.privateKey = value;
        return value;
    }

    public static MiAppType setAppType(SdkConfig config, MiAppType value) {
        config.appType = value;
        return value;
    }

    public static MiAccountInfo setAccountInfo(SdkConfig config, MiAccountInfo value) {
        config.accountInfo2 = value;
        return value;
    }

    public static String setChannel(SdkConfig config, String value) {
        config.channel = value;
        return value;
    }

    public static PayMode setPayMode(SdkConfig config, PayMode value) {
        config.payMode = value;
        return value;
    }

    public static MiGravity setGravity(SdkConfig config, MiGravity value) {
        config.gravity = value;
        return value;
    }

    public static int setSdkVersion(SdkConfig config, int value) {
        config.sdkVersion = value;
        return value;
    }

    public static int setAppId(SdkConfig config, int value) {
        config.appId = value;
        return value;
    }

    public static String setSessionId(SdkConfig config, String value) {
        config.sessionId = value;
        return value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 613, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The write order here is the contract fromParcel reads back, so any new field goes at the
        // same position in both. appType, orientation, payMode, debugMode and gravity must be
        // non-null, because toString is called on each.
        dest.writeInt(this.appId);
        dest.writeString(this.appKey);
        dest.writeString(this.appType.toString());
        dest.writeString(this.channel);
        dest.writeString(this.orientation.toString());
        dest.writeString(Boolean.toString(this.fullScreen));
        dest.writeString(this.payMode.toString());
        dest.writeParcelable(this.accountInfo2, 0);
        dest.writeInt(this.sdkVersion);
        dest.writeString(this.sessionId);
        dest.writeString(this.debugMode.toString());
        dest.writeString(Boolean.toString(this.logEnabled));
        dest.writeString(this.gravity.toString());
        // Same version test as in fromParcel. When it fails, gameId, appSecret and privateKey are
        // not sent, and the receiver keeps null for them.
        if (com.xiaomi.gamecenter.sdk.OooO0O0_2.OooO00o() >= 6010100) {
            dest.writeString(this.gameId);
            dest.writeString(this.appSecret);
            dest.writeString(this.privateKey);
        }
    }
}
