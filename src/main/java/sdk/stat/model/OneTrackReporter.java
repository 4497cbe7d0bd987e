/*
 * Wraps one OneTrack instance in a process-wide singleton that logs events and forwards them with
 * their properties. initialize must run first: it creates the OneTrack instance and fills
 * devAppId, sdkJarVersion, gameSdkVersion and gameVersion, which initTracking then sends as fixed
 * common properties. trackEvent, getOaid and both property setters do nothing, or return an empty
 * string, while oneTrack is null. fuid and trackId are not fixed: the dynamic provider reads them
 * again for each event, so setFuid and setTrackId affect events tracked after the call.
 */
package sdk.stat.model;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OnMainThreadException;
import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

import app.device.DeviceInfo;

import app.config2.SdkLog;
import app.config2.TestModeHelper;

public class OneTrackReporter {

    public static final String TAG = SdkLog.TAG + ".OneTrackManager";

    /**
     * Null until initialize runs; every null check in this class relies on that.
     */
    public OneTrack oneTrack;

    /**
     * Empty until setTrackId is called; the dynamic provider sends it as track_id on each event.
     */
    public String trackId = "";

    /**
     * Empty until setFuid is called; the dynamic provider sends it as fuid on each event.
     */
    public String fuid = "";

    public String devAppId = "";

    public String sdkJarVersion = "";

    public String gameSdkVersion = "";

    public int gameVersion = 0;

    public OneTrackReporter(){

    }

    public static OneTrackReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Logs the event and its non-null property values at debug level, then passes the same map to
     * OneTrack. For event "EVENT_OPEN" with props {ac=bid522}, the log line is
     * "event=EVENT_OPEN,ac=bid522,". Key order follows HashMap iteration and is not fixed. Null
     * values are left out of the log line only; props itself, even when null, goes to track
     * unchanged.
     */
    public void trackEvent(String event, HashMap<String, Object> props) {
        if (oneTrack == null) {
            return;
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("event=").append(event).append(",");
            if (props != null) {
                for (Object key : props.keySet()) {
                    Object object = props.get(key);
                    if (object != null) {
                        stringBuilder.append(key)
                                .append("=")
                                .append(object)
                                .append(",");
                    }
                }
            }
            SdkLog.debug(TAG, stringBuilder.toString());
        } catch (Exception e) {

        }
        // Reached even when building the log line throws, so a logging failure does not drop the
        // event.
        oneTrack.track(event, props);
    }

    /**
     * Common properties are set before the dynamic provider. Both need oneTrack, so nothing
     * happens here unless initialize has already run.
     */
    public void initTracking(Context context) {
        setCommonProperties(context);
        setDynamicProperties();
    }

    public void setDynamicProperties() {
        if (oneTrack == null) {
            return;
        }
        // The provider runs once per event, so it reads the current fuid and trackId each time
        // rather than values captured here.
        oneTrack.setDynamicCommonProperty(new OneTrack.ICommonPropertyProvider() {
            @Override
            public Map<String, Object> getDynamicProperty(String eventName) {
                SdkLog.debug("addDynamicCommonProperty", "dynamic   eventName = " + eventName);
                // Events named onetrack_pa get no dynamic properties.
                if ("onetrack_pa".equals(eventName)) {
                    return null;
                }
                HashMap<String, Object> dynamicProperties = new HashMap<>();
                dynamicProperties.put("fuid", fuid);
                dynamicProperties.put("track_id", trackId);
                return dynamicProperties;
            }
        });
    }

    public void setCommonProperties(Context context) {
        if (oneTrack == null) {
            return;
        }
        // All values are gathered before setCommonProperty is called, so a Throwable from any
        // lookup means no common properties are set at all.
        try {
            Map commonProperty = new HashMap();
            commonProperty.put("cid", DeviceInfo.getChannel(context));
            commonProperty.put("carrier", "unknown");
            commonProperty.put("dev_appid", devAppId);

            commonProperty.put("ua", DeviceInfo.sdkId);
            commonProperty.put("sdk_jar_version", sdkJarVersion);
            commonProperty.put("game_sdk_ver", gameSdkVersion);
            commonProperty.put("game_version", gameVersion);
            // Fully qualified because the imported DeviceInfo is a different class, from
            // app.device.
            commonProperty.put("gc_ram", app.config2.DeviceInfo.getTotalMemory(context));
            commonProperty.put("gc_rom", app.config2.DeviceInfo.getTotalStorage());
            commonProperty.put("android_uid", Process.myUid());
            oneTrack.setCommonProperty(commonProperty);

        } catch
        (Throwable e) {
        }
    }

    /**
     * Returns "" before initialize. After that it passes OneTrack's OAID, and its
     * OnMainThreadException, straight through.
     */
    public String getOaid(Context context) throws OnMainThreadException {
        if (oneTrack == null) {
            return "";
        }
        return oneTrack.getOAID(context);
    }

    public void initialize(Context context, String devAppId, String sdkJarVersion) {
        SdkLog.error("checkSdkConfig", "MiGameEnhance:" + DeviceInfo.fetchEnabled);
        // Basic mode is switched on only when fetchEnabled is false; when fetchEnabled is true,
        // the global setting is left as it was.
        boolean globalBasicModeEnable = !DeviceInfo.fetchEnabled;
        if (globalBasicModeEnable) {
            OneTrack.setGlobalBasicModeEnable(globalBasicModeEnable);
        }
        Configuration build = new Configuration.Builder()
                .setAppId("YOUR_ONETRACK_APP_ID")
                .setMode(OneTrack.Mode.SDK)
                .setInternational(false)
                .setExceptionCatcherEnable(false)
                .setUseCustomPrivacyPolicy(true)
                .build();

        // Built from the application context, whatever kind of context the caller passed.
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), build);
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        OneTrack.setDebugMode(TestModeHelper.isTestEnabled());
        this.devAppId = devAppId;
        this.sdkJarVersion = sdkJarVersion;
        // gameSdkVersion keeps its earlier value, "" at first, when the service version name is
        // empty. A name of "3.5.1" gives "SDK_TY_3.5.1".
        String serviceVersionName = DeviceInfo.getServiceVersionName(context);
        if(!TextUtils.isEmpty(serviceVersionName)){
            gameSdkVersion = "SDK_TY_" + serviceVersionName;
        }
        gameVersion = DeviceInfo.getHostVersionCode(context);
    }

    public void setFuid(String fuid){
        this.fuid = fuid;
    }

    public void setTrackId(String trackId){
        this.trackId = trackId;
    }

    /**
     * Holder idiom: INSTANCE is created once, when the JVM first initializes this class on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static final OneTrackReporter INSTANCE = new OneTrackReporter();

        public static OneTrackReporter getInstance() {
            return INSTANCE;
        }
    }
}
