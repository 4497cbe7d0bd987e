/*
 * Collects device identifiers and state: Wi-Fi MAC, Android ID, IMEI or MEID, local IPv4 address,
 * app version and screen interactivity, plus switching Wi-Fi on or off. MAC lookup is layered:
 * resolveMac tries getWlan0Mac, getMacFromInetAddress (built on getLocalIpAddress), getWifiMac and
 * getMacFromShell in that order and accepts the first result that isValidMac approves.
 * getMacAddress wraps resolveMac with a retry that depends on Wi-Fi state. Most failures are
 * caught and become null, an empty string or the fixed address 02:00:00:00:00:00, which isValidMac
 * always rejects.
 */
package adsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceIds {

    /**
     * Log tag passed to AdLogger.error by the methods in this class.
     */
    public static final String TAG = "HT_AD_" + DeviceIds.class.getSimpleName();

    /**
     * @Description: 获取WIFI的Mac地址——MAC
     */
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    public static String getWifiMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Each failure path, whether a null manager, null connection info, empty address or
            // exception, returns 02:00:00:00:00:00, so callers never receive null here.
            if (wifi == null) return "02:00:00:00:00:00";
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) return "02:00:00:00:00:00";
            String mac = info.getMacAddress();
            if (TextUtils.isEmpty(mac)) return "02:00:00:00:00:00";
            return mac;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 获取安卓设备唯一标识
     *
     * @param context 上下文
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // The result is null both when the lookup throws, in which case the message is only
            // logged, and when no value is stored.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            AdLogger.log("getAndroidId fail, msg=" + e.getMessage());
        }
        return androidId;
    }


    /**
     * 获取设备IMEI值。由于对隐私影响较大，需要谨慎使用。
     * 在Android 10及以后，无法通过接口获取该信息，返回null。
     *
     * @param context 上下文
     * @return IMEI值，失败时为null；Android 10及以上不再支持，返回null。
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        // From API 29 (Q) on, the method returns null without querying TelephonyManager.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }

            // Only on API 26 and above are getImei and then getMeid tried, and an all-empty result
            // there returns an empty string. Below 26, an empty getDeviceId falls through to null.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }

                String meid = tm.getMeid();
                if (!TextUtils.isEmpty(meid)) {
                    return meid;
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            AdLogger.log("getImei fail，msg=" + e.getMessage());
        }

        return null;
    }

    public static InetAddress getLocalIpAddress() {
        // Scans interfaces that are up, in enumeration order, and returns the first non-loopback
        // address whose text contains no colon, which is the first IPv4 address. Returns null when
        // none is found or enumeration throws SocketException.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isUp()) {
                    continue;
                }
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(':') < 0) {
                        return inetAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备Mac地址。
     * 未能获取到mac且Wifi未开启时，再尝试获取一次。
     *
     * @param context 上下文
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress(Context context) {
        try {
            String mac = resolveMac(context, null);
            // A nonempty result is already validated, because resolveMac returns only addresses
            // that passed isValidMac, or an empty string.
            if(!TextUtils.isEmpty(mac)) {
                return mac;
            }

            // 未知mac，或不可用mac
            if(isWifiEnabled(context)) {
                // With Wi-Fi on, the empty result is returned as is. With Wi-Fi off, resolveMac
                // runs once more and its result, possibly empty, is returned. Any exception yields
                // null.
                return mac;
            } else {
                return resolveMac(context, null);
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "getMacAddress fail.", e);
            return null;
        }
    }

    public static String getMacFromShell() {
        // Reads the Wi-Fi interface name from a system property, then reads that interface's
        // address file. The raw command output is used unchanged, and any failed step leaves the
        // result at 02:00:00:00:00:00.
        String mac = "02:00:00:00:00:00";
        ShellUtils.ShellResult shellResult = ShellUtils.execute("getprop wifi.interface", false);
        if(shellResult.exitCode == 0 && shellResult.output != null) {
            String wlan = shellResult.output;
            ShellUtils.ShellResult shellResult2 = ShellUtils.execute("cat /sys/class/net/" + wlan +"/address", false);
            if(shellResult2.exitCode == 0 && shellResult2.output != null && shellResult2.output.length() > 0) {
                mac = shellResult2.output;
            }
        }

        return mac;
    }

    /**
     * 尝试解析设备mac
     * @param context 上下文
     * @param invalidMacAddresses 不可用mac地址
     * @return 解析成功时，返回mac地址；否则返回空串""
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_WIFI_STATE})
    public static String resolveMac(Context context, String... invalidMacAddresses) {
        // Each source returns 02:00:00:00:00:00 on failure, which isValidMac rejects, so the chain
        // moves on to the next source. A value listed in invalidMacAddresses is skipped the same
        // way. Passing null, as getMacAddress does, means no extra addresses are excluded.
        String result;

        // 通过访问 wlan0 地址获取mac
        result = getWlan0Mac();
        if(isValidMac(result, invalidMacAddresses)) {
            return result;
        }

        // 尝试通过 InetAddress 获取mac
        result = getMacFromInetAddress();
        if(isValidMac(result, invalidMacAddresses)) {
            return result;
        }

        // 通过 WifiManager 获取mac
        // 注意：Android 6.0 以后，正常将无法通过 Wifi API
        // 获取到有效的设备mac。
        result = DeviceIds.getWifiMac(context);
        if(isValidMac(result, invalidMacAddresses)) {
            return result;
        }

        // 通过 shell 命令读取网卡地址获取mac
        result = getMacFromShell();
        if(isValidMac(result, invalidMacAddresses)) {
            return result;
        }

        return "";
    }

    /**
     * 通过本机IP地址对应的网卡获取mac
     * @return mac字符串。失败时：02:00:00:00:00:00
     */
    public static String getMacFromInetAddress() {
        try {
            InetAddress inetAddress = getLocalIpAddress();
            if(inetAddress == null) return "02:00:00:00:00:00";

            NetworkInterface network = NetworkInterface.getByInetAddress(inetAddress);
            if(network == null) {
                return "02:00:00:00:00:00";
            }

            byte[] mac = network.getHardwareAddress();
            if(mac == null || mac.length <= 0) {
                return "02:00:00:00:00:00";
            }

            StringBuilder buffer = new StringBuilder();
            for (byte aByte : mac) {
                // Each byte becomes two lowercase hex digits and a colon, and the trailing colon
                // is then cut, so the bytes 0x0a and 0xff give 0a:ff.
                buffer.append(String.format("%02x:", aByte));
            }
            return buffer.substring(0, buffer.length() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static boolean isWifiEnabled(Context context) {
        // Returns false when no WifiManager is available.
        WifiManager mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mainWifi == null) {
            return false;
        }

        return mainWifi.isWifiEnabled();
    }

    public static String getWlan0Mac() {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                if (networkInterface == null) {
                    continue;
                }

                // Only an interface named wlan0, compared ignoring case, is considered. If it has
                // no hardware address, the loop keeps going, but no other interface can match, so
                // the result is the fallback string.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes != null && macBytes.length > 0) {
                    StringBuilder result = new StringBuilder();
                    for (byte b : macBytes) {
                        result.append(String.format("%02x:", b));
                    }

                    return result.substring(0, result.length() - 1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static Integer getVersionCode(Context context) {
        try {
            // Returns null instead of throwing when the package info cannot be read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            AdLogger.error(TAG, "getPackageVersionCode fail.", e);
            return null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Returns null instead of throwing when the package info cannot be read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AdLogger.error(TAG, "getPackageVersionName fail.", e);
            return null;
        }
    }

    /**
     * 判断设备是否处于可交互的状态
     *
     * 由以下两个条件确定 —— ① 用户已解锁设备；② 屏幕亮屏
     *
     * @param context 上下文
     *
     * @return true, 设备解锁(可交互); else 则设备处于锁屏状态(不可交互)。
     */
    public static boolean isScreenInteractive(Context context) {
        KeyguardManager keyguard = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);

        // The keyguard is checked first, so a locked device reports false even when the screen is
        // on.
        if (keyguard.inKeyguardRestrictedInputMode()) {
            // 用户未解锁设备
            return false;
        }

        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        if (!powerManager.isInteractive()) {
            // 屏幕未亮
            return false;
        }

        return true;
    }

    public static boolean isValidMac(String mac, String... invalidMacAddresses) {
        // Rejects empty input and 02:00:00:00:00:00, then any exact, case-sensitive match in
        // invalidMacAddresses; a null or empty list and null entries are ignored. Example:
        // isValidMac("0a:ff", "0A:FF") is true because the case differs.
        if (TextUtils.isEmpty(mac)) {
            return false;
        }

        if("02:00:00:00:00:00".equals(mac)) {
            return false;
        }

        if(invalidMacAddresses == null || invalidMacAddresses.length == 0) {
            return true;
        }

        for (String s : invalidMacAddresses) {
            if (s == null) {
                continue;
            }
            if (s.equals(mac)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 设置Wifi状态
     * @param context 上下文
     * @param isOpen 是否开启Wifi
     */
    @RequiresPermission(Manifest.permission.CHANGE_WIFI_STATE)
    public static void setWifiEnabled(Context context, boolean isOpen) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // Does nothing when no manager exists or when Wi-Fi is already in the requested state.
        if (wifiManager == null) {
            return;
        }

        if(isOpen == wifiManager.isWifiEnabled()) {
            return;
        }

        wifiManager.setWifiEnabled(isOpen);
    }

    public static boolean isValidId(String imei) {
        // Rejects empty strings and values starting with two underscores, an opening brace or four
        // zeros. For example, 0000abc fails while 000abc passes.
        return !TextUtils.isEmpty(imei)
                && !imei.startsWith("__")
                && !imei.startsWith("{")
                && !imei.startsWith("0000");
    }
}
