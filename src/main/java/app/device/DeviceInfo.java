/*
 * Collects device and app facts into static fields that other code reads: channel, host and
 * service version codes, network type, operator, hashed identifiers and the OAID. init fills most
 * fields in one pass. The version and channel getters fill their own cache on first use and reuse
 * it afterwards. OAID access is shared between a background lookup on the cached executor and
 * callers of waitForOaid, which block on oaidLatch for at most 500 ms. Most methods first offer
 * their call to PatchProxy and return the patch result when isSupported is set.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.onetrack.OnMainThreadException;

import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.config2.SdkLog;

import app.async.AppExecutors;

import app.device2.CryptoUtils;
import app.device2.CryptoUtils2;
import app.device2.HashUtils;
import app.device2.Base64Util2;
import app.device2.DeviceUtils2;

import app.config2.SdkUtils;

import sdk.stat.model.SdkDataReporter;

import apk.channel.ApkChannelUtils;

public class DeviceInfo {
    /**
     * Cached channel; null or empty means it is not resolved yet, see getChannel.
     */
    public static String channel = null;
    /**
     * 0 doubles as "not loaded", so a host package whose lookup yields 0 is looked up again on
     * every getHostVersionCode call.
     */
    public static int hostVersionCode = 0;
    public static String imeiHash = null;
    public static boolean fetchEnabled = true;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String imei = "";
    public static String imeiCode = "";
    public static String imeiCodeCopy = "";
    public static String imeiDigest = "";
    public static String imeiEncoded = "";
    public static String imsi = "";
    public static boolean hasMiuiCloud = false;
    public static String networkType = "";
    public static String carrierInfo = "";
    public static String sdkId = null;
    /**
     * Encrypted Base64 form of oaid. getDeviceOaid computes it only while it is null, and
     * fetchOaidAsync may overwrite it.
     */
    public static String deviceOaid = null;
    /**
     * null until an OAID lookup has run; "" means a lookup finished without a value.
     */
    public static String oaid = null;
    /**
     * UUID returned by getRandomOaid when no OAID is available, mirrored under "OAID" in the
     * "sdk_oaid_cache" preferences.
     */
    public static String randomOaid = null;
    public static String unknownLabel = "UNKNOW";
    public static String servicePackageName = "com.xiaomi.gamecenter.sdk.service";
    /**
     * 0 means not loaded; see getServiceVersionCode.
     */
    public static int serviceVersionCode = 0;
    public static String serviceVersionName = "";
    /**
     * Created by the first waitForOaid call and counted down when its background lookup ends.
     */
    public static CountDownLatch oaidLatch = null;

    public static String getVersionName(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 19, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns null when the package is missing or the lookup throws, since getPackageInfo2
        // maps any exception to null.
        PackageInfo packageInfo2 = getPackageInfo2(context, str, 0);
        if (packageInfo2 != null) {
            return packageInfo2.versionName;
        }
        return null;
    }

    public static int getVersionCode(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 9, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. A missing package leaves packageInfo null
            // and yields 0.
            packageInfo = packageManager.getPackageInfo(str, 64);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the long version code is cast to int, which keeps only its low 32 bits
            // of the combined major and minor code.
            return (int) packageInfo.getLongVersionCode();
        }
        return packageInfo.versionCode;
    }

    public static PackageInfo getPackageInfo2(Context context, String str, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, new Integer(i2)}, null, changeQuickRedirect, true, 20, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (proxy.isSupported) {
            return (PackageInfo) proxy.result;
        }
        // Unlike getVersionCode, this catches every exception, not just NameNotFoundException.
        try {
            return context.getPackageManager().getPackageInfo(str, i2);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps a network to "WIFI", "2G", "3G", "4G", a raw subtype name, or "" when there is no
     * connected network.
     */
    public static String getNetworkTypeFromInfo(NetworkInfo networkInfo) {
        // This is the answer for the listed 3G subtypes, and for unlisted subtypes whose name is a
        // 3G radio.
        String str = "3G";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkInfo}, null, changeQuickRedirect, true, 26, new Class[]{NetworkInfo.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "";
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 below is TYPE_MOBILE. Any other
        // connected type falls through to "".
        if (networkInfo.getType() == 1) {
            return "WIFI";
        }
        if (networkInfo.getType() == 0) {
            String subtypeName = networkInfo.getSubtypeName();
            SdkLog.error("cocos2d-x", "Network getSubtypeName : " + subtypeName);
            // Subtypes are TelephonyManager.NETWORK_TYPE_* values; for example, 13 is
            // NETWORK_TYPE_LTE.
            switch (networkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return str;
                case 13:
                    return "4G";
                default:
                    // An unlisted subtype reports "3G" when its name is TD-SCDMA, WCDMA or
                    // CDMA2000 (case ignored), and otherwise the name itself, so a subtype named
                    // "NR" returns "NR".
                    if (!subtypeName.equalsIgnoreCase("TD-SCDMA") && !subtypeName.equalsIgnoreCase("WCDMA") && !subtypeName.equalsIgnoreCase("CDMA2000")) {
                        str = subtypeName;
                    }
                    return str;
            }
        }
        return "";
    }

    /**
     * Builds a key by running the value through SdkUtils.sha1Base64Prefix, appending "_" plus that
     * function applied to "", then taking CryptoUtils2.digestToString of the UTF-8 bytes.
     */
    public static String buildDeviceKey(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // If hashing throws, the raw value is kept and goes into the key instead.
        try {
            if (!TextUtils.isEmpty(str)) {
                str = SdkUtils.sha1Base64Prefix(str);
            }
        } catch (Exception e) {
        }
        String sha1Base64Prefix = SdkUtils.sha1Base64Prefix("");
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(str)) {
            stringBuffer.append(str);
        }
        // The "_" and suffix are skipped when that result is empty, so the buffer may hold only
        // the hashed value.
        if (!TextUtils.isEmpty(sha1Base64Prefix)) {
            stringBuffer.append("_");
            stringBuffer.append(sha1Base64Prefix);
        }
        String str2 = null;
        try {
            // Java requires every runtime to support UTF-8, so the catch below only satisfies the
            // checked exception.
            return CryptoUtils2.digestToString(stringBuffer.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e2) {
            return str2;
        }
    }

    /**
     * Fills static fields in order: SDK id, network type, operator, identifier-derived fields,
     * cloud-service flag, then host version code. The operator and identifier steps swallow any
     * Throwable, so a missing telephony service leaves carrierInfo "" and init goes on.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        sdkId = DeviceUtils2.getFullDeviceInfo();
        networkType = getNetworkType(context);
        try {
            // getNetworkOperator gives the MCC+MNC of the registered network.
            carrierInfo = ((android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        } catch (Throwable th) {
        }
        try {
            imei = getImei(context);
            // The derived fields are filled only when an identifier string is present; otherwise
            // they keep their initial values.
            if (!TextUtils.isEmpty(imei)) {
                imeiHash = buildDeviceKey(imei);
                imeiCodeCopy = normalizeString(imei);
                // imeiCode and imeiCodeCopy end up holding the same value.
                imeiCode = imeiCodeCopy;
                imeiDigest = digestString(imei);
                imeiEncoded = encodeString(imei);
                imsi = getImsi(context);
            }
        } catch (Throwable th) {
        }
        hasMiuiCloud = isMiuiCloudInstalled(context);
        // Called for its side effect of filling the hostVersionCode cache.
        getHostVersionCode(context);
    }

    /**
     * Starts an OAID lookup without waiting, filling oaid and, when non-empty, deviceOaid. It
     * never touches oaidLatch, so a later waitForOaid still starts its own lookup.
     */
    public static void fetchOaidAsync() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppExecutors.getInstance().getCachedExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The lookup may return null. Every exit path below turns a null oaid into "",
                    // so readers can tell the lookup has run.
                    DeviceInfo.setOaid(SdkDataReporter.getOaid());
                    if (!TextUtils.isEmpty(DeviceInfo.getOaid())) {
                        DeviceInfo.setDeviceOaid(Base64Util2.encode(CryptoUtils.aesEncryptQuietly(DeviceInfo.getOaid(), "AES_KEY_16_BYTES".getBytes())));
                    }
                } catch (OnMainThreadException e) {
                    if (DeviceInfo.getOaid() == null) {
                        DeviceInfo.setOaid("");
                    }
                    // A lookup refused on the main thread ends the task quietly, while other
                    // throwables are rethrown after the null check.
                    return;
                } catch (Throwable th) {
                    if (DeviceInfo.getOaid() == null) {
                        DeviceInfo.setOaid("");
                    }
                    throw th;
                }
                if (DeviceInfo.getOaid() == null) {
                    DeviceInfo.setOaid("");
                }
            }
        });
    }

    public static int getHostVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // See hostVersionCode for why a lookup that yields 0 is repeated.
        if (hostVersionCode == 0) {
            hostVersionCode = getVersionCode(context, context.getPackageName());
        }
        return hostVersionCode;
    }

    // Encrypted and Base64-encoded OAID, or "" when no OAID is available
    public static String getDeviceOaid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (deviceOaid == null) {
            // When the lookup is slow, this can block up to about 1 s, since each of the two
            // waitForOaid calls may wait 500 ms. An empty result is stored as "", so later calls
            // return "" without looking again.
            deviceOaid = TextUtils.isEmpty(waitForOaid()) ? "" : Base64Util2.encode(CryptoUtils.aesEncryptQuietly(waitForOaid(), "AES_KEY_16_BYTES".getBytes()));
        }
        return deviceOaid;
    }

    public static String digestString(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 15, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : CryptoUtils2.digest(str);
    }

    public static int getServiceVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A service package that yields 0 is looked up again each call. loadServiceVersionCode
        // bypasses this cache.
        if (serviceVersionCode == 0) {
            serviceVersionCode = getVersionCode(context, servicePackageName);
        }
        return serviceVersionCode;
    }

    public static String getOaid() {
        return oaid;
    }

    public static String encodeString(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 16, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : HashUtils.sha256String(str);
    }

    /**
     * Returns a per-key random UUID persisted in "mi_sdk_cache"; an empty stored value is replaced
     * too. apply writes asynchronously, so the value is in memory at once but may not be on disk
     * yet.
     */
    public static String getOrCreateUuid(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 23, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("mi_sdk_cache", 0);
        String string = sharedPreferences.getString(str, null);
        if (TextUtils.isEmpty(string)) {
            string = String.valueOf(UUID.randomUUID());
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(str, string);
            edit.apply();
        }
        return string;
    }

    public static int loadServiceVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Always re-reads, replacing any cached serviceVersionCode.
        serviceVersionCode = getVersionCode(context, servicePackageName);
        return serviceVersionCode;
    }

    public static String setOaid(String str) {
        oaid = str;
        return str;
    }

    public static String setDeviceOaid(String str) {
        deviceOaid = str;
        return str;
    }

    // Falls back to a random UUID kept in preferences when no real OAID is available
    public static String getRandomOaid(Context context) {
        String str;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A real OAID wins on each call, so the result can switch from the UUID to the OAID once a
        // slow lookup finishes.
        String waitForOaid = waitForOaid();
        if (!TextUtils.isEmpty(waitForOaid)) {
            return waitForOaid;
        }
        // The UUID is taken from memory first, then from preferences, and only then created and
        // saved for later processes.
        if (randomOaid == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("sdk_oaid_cache", 0);
            randomOaid = sharedPreferences.getString("OAID", null);
            if (TextUtils.isEmpty(randomOaid)) {
                randomOaid = String.valueOf(UUID.randomUUID());
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("OAID", randomOaid);
                edit.apply();
            }
            str = randomOaid;
        } else {
            str = randomOaid;
        }
        return str;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getServiceVersionName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getVersionName can return null, which leaves the cache empty so the next call looks it
        // up again.
        if (TextUtils.isEmpty(serviceVersionName)) {
            serviceVersionName = getVersionName(context, servicePackageName);
        }
        return serviceVersionName;
    }

    public static String getChannel(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // channel is assigned inside the condition: memory first, then the stored preference, then
        // the APK channel.
        if (TextUtils.isEmpty(channel) && TextUtils.isEmpty((channel = ChannelPrefs.getPref(context, "channel")))) {
            String fetchChannel = ApkChannelUtils.getChannel(context);
            // savePref may refuse to store the value; the fetched value is still kept in memory
            // in that case.
            ChannelPrefs.savePref(context, "channel", fetchChannel);
            channel = fetchChannel;
            // The fallback channel is not saved, because savePref ignores an empty value, so each
            // new process fetches from the APK again.
            if (TextUtils.isEmpty(fetchChannel)) {
                channel = "meng_100_1_android";
            }
        }
        return channel;
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : getVersionName(context, context.getPackageName());
    }

    public static String normalizeString(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 14, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : SdkUtils.sha1Base64Prefix(str);
    }

    // Starts a single background OAID lookup and waits up to 500 ms for its result
    public static synchronized String waitForOaid() {
        String str;
        // The block and the synchronized modifier take the same class monitor, so concurrent
        // callers queue, and each may wait its own 500 ms while holding the lock.
        synchronized (DeviceInfo.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10, new Class[0], String.class);
            if (proxy.isSupported) {
                str = (String) proxy.result;
            } else {
                // Only the first caller creates the latch and starts the lookup. The lookup is not
                // restarted, even when it ended with "".
                if (oaidLatch == null) {
                    oaidLatch = new CountDownLatch(1);
                    AppExecutors.getInstance().getCachedExecutor().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                DeviceInfo.setOaid(SdkDataReporter.getOaid());
                                if (DeviceInfo.getOaid() == null) {
                                    DeviceInfo.setOaid("");
                                }
                            } catch (OnMainThreadException e) {
                                if (DeviceInfo.getOaid() == null) {
                                    DeviceInfo.setOaid("");
                                }
                            } catch (Throwable code) {
                                if (DeviceInfo.getOaid() == null) {
                                    DeviceInfo.setOaid("");
                                }
                                // Counting down before rethrowing keeps waiters from sitting out
                                // the full timeout when the lookup fails.
                                DeviceInfo.oaidLatch.countDown();
                                throw code;
                            }
                            DeviceInfo.oaidLatch.countDown();
                        }
                    });
                }
                // A finished latch returns at once; otherwise the wait ends at 500 ms or on an
                // interrupt, which is swallowed.
                if (oaidLatch.getCount() != 0) {
                    try {
                        oaidLatch.await(500, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e2) {
                    }
                }
                // This can still be null if the lookup is unfinished: a lookup that takes 800 ms
                // gives null to a caller that starts waiting with it.
                str = oaid;
            }
        }
        return str;
    }

    public static boolean isMiuiCloudInstalled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag bit 1 is ApplicationInfo.FLAG_SYSTEM, so the result is true only when the
            // package is present and marked as a system app.
            if ((packageManager.getPackageInfo("com.miui.cloudservice", 0).applicationInfo.flags & 1) == 0) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getImsi(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22, new Class[]{Context.class}, String.class);
        // Returns a UUID persisted under key "imsiId", not data read from the SIM.
        return proxy.isSupported ? (String) proxy.result : getOrCreateUuid(context, "imsiId");
    }

    public static String getFallbackValue(Context context) {
        return "UNKNOW";
    }

    public static String getNetworkType(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25, new Class[]{Context.class}, String.class);
        // A null active network info yields "" from getNetworkTypeFromInfo.
        return proxy.isSupported ? (String) proxy.result : getNetworkTypeFromInfo(((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo());
    }
}
