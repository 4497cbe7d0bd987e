// Stand-in for the OneTrack analytics SDK (com.xiaomi.onetrack). The real SDK sends events to its
// own servers; this one merges each event with the common and dynamic properties as the SDK does
// and writes it to logcat under the tag "OneTrack" instead of sending it. It has no OAID source
// on this machine, so getOAID answers "" (off the main thread).
package com.xiaomi.onetrack;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONObject;

public class OneTrack {
    public static final String TAG = "OneTrack";

    public enum Mode {
        APP,
        SDK
    }

    public interface ICommonPropertyProvider {
        Map<String, Object> getDynamicProperty(String eventName);
    }

    private static boolean disabled;
    private static boolean basicMode;
    private static boolean testMode;
    private static boolean debugMode;

    private final Context context;
    private final Configuration configuration;
    private final Map<String, Object> commonProperties = new HashMap<>();
    private ICommonPropertyProvider dynamicProvider;
    private boolean privacyPolicyAccepted;

    private OneTrack(Context context, Configuration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(context, configuration);
    }

    public static void setGlobalBasicModeEnable(boolean enable) {
        basicMode = enable;
    }

    public static void setDisable(boolean disable) {
        disabled = disable;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
    }

    public void setCommonProperty(Map<String, Object> properties) {
        if (properties != null) {
            commonProperties.putAll(properties);
        }
    }

    public void setDynamicCommonProperty(ICommonPropertyProvider provider) {
        dynamicProvider = provider;
    }

    /**
     * Drops the event when tracking is disabled or, with a custom privacy policy, until the
     * policy is accepted.
     */
    public void track(String eventName, Map<String, Object> properties) {
        if (disabled || (configuration.useCustomPrivacyPolicy && !privacyPolicyAccepted)) {
            return;
        }
        Map<String, Object> event = new TreeMap<>(commonProperties);
        if (dynamicProvider != null) {
            Map<String, Object> dynamic = dynamicProvider.getDynamicProperty(eventName);
            if (dynamic != null) {
                event.putAll(dynamic);
            }
        }
        if (properties != null) {
            event.putAll(properties);
        }
        Log.i(TAG, "track " + eventName + " app=" + configuration.appId + " basic=" + basicMode
                + " test=" + testMode + " " + new JSONObject(event));
    }

    public String getOAID(Context context) throws OnMainThreadException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new OnMainThreadException("getOAID must not be called on the main thread");
        }
        return "";
    }
}
