/*
 * Reads device and ROM details from system properties through reflection, tracks the current
 * network type in one shared static field, and checks RSA signatures and X.509 certificates. The
 * network type is written on demand by checkNetworkStatus and updateNetworkType and, on API 24 and
 * above, by the default-network callback that registerNetworkCallback installs; checkNetworkStatus
 * then reads it. The device strings join getSystemProperty and getMarketName results with pipes,
 * and getDeviceInfo keeps its string in deviceInfoCache. Each method first hands its arguments to
 * PatchProxy.proxy with its own numeric id and returns the proxy's result instead of its own body
 * when isSupported is set.
 */
package app.device2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;

import app.config2.SdkLog;

public class DeviceUtils2 {
    /**
     * 不连接网络
     */
    public static final int NETWORK_NONE = 0;

    /**
     * 未知
     */
    public static final int NETWORK_UNKNOWN = 1;

    /**
     * 其他
     */
    public static final int NETWORK_OTHER = 2;

    /**
     * 手机网络
     */
    public static final int NETWORK_MOBILE = 3;

    /**
     * 以太网(有线)
     */
    public static final int NETWORK_ETHERNET = 5;

    /**
     * Wi-Fi 网络
     */
    public static final int NETWORK_WIFI = 4;

    /**
     * Shared by every method here and by the network callback. It starts as UNKNOWN, so the first
     * checkNetworkStatus call always queries ConnectivityManager.
     */
    public static int networkType = NETWORK_UNKNOWN;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the code as given, with no range check, and returns the stored value.
     */
    public static int setNetworkType(int i) {
        networkType = i;

        return networkType;
    }

    //平台供应商|设备型号|系统版本|系统版本标识|SDK版本|设备code
    public static String getDeviceInfo() {
        // Field order is manufacturer|market name|release|display id|SDK int|device code. For
        // example, M, N, 13, D, 33 and C give "M|N|13|D|33|C".
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1856, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Built on the first call only. A failed property read becomes an empty field, for example
        // "M||13|D|33|C", and that stays cached for later calls.
        if (deviceInfoCache == null) {
            deviceInfoCache = new StringBuffer().append(getSystemProperty("ro.product.manufacturer")).append("|")
                    .append(getMarketName()).append("|").append(getSystemProperty("ro.build.version.release"))
                    .append("|").append(getSystemProperty("ro.build.display.id")).append("|")
                    .append(getSystemProperty("ro.build.version.sdk")).append("|")
                    .append(getSystemProperty("ro.product.device")).toString();
        }

        return deviceInfoCache;
    }

    /**
     * 检查网络是否可用；API 24 以下或网络类型未知时主动查询当前网络
     */
    public static boolean checkNetworkStatus(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1851, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SdkLog.debug("Network checkNetworkStatus networkType is " + networkType);
        // Below API 24 no callback exists, so every call queries again. On 24 and above only the
        // starting UNKNOWN forces a query; after that the stored value, kept current by the
        // callback, is used as is.
        if (Build.VERSION.SDK_INT < 24 || networkType == NETWORK_UNKNOWN) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                networkType = NETWORK_NONE;
            } else {
                updateNetworkType(connectivityManager);
            }
        }

        // Only NONE gives false. updateNetworkType never writes UNKNOWN, so after a query true
        // means some connected network was seen.
        return networkType >= NETWORK_UNKNOWN;
    }

    /**
     * Uses the older NetworkInfo API: connected Wi-Fi maps to WIFI, mobile to MOBILE, and any
     * other connected type, Ethernet included, to OTHER. A missing or disconnected active network
     * maps to NONE. It never writes ETHERNET or UNKNOWN.
     */
    public static void updateNetworkType(ConnectivityManager connectivityManager) {
        if (PatchProxy.proxy(new Object[]{connectivityManager}, null, changeQuickRedirect, true, 1850, new Class[]{ConnectivityManager.class}, Void.TYPE).isSupported)
            return;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = NETWORK_MOBILE;
            } else {
                networkType = NETWORK_OTHER;
            }
        } else {
            networkType = NETWORK_NONE;
        }
    }

    /**
     * 注册默认网络回调（仅 API 24 及以上生效）
     */
    public static void registerNetworkCallback(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1849, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        SdkLog.debug("Network registerNetworkCallback");
        // A missing service marks the network as NONE and skips registration, so networkType is
        // then only updated by later calls.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            SdkLog.debug("Network registerNetworkCallback connectivityManager is null");
            networkType = NETWORK_NONE;
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Follows the system default network, so networkType changes when the default
                // switches. A failed registration is only logged and leaves networkType unchanged.
                connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAvailable(Network network) {
                        if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 1866, new Class[]{Network.class}, Void.TYPE).isSupported)
                            return;
                        // Capabilities can be null if the network goes away between the callback
                        // and this query, and that case is stored as NONE.
                        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities == null) {
                            setNetworkType(NETWORK_NONE);
                            return;
                        }

                        // The transports are checked in this order, so a network that reports both
                        // Wi-Fi and cellular is stored as WIFI.
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            setNetworkType(NETWORK_WIFI);
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            setNetworkType(NETWORK_MOBILE);
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            setNetworkType(NETWORK_ETHERNET);
                        } else {
                            setNetworkType(NETWORK_OTHER);
                        }
                        SdkLog.debug("Network onAvailable networkType=" + getNetworkType());
                    }

                    @Override
                    public void onLost(Network network) {
                        if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 1867, new Class[]{Network.class}, Void.TYPE).isSupported)
                            return;
                        // Any loss stores NONE until a later onAvailable call writes a new code.
                        setNetworkType(NETWORK_NONE);
                        SdkLog.debug("Network onLost");
                    }
                });
            } catch (Exception e) {
                SdkLog.debug("Network registerNetworkCallback exception e：" + e.getMessage());
            }
        }
    }

    public static int getNetworkType() {
        return networkType;
    }

    /**
     * 系统rom版本，格式为：系统版本_构建类型_增量版本号
     */
    public static String getRomVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1860, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getSystemProperty("ro.build.version.release") + "_" + (
                isAlphaBuild() ? "alpha" : (isDevelopBuild() ? "develop" : (isStableBuild() ? "stable" : "na")))
                + "_" + Build.VERSION.INCREMENTAL;
    }

    /**
     * 是否是开发版
     */
    public static boolean isDevelopBuild() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1862, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isDevelop = false;
        try {
            String incremental = Build.VERSION.INCREMENTAL;
            // Matches three digit runs joined by single characters, with an optional -internal
            // suffix, such as "21.3.15" or "21.3.15-internal". An empty incremental or any
            // exception leaves the result false.
            if (!TextUtils.isEmpty(incremental) && incremental.matches("\\d+.\\d+.\\d+(-internal)?")) {
                isDevelop = true;
            }
        } catch (Exception e) {
        }
        return isDevelop;
    }

    public static boolean isAlphaBuild() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1861, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // getSystemProperty returns an empty string on failure, and that never ends with
            // _alpha.
            String device = getSystemProperty("ro.product.mod_device");
            return device.endsWith("_alpha");
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isStableBuild() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1863, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A build of type "user" counts as stable only when its incremental does not also pass the
        // develop check.
        return ("user".equals(android.os.Build.TYPE) && !isDevelopBuild());
    }

    /**
     * 是否是鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1864, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Detection is by class presence alone. Loading succeeds only where this class exists,
            // and ClassNotFoundException falls through to false.
            Class.forName("ohos.utils.system.SystemCapability");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static String getSystemProperty(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1859, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Method method = null;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection, and its
            // static get(String) is invoked with a null receiver. Any reflective failure returns
            // an empty string instead of throwing.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            method = clz.getMethod("get", new Class[]{String.class});
            return (String) method.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取鸿蒙版本号
     */
    public static String getPlatformVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1865, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Returns whatever the property holds. Where it is absent or unreadable, the result is
            // the empty string from getSystemProperty.
            return getSystemProperty("hw_sc.build.platform.version");

        } catch (Exception e) {
            return "";
        }
    }

    // 优先读取 ro.product.marketname，为空时回退到 ro.product.model
    public static String getMarketName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1858, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts empty, so a reflection failure, caught as Throwable, returns "" rather than null.
        String marketName = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", new Class[]{String.class});
            marketName = (String) method.invoke(null, "ro.product.marketname");
            // Falls back to the model when marketname is empty. For example, marketname "" and
            // model "X1" return "X1".
            if (TextUtils.isEmpty(marketName)) {
                marketName = (String) method.invoke(null, "ro.product.model");
            }
        } catch (Throwable e) {
        }
        return marketName;
    }

    /**
     * 获取全部设备信息
     */
    public static String getFullDeviceInfo() {
        // Unlike getDeviceInfo, the third field is getRomVersion (release_buildtype_incremental),
        // and nothing is cached, so every call reads all properties again.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1857, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //供应商|手机型号|系统版本|系统版本标识|SDK版本|设备code
        return new StringBuffer().append(getSystemProperty("ro.product.manufacturer")).append("|").append(getMarketName()).append("|").append(getRomVersion()).append("|").append(getSystemProperty("ro.build.display.id")).append("|").append(getSystemProperty("ro.build.version.sdk")).append("|").append(getSystemProperty("ro.product.device")).toString();
    }

    /**
     * Verifies a URL-safe Base64 SHA1withRSA signature over contents against the embedded RSA key.
     * Any failure, such as a null or malformed signature or unusable key data, returns false
     * instead of throwing.
     */
    public static boolean verifySignature(byte[] contents, String signature) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contents, signature}, null, changeQuickRedirect, true, 1852, new Class[]{byte[].class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            PublicKey publicKey = null;
            // Written to the shared static field on every call, before use. It is standard Base64
            // of the X.509 encoded key that X509EncodedKeySpec expects.
            publicKeyBase64 = ""
                    + "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDG0UrKW1fr6ubJzzlElSo2yZ3u"
                    + "toB734GkipVUguD2NrFSvyGHsUu4hmxio3453FAmeUGzqAJu31tSYL4B5QePpjvE"
                    + "jBfRaMvho/nPhabMAXT6WVUvcM03fy7ThNXd7ByV2jHUJH9Eg2cdgozQPYgNpdiN"
                    + "f93U2J4naZJld80ZsQIDAQAB";

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedPublicKey = Base64.decode(publicKeyBase64, Base64.DEFAULT);

            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(
                    encodedPublicKey);

            publicKey = keyFactory.generatePublic(publicKeySpec);

            // The signature is decoded with the URL-safe alphabet ('-' and '_'), while the key
            // uses the default alphabet, so each input must use its own alphabet.
            byte[] signatureBase64 = Base64.decode(
                    signature.getBytes("UTF-8"), Base64.URL_SAFE);

            Signature signatureAlgorithm = Signature.getInstance("SHA1WithRSA");
            signatureAlgorithm.initVerify(publicKey);
            // The bytes are hashed exactly as given, so callers must pass the same bytes that were
            // signed.
            signatureAlgorithm.update(contents);
            boolean b = signatureAlgorithm.verify(signatureBase64);
            return b;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Null until verifySignature first runs, and set again on every call after that.
     */
    public static String publicKeyBase64;

    /**
     * Encodes the text with the platform default charset and parses it as an X.509 certificate,
     * PEM or DER, not as a bare key. The key returned is the certificate's public key.
     */
    public static PublicKey parsePublicKeyFromString(String publicKeyStr) throws CertificateException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{publicKeyStr}, null, changeQuickRedirect, true, 1854, new Class[]{String.class}, PublicKey.class);
        if (result.isSupported) {
            return (PublicKey) result.result;
        }
        return parsePublicKeyFromStream(new ByteArrayInputStream(publicKeyStr.getBytes()));
    }

    /**
     * Same parsing as the string variant, but skips the charset conversion, so DER bytes pass
     * through unchanged.
     */
    public static PublicKey parsePublicKeyFromBytes(byte[] publicKeyBytes) throws CertificateException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{publicKeyBytes}, null, changeQuickRedirect, true, 1853, new Class[]{byte[].class}, PublicKey.class);
        if (result.isSupported) {
            return (PublicKey) result.result;
        }
        return parsePublicKeyFromStream(new ByteArrayInputStream(publicKeyBytes));
    }

    /**
     * Reads one certificate from the stream and does not close it, so the caller owns the stream.
     * Malformed data raises CertificateException.
     */
    public static PublicKey parsePublicKeyFromStream(InputStream inputStream) throws CertificateException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1855, new Class[]{InputStream.class}, PublicKey.class);
        if (result.isSupported) {
            return (PublicKey) result.result;
        }
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate c = cf.generateCertificate(inputStream);
        return c.getPublicKey();
    }

    /**
     * Filled by the first getDeviceInfo call and returned unchanged by every later call.
     */
    public static String deviceInfoCache;
}
