/*
 * Builds one JSON string describing the host app, the device and this SDK. buildSdkInfo fills a
 * top-level object with identity and version fields, then nests a statInfo object with network,
 * OS, locale, time and session details. orEmpty turns absent strings into empty text, because
 * org.json drops a key that is put with null. Both methods return PatchProxy's result instead when
 * it reports the call as supported.
 */
package app.sdk.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;

import app.device.DeviceInfo;
import app.device.DeviceInfo2;

import app.device2.Base64Util2;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInfoBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * parseLong throws NumberFormatException if the app id text is not a decimal long.
     */
    public static String buildSdkInfo(Context appContext) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 964,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject payload = new JSONObject();
        payload.put("devAppId", Long.parseLong(OooO00o_2.OooO.OooOOo()));
        if (!TextUtils.isEmpty(DeviceInfo.waitForOaid())) {
            // Written only when the oaid is non-empty, and encoded twice: Base64Util2 encodes its
            // UTF-8 bytes, then encodes the UTF-8 bytes of that text again.
            final String oaid = Base64Util2.encode(Base64Util2.encode(DeviceInfo.waitForOaid()
                    .getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            payload.put("oaid", oaid);
        }
        payload.put("gamePackageName", appContext.getPackageName());
        payload.put("channel", orEmpty(DeviceInfo.getChannel(appContext)));
        payload.put("fuid", DeviceInfo2.getFuid());
        payload.put("sdkType", 2);
        payload.put("sdkVersion", SDK_VERSION);
        payload.put("unionId", "");
        payload.put("model", Build.MODEL);
        payload.put("ua", DeviceInfo.sdkId);

        PackageManager pm = appContext.getPackageManager();
        // If the package cannot be found, both game version keys are left out and building
        // continues.
        try {
            PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
            int versionCode = pi.versionCode;
            String versionName = pi.versionName;
            payload.put("gameVersionCode", versionCode);
            // The key is spelled gameVserionName in the output, so renaming it changes the JSON
            // that is emitted.
            payload.put("gameVserionName", orEmpty(versionName));
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        JSONObject stat = new JSONObject();
        final String ua = DeviceInfo.sdkId;
        stat.put("ua", ua);
        stat.put("network", orEmpty(DeviceInfo.networkType));
        stat.put("android", Build.VERSION.RELEASE);
        OSUtils.ROM rom = OSUtils.OooO00o();
        // Parts are joined with bars, dropping the base version when negative and the version when
        // null; for ROM X with base 12 and a null version this yields X|12.
        stat.put("os", rom.name() + (rom.getBaseVersion() < 0 ? "" : "|" + rom.getBaseVersion()) + (rom.getVersion() != null ? "|" + rom.getVersion() : ""));
        Locale loc = appContext.getResources().getConfiguration().locale;
        stat.put("region", loc.getCountry());
        stat.put("lang", loc.getLanguage());
        stat.put("carrier", orEmpty(DeviceInfo.unknownLabel));
        // Passing false asks for the standard-time short name, even while daylight saving is in
        // effect.
        stat.put("timezone", orEmpty(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)));
        stat.put("fuid", String.valueOf(DeviceInfo2.getFuid()));
        stat.put("clientVersion", DeviceInfo.getAppVersionName(appContext));
        stat.put("localTime", String.valueOf(System.currentTimeMillis()));
        // cid skips orEmpty, so a null channel leaves cid out while the top-level channel key
        // holds empty text.
        stat.put("cid", DeviceInfo.getChannel(appContext));
        stat.put("devAppId", Long.parseLong(OooO00o_2.OooO.OooOOo()));
        stat.put("sdkType", 2);
        stat.put("sdkJarVersion", SDK_VERSION);
        stat.put("sdkServiceVersion", DeviceInfo.getVersionName(appContext, DeviceInfo.servicePackageName));
        stat.put("extra", orEmpty(DeviceInfo2.getDeviceInfoJson()));
        stat.put("sessionId", orEmpty(DeviceInfo2.getSessionId()));
        // unionId here carries the session id, whereas the top-level unionId is always empty.
        stat.put("unionId", orEmpty(DeviceInfo2.getSessionId()));
        payload.put("statInfo", stat);
        return payload.toString();
    }

    /**
     * Returns empty text for null or empty input, and the value itself otherwise.
     */
    public static String orEmpty(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 965,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(value) ? "" : value;
    }

    // version of this SDK build
    private static final String SDK_VERSION = "SDK_MI_SP_3.4.5";
}
