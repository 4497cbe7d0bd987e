/*
 * Returns one identifier for the app, resolved in order from the static cache, then from
 * SharedPreferences file "cache_id" under key "emptyDeviceId", and finally by creating one from
 * the current time in milliseconds and storing it there. After the first successful call the
 * static field answers every later call without touching storage. The static synchronized method
 * and the inner block lock the same DeviceId.class monitor, so concurrent first calls cannot
 * create two different ids.
 */
package app.storage;

import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DeviceId {
    public static String deviceId;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static synchronized String getDeviceId() {
        synchronized (DeviceId.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 511, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            if (deviceId != null) {
                return deviceId;
            }
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = MiSdkContext.getContext().getSharedPreferences("cache_id", 0);

            deviceId = sharedPreferences.getString("emptyDeviceId", null);
            if (deviceId == null) {
                // no stored id yet: fall back to the current time and persist it
                deviceId = System.currentTimeMillis() + "";
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("emptyDeviceId", deviceId);
                // apply writes asynchronously, but the value is already cached in memory and
                // returned right away.
                edit.apply();
            }
            return deviceId;
        }
    }
}
