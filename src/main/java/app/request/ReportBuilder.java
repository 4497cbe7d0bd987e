/*
 * getParams is the single source for both wire forms. toString adds the values URL-encoded to a
 * query, and getPostBody puts them raw into JSON. Each form then adds the common parameters, an
 * optional pp1/pp2 pair and the current time.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;
import app.report.CommonParams;
import app.report.ReportManager;
import app.util2.XorCipher;
import com.xiaomi.gamecenter.reportsdk.ReportType;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;
import sdk.stat.model.StatKeys;

/**
 * Builds the device report: set the values, build() the record, fill its extras, send().
 */
public class ReportBuilder extends CachedRecord {
    public Context context;
    /**
     * channel and deviceCode have no setter and are set on the fields directly.
     */
    public String channel;
    public String deviceCode;
    public String appKey;
    public String accountId;
    public String sdkChannel;
    public String packageChannel;
    public String oaid;
    public String imeiDigest;
    /**
     * Null until build() or send(); while it is null, getParams leaves out all record values.
     */
    public ReportRecord record;

    public ReportBuilder(Context context) {
        this.context = context;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public void setPackageChannel(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public void setDeviceOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setImeiDigest(String imeiDigest) {
        this.imeiDigest = imeiDigest;
    }

    public ReportRecord build() {
        // Each call replaces the record, so extras filled into an earlier record are lost.
        record = new ReportRecord();
        return record;
    }

    /**
     * Hands the report to the report manager, which stores and sends it.
     */
    public void send() {
        // A builder sent without build() still goes out, just with no record values.
        if (record == null) {
            build();
        }
        ReportManager manager = ReportManager.getInstance();
        // Without a manager, the report is silently dropped.
        if (manager != null) {
            manager.reportItem(this);
        }
    }

    @Override
    public ReportType getType() {
        return ReportType.STATISTICS;
    }

    /**
     * The device report goes out under the same source as the open event (bid522).
     */
    @Override
    public String getKey() {
        return StatKeys.StatAppKeys.bid;
    }

    /**
     * The report's own values in the order they are sent; empty ones are left out.
     */
    public Map<String, String> getParams() {
        // LinkedHashMap keeps insertion order, so the query lists the keys in the order they are
        // put here.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("ac", getKey());
        params.put("type", getType().toString());
        params.put("appKey", appKey);
        params.put("accountId", accountId);
        params.put("channel", channel);
        params.put("sdkChannel", sdkChannel);
        params.put("packageChannel", packageChannel);
        params.put("oaid", oaid);
        params.put("imeiDigest", imeiDigest);
        params.put("deviceCode", deviceCode);
        if (record != null) {
            params.put("extraInfo", record.extraInfo);
            params.put("fetchFlag", record.fetchFlag);
            params.put("deviceInfo", record.deviceInfo);
            params.put("packageName", record.packageName);
            params.put("content", record.content);
        }
        // Removing through the iterator avoids a ConcurrentModificationException. Both null and ""
        // values are removed, so no key is ever sent empty.
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            if (TextUtils.isEmpty(it.next().getValue())) {
                it.remove();
            }
        }
        return params;
    }

    /**
     * The query sent by GET: the values URL-encoded, then the common parameters, the pp1/pp2
     * token and the time.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : getParams().entrySet()) {
                // Values are never null here, because getParams dropped them, so URLEncoder.encode
                // is never handed null.
                builder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
            }
            // The common query already ends with '&', so the next pair joins on directly.
            builder.append(CommonParams.getInstance().buildQuery(true));
            String[] token = XorCipher.buildSplitToken(appKey, accountId, getType().toString());
            // A null token leaves out both pp1 and pp2; the rest of the query is unchanged.
            if (token != null) {
                builder.append("pp1=").append(token[0]).append("&pp2=").append(token[1]).append("&");
            }
        } catch (Exception ignored) {
        }
        // This line is outside the try, so the query always ends with tm, even when an earlier
        // step threw and cut the pairs short.
        builder.append("tm=").append(System.currentTimeMillis());
        return builder.toString();
    }

    @Override
    public String getPostBody() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : getParams().entrySet()) {
                // Unlike the query, these values go in unencoded; only the common parameters
                // arrive URL-encoded from fillParams.
                json.put(entry.getKey(), entry.getValue());
            }
            CommonParams.getInstance().fillParams(json);
            String[] token = XorCipher.buildSplitToken(appKey, accountId, getType().toString());
            if (token != null) {
                json.put("pp1", token[0]);
                json.put("pp2", token[1]);
            }
            // tm is a JSON number here but text in the query.
            json.put("tm", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
