/*
 * Each call to initPatch creates a new MiPatchManager and hands it an info provider and a
 * callback, both written as anonymous classes. The provider answers the manager's questions: the
 * app id and the test flag both follow TestModeHelper.isVerbose(), the version code is a fixed
 * string, and the properties carry the device OAID when one is available. The callback sends
 * library log lines to SdkLog.debug and turns each start or end notice of a patch stage into an
 * EVENT_UPDATE statistic whose codes match UpdateEventCode. All methods except getExtra and
 * getVersionCode first ask PatchProxy whether a redirect is supported and, if so, return without
 * running their own body.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.MiPatchCallback;
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.MiPatchManager;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

import app.config2.SdkLog;
import app.config2.TestModeHelper;
import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;

/**
 * 热更新管理器
 */
public class PatchUpdater {
    /**
     * getAppId returns TEST_APP_ID when TestModeHelper.isVerbose() is true and RELEASE_APP_ID
     * otherwise, and the same flag also drives isTestEnvironment.
     */
    public static final String TEST_APP_ID = "YOUR_TEST_APP_ID";
    public static final String RELEASE_APP_ID = "YOUR_RELEASE_APP_ID";

    /**
     * Static calls pass a null receiver and true to PatchProxy.proxy, while instance methods pass
     * this and false; when the redirect is not supported, the context goes straight to
     * MiPatchManager.init together with the two objects below.
     */
    public static void initPatch(Context context, String appVersionName) {
        if (PatchProxy.proxy(new Object[]{context, appVersionName}, null, changeQuickRedirect, true, 220, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new MiPatchManager().init(context, new MiPatchInfoProvider() {
            // Each anonymous class has its own changeQuickRedirect field, which its methods pass
            // to PatchProxy.proxy, separate from the outer class's field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getExtra() {
                // Always null, with no PatchProxy check.
                return null;
            }

            @Override
            public HashMap<String, String> getProperties() {
                // A supported redirect supplies the whole map through proxy.result, and the OAID
                // lookup below is then skipped.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 223, new Class[0], HashMap.class);
                if (proxy.isSupported) {
                    return (HashMap) proxy.result;
                }
                // A null or empty result from waitForOaid makes the method return null rather than
                // an empty map. Otherwise the value stored under "oaid" is read again through
                // getDeviceOaid instead of reusing the value that was waited for.
                if (TextUtils.isEmpty(DeviceInfo.waitForOaid())) {
                    return null;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("oaid", DeviceInfo.getDeviceOaid());
                return hashMap;
            }

            @Override
            public String getAppId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 222, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                if (TestModeHelper.isVerbose()) {
                    return PatchUpdater.TEST_APP_ID;
                }
                return PatchUpdater.RELEASE_APP_ID;
            }

            @Override // com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider
            public String getVersionCode() {
                // A fixed literal that does not change with test mode and has no PatchProxy check.
                return "3040500";
            }

            @Override // com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider
            public boolean isTestEnvironment() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Uses the same flag as getAppId, so a test app id goes with a test environment
                // and a release id with a non-test one, unless a redirect answers one of the two
                // differently.
                return TestModeHelper.isVerbose();
            }
        }, new MiPatchCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void log(String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 224, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Library log lines go to SdkLog at debug level with the library's tag unchanged.
                SdkLog.debug(tag, msg);
            }

            @Override
            public void onMiPatchStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 225, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Overall patch start reports 8100, which is UpdateEventCode.PATCH_START. Every
                // event from this callback has the name EVENT_UPDATE and differs only in its code.
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(8100).build());
            }

            @Override
            public void onMiPatchEnd(boolean isSuccess, String msg) {
                // The boolean is boxed as a Byte 1 or 0 in the proxy argument array, while the
                // declared parameter class stays Boolean.TYPE, and the other end callbacks do the
                // same. msg goes only to the proxy and is not reported.
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 226, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success picks the SUCCESS code and failure the FAILED one; for example,
                // isSuccess false reports 8102.
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(isSuccess ? 8101 : 8102).build());
            }

            @Override
            public void onMiPatchLocalStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 227, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(8103).build());
            }

            @Override
            public void onMiPatchLocalEnd(boolean isSuccess, String msg) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 228, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Local stage: 8103 at start, then 8104 on success or 8105 on failure.
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(isSuccess ? 8104 : 8105).build());
            }

            @Override
            public void onMiPatchRemoteStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 229, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(8106).build());
            }

            @Override
            public void onMiPatchRemoteEnd(boolean isSuccess, String msg) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 230, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Remote stage: 8106 at start, then 8107 or 8108.
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(isSuccess ? 8107 : 8108).build());
            }

            @Override
            public void onPatchRequestStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 231, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(8109).build());
            }

            @Override
            public void onPatchRequestEnd(boolean isSuccess, String msg) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 232, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Request stage: 8109 at start, then 8110 or 8111.
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(isSuccess ? 8110 : 8111).build());
            }

            @Override
            public void onPatchDownloadStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 233, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(8112).build());
            }

            @Override
            public void onPatchDownloadEnd(boolean isSuccess, String msg) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 234, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Download stage: 8112 at start, then 8113 or 8114.
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(isSuccess ? 8113 : 8114).build());
            }

            @Override
            public void onPatchFileStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 235, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(8115).build());
            }

            @Override
            public void onPatchFileEnd(boolean isSuccess, String msg) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 236, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // File stage: 8115 at start, then 8116 or 8117. In each stage the three codes are
                // consecutive, with the start code first.
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventName("EVENT_UPDATE").setEventCode(isSuccess ? 8116 : 8117).build());
            }
        });
    }

    /**
     * Static redirect slot read by initPatch's PatchProxy check; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
