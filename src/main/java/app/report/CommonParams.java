/*
 * A singleton for the process that turns the provider's values, plus the os string, into JSON
 * fields or a query fragment. Values missing from the provider are simply left out.
 */
package app.report;

import android.os.Build;
import android.text.TextUtils;
import java.net.URLEncoder;
import org.json.JSONObject;

/**
 * Parameters every report carries. "ua", "imei" and "ver" come from the ParamProvider the report
 * manager was set up with; key (the app key that signs pp1/pp2) and uid are set by the host.
 */
public class CommonParams {
    public static final String[] PROVIDED_KEYS = {"ua", "imei", "ver"};

    public static CommonParams instance;

    public String key = "";
    public String uid = "";
    /**
     * Read once, when the instance is made, for example "android_13", and never URL-encoded.
     */
    public String os = "android_" + Build.VERSION.RELEASE;
    public String appVersion = "";

    public static synchronized CommonParams getInstance() {
        if (instance == null) {
            instance = new CommonParams();
        }
        // Re-read from the provider on every getInstance call, so a version set later still
        // reaches appVersion; an empty version leaves the old value.
        String version = instance.getParam("ver");
        if (!TextUtils.isEmpty(version)) {
            instance.appVersion = version;
        }
        return instance;
    }

    public String getParam(String paramKey) {
        ReportManager manager = ReportManager.getInstance();
        ParamProvider provider = manager == null ? null : manager.getListener();
        // Null whenever the manager or its provider is missing, and the callers treat that as an
        // absent value.
        return provider == null ? null : provider.getParam(paramKey);
    }

    public void fillParams(JSONObject json) {
        try {
            for (String paramKey : PROVIDED_KEYS) {
                String value = getParam(paramKey);
                if (!TextUtils.isEmpty(value)) {
                    // Values are URL-encoded even inside JSON, so a JSON body carries "A+B" for "A
                    // B".
                    json.put(paramKey, URLEncoder.encode(value, "UTF-8"));
                }
            }
            json.put("os", os);
        } catch (Exception ignored) {
        }
    }

    /**
     * The same values as "k=v&" pairs; encode URL-encodes the values.
     */
    public String buildQuery(boolean encode) {
        StringBuilder builder = new StringBuilder();
        try {
            for (String paramKey : PROVIDED_KEYS) {
                String value = getParam(paramKey);
                if (!TextUtils.isEmpty(value)) {
                    // With encode set, ua "A B", no imei and ver "1.0" give
                    // "ua=A+B&ver=1.0&os=android_13&". The trailing '&' lets the caller append
                    // more pairs.
                    builder.append(paramKey).append("=").append(encode ? URLEncoder.encode(value, "UTF-8") : value).append("&");
                }
            }
            builder.append("os").append("=").append(os).append("&");
        } catch (Exception ignored) {
        }
        return builder.toString();
    }
}
