/*
 * Holds the settings an app hands to the SDK and carries them across Parcels. These include app
 * identity, channel, orientation, pay and debug modes, logging, a gravity, the account and a
 * binder callback. An instance can be filled from a SdkConfig, field by field through the static
 * assign helpers while the CREATOR reads, or through its public fields. Enums travel as their
 * toString text and are rebuilt with valueOf, booleans travel as strings, and the IServiceCallback
 * travels as a strong binder. Writer and reader apply the same version check before the three
 * trailing extra strings. A PatchProxy guard at the top of the main methods may replace their
 * bodies.
 */
package account.model;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.IServiceCallback;
import com.xiaomi.gamecenter.sdk.MiAppType;
import com.xiaomi.gamecenter.sdk.PayMode;
import com.xiaomi.gamecenter.sdk.ScreenOrientation;
import com.xiaomi.gamecenter.sdk.entry.DebugMode;
import com.xiaomi.gamecenter.sdk.entry.MiGravity;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SdkConfig2 implements Parcelable {
    public String extraInfo3;
    public String extraInfo2;
    public String extraInfo1;
    /**
     * A parcel-free instance keeps the defaults set here: TOP_RIGHT gravity, logging off, ONLINE
     * debug mode, custom pay mode, the fixed channel string and sdkVersionCode 3040500. readConfig
     * overwrites every one of them.
     */
    public MiGravity gravity = MiGravity.MI_TOP_RIGHT;
    public boolean logEnabled = false;
    public DebugMode debugMode = DebugMode.ONLINE;
    public String versionNameCache;
    /**
     * Because this default is above 1, getVersionName returns versionNameCache whenever sdkId is
     * 0; only a value of 1 or less forces the sdkId path.
     */
    public int sdkVersionCode = 3040500;
    /**
     * Written with writeStrongInterface and restored through IServiceCallback.Stub.asInterface. It
     * stays null when the parcel carried no binder or reading it threw.
     */
    public IServiceCallback serviceCallback;
    public int versionCode;
    public int appId;
    public String appKey;
    public String packageName;
    public MiAccountInfo account;
    public boolean autoRotate;
    public ScreenOrientation screenOrientation;
    public String channelId = "XXX";
    public MiAppType appType;
    public String accountId;
    /**
     * Not written to the parcel; the SdkConfig constructor only reads its package name, and
     * objects built by readConfig leave it null.
     */
    public Context context;
    public int sdkId;
    public PayMode payMode = PayMode.custom;
    public static final Creator<SdkConfig2> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Reads the fields in the exact sequence writeToParcel writes them. Enum.valueOf throws
        // IllegalArgumentException for text that matches no constant name and NullPointerException
        // for null, so one bad enum string fails the whole read.
        public SdkConfig2 readConfig(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 610,
                    new Class[]{Parcel.class}, SdkConfig2.class);
            if (result.isSupported) {
                return (SdkConfig2) result.result;
            }

            SdkConfig2 config = new SdkConfig2();
            SdkConfig2.assignSdkId(config, source.readInt());
            SdkConfig2.assignAccountId(config, source.readString());
            SdkConfig2.assignAppType(config, MiAppType.valueOf(source.readString()));
            SdkConfig2.assignChannelId(config, source.readString());
            SdkConfig2.assignScreenOrientation(config, ScreenOrientation.valueOf(source.readString()));
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
            // null included, gives false.
            SdkConfig2.assignAutoRotate(config, Boolean.parseBoolean(source.readString()));
            SdkConfig2.assignPayMode(config, PayMode.valueOf(source.readString()));
            // The SdkConfig2 class loader is passed so readParcelable can resolve the
            // MiAccountInfo class.
            SdkConfig2.assignAccount(config, (MiAccountInfo) source.readParcelable(SdkConfig2.class.getClassLoader()));
            SdkConfig2.assignPackageName(config, source.readString());
            SdkConfig2.assignAppKey(config, source.readString());
            SdkConfig2.assignAppId(config, source.readInt());
            SdkConfig2.assignVersionCode(config, source.readInt());

            // Any exception from reading or converting the binder is dropped, serviceCallback
            // stays null, and reading continues with sdkVersionCode.
            try {
                IBinder proxy = source.readStrongBinder();
                if (proxy != null) {
                    // asInterface returns the local object when the binder lives in this process,
                    // and a proxy to it across processes.
                    IServiceCallback callback = IServiceCallback.Stub.asInterface(proxy);
                    SdkConfig2.assignServiceCallback(config, callback);
                }
            } catch (Exception e) {
            }

            SdkConfig2.assignSdkVersionCode(config, source.readInt());
            SdkConfig2.assignVersionNameCache(config, source.readString());
            SdkConfig2.assignDebugMode(config, DebugMode.valueOf(source.readString()));
            // Boolean.valueOf is unboxed for the helper; like parseBoolean, it gives false for
            // anything other than "true".
            SdkConfig2.assignLogEnabled(config, Boolean.valueOf(source.readString()));
            SdkConfig2.assignGravity(config, MiGravity.valueOf(source.readString()));
            // the three extra strings are only parcelled from this version on
            if (com.xiaomi.gamecenter.sdk.OooO0O0_2.OooO00o() >= 6010100L) {
                SdkConfig2.assignExtraInfo1(config, source.readString());
                SdkConfig2.assignExtraInfo2(config, source.readString());
                SdkConfig2.assignExtraInfo3(config, source.readString());
            }

            return config;
        }

        public SdkConfig2[] createArray(int size) {
            return new SdkConfig2[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 612,
                    new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readConfig(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false,
                    611, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(size);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * screenOrientation defaults to vertical and autoRotate to false, while appType stays null.
     */
    public SdkConfig2() {
        this.screenOrientation = ScreenOrientation.vertical;
        this.autoRotate = false;
    }

    /**
     * Copies from SdkConfig field by field. A null argument leaves every field at its declared
     * default, and screenOrientation is then null because the no-argument constructor body does
     * not run here.
     */
    public SdkConfig2(SdkConfig sdkConfig) {
        if (sdkConfig != null) {
            this.accountId = sdkConfig.getAppKey();
            this.appType = sdkConfig.getAppType();
            this.channelId = sdkConfig.getChannel();
            this.screenOrientation = sdkConfig.getOrientation();
            this.account = sdkConfig.getAccountInfo();
            this.versionNameCache = sdkConfig.getSessionId();
            this.debugMode = sdkConfig.getDebugMode();
            this.logEnabled = sdkConfig.isLogEnabled();
            // Without a Context, packageName stays null and is parcelled as null.
            if (sdkConfig.getContext() != null) {
                this.packageName = sdkConfig.getContext().getPackageName();
            }

            this.extraInfo1 = sdkConfig.getGameId();
            this.extraInfo2 = sdkConfig.getPrivateKey();
            this.extraInfo3 = sdkConfig.getAppSecret();
        }

    }

    public int describeContents() {
        return 0;
    }

    public MiAppType getAppType() {
        return this.appType;
    }

    /**
     * Chooses between the numeric sdkId and the cached name. When sdkId is non-zero, or
     * sdkVersionCode is 1 or less, it returns String.valueOf(sdkId) and stores that in
     * versionNameCache; otherwise it returns the cache unchanged.
     */
    public String getVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 609, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String versionName;
        // Example: sdkId 42 returns "42" and caches it; sdkId 0 with sdkVersionCode 3040500 takes
        // the else branch and returns versionNameCache as is, possibly null.
        if (this.sdkId != 0 || this.sdkVersionCode <= 1) {
            versionName = String.valueOf(this.sdkId);
            this.versionNameCache = versionName;
            return versionName;
        } else {
            versionName = this.versionNameCache;
            return versionName;
        }
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getVersionNameCache() {
        return this.versionNameCache;
    }

    public String getPackageName2() {
        return this.packageName;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 608,
                new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each value here has a matching read at the same position in readConfig. appType,
        // screenOrientation, payMode, debugMode and gravity are written through toString, so they
        // must be non-null.
        dest.writeInt(this.sdkId);
        dest.writeString(this.accountId);
        dest.writeString(this.appType.toString());
        dest.writeString(this.channelId);
        dest.writeString(this.screenOrientation.toString());
        dest.writeString(Boolean.toString(this.autoRotate));
        dest.writeString(this.payMode.toString());
        dest.writeParcelable(this.account, 0);
        dest.writeString(this.packageName);
        dest.writeString(this.appKey);
        dest.writeInt(this.appId);
        dest.writeInt(this.versionCode);
        // A null serviceCallback is written as a null binder, which readConfig detects and skips.
        dest.writeStrongInterface(this.serviceCallback);
        dest.writeInt(this.sdkVersionCode);
        dest.writeString(this.versionNameCache);
        dest.writeString(this.debugMode.toString());
        dest.writeString(Boolean.toString(this.logEnabled));
        dest.writeString(this.gravity.toString());
        // Uses the same condition as readConfig, so the three strings are written only when the
        // reader will look for them.
        if (com.xiaomi.gamecenter.sdk.OooO0O0_2.OooO00o() >= 6010100L) {
            dest.writeString(this.extraInfo1);
            dest.writeString(this.extraInfo2);
            dest.writeString(this.extraInfo3);
        }
    }

    /**
     * Each static helper stores one field and returns the stored value; readConfig uses them to
     * fill the new object in parcel order.
     */
    public static boolean assignLogEnabled(SdkConfig2 sdkConfig2, boolean z) {
        sdkConfig2.logEnabled = z;
        return z;
    }

    public static String assignAppKey(SdkConfig2 sdkConfig2, String str) {
        sdkConfig2.appKey = str;
        return str;
    }

    public static int assignSdkId(SdkConfig2 sdkConfig2, int i) {
        sdkConfig2.sdkId = i;
        return i;
    }

    public static int assignAppId(SdkConfig2 sdkConfig2, int i) {
        sdkConfig2.appId = i;
        return i;
    }

    public static int assignVersionCode(SdkConfig2 sdkConfig2, int i) {
        sdkConfig2.versionCode = i;
        return i;
    }

    public static int assignSdkVersionCode(SdkConfig2 sdkConfig2, int i) {
        sdkConfig2.sdkVersionCode = i;
        return i;
    }

    public static IServiceCallback assignServiceCallback(SdkConfig2 sdkConfig2, IServiceCallback iServiceCallback) {
        sdkConfig2.serviceCallback = iServiceCallback;
        return iServiceCallback;
    }

    public static String assignVersionNameCache(SdkConfig2 sdkConfig2, String str) {
        sdkConfig2.versionNameCache = str;
        return str;
    }

    public static DebugMode assignDebugMode(SdkConfig2 sdkConfig2, DebugMode debugMode) {
        sdkConfig2.debugMode = debugMode;
        return debugMode;
    }

    public static MiGravity assignGravity(SdkConfig2 sdkConfig2, MiGravity icon) {
        sdkConfig2.gravity = icon;
        return icon;
    }

    public static String assignExtraInfo1(SdkConfig2 sdkConfig2, String str) {
        sdkConfig2.extraInfo1 = str;
        return str;
    }

    public static String assignExtraInfo2(SdkConfig2 sdkConfig2, String str) {
        sdkConfig2.extraInfo2 = str;
        return str;
    }

    public static String assignExtraInfo3(SdkConfig2 sdkConfig2, String str) {
        sdkConfig2.extraInfo3 = str;
        return str;
    }

    public static String assignAccountId(SdkConfig2 sdkConfig2, String str) {
        sdkConfig2.accountId = str;
        return str;
    }

    public static MiAppType assignAppType(SdkConfig2 sdkConfig2, MiAppType miAppType) {
        sdkConfig2.appType = miAppType;
        return miAppType;
    }

    public static String assignChannelId(SdkConfig2 sdkConfig2, String str) {
        sdkConfig2.channelId = str;
        return str;
    }

    public static boolean assignAutoRotate(SdkConfig2 sdkConfig2, boolean z) {
        sdkConfig2.autoRotate = z;
        return z;
    }

    public static ScreenOrientation assignScreenOrientation(SdkConfig2 sdkConfig2, ScreenOrientation screenOrientation2) {
        sdkConfig2.screenOrientation = screenOrientation2;
        return screenOrientation2;
    }

    public static PayMode assignPayMode(SdkConfig2 sdkConfig2, PayMode payMode2) {
        sdkConfig2.payMode = payMode2;
        return payMode2;
    }

    public static String assignPackageName(SdkConfig2 sdkConfig2, String str) {
        sdkConfig2.packageName = str;
        return str;
    }

    public static MiAccountInfo assignAccount(SdkConfig2 sdkConfig2, MiAccountInfo account2) {
        sdkConfig2.account = account2;
        return account2;
    }

}
