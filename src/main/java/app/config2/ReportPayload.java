/*
 * Wraps a list of MonitorTagData records together with domain, ua and fuid strings. It serialises
 * them into one JSON object whose "tags" array holds each record's own JSON, in list order.
 */
package app.config2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<MonitorTagData> tags;
    public String domain;
    public String fuid;
    public String ua;

    /**
     * This form fixes domain to "sdkpay". Neither constructor sets fuid, so it stays null until
     * setFuid is called.
     */
    public ReportPayload(List<MonitorTagData> tags, String ua) {
        this.tags = tags;
        this.ua = ua;
        this.domain = "sdkpay";
    }

    public ReportPayload(List<MonitorTagData> tags, String ua, String domain) {
        this.tags = tags;
        this.ua = ua;
        this.domain = domain;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTags(List<MonitorTagData> tags) {
        this.tags = tags;
    }

    public List<MonitorTagData> getTags() {
        return this.tags;
    }

    public String getUa() {
        return this.ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public JSONObject toJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 886, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // tags must be non-null because it is iterated. A null domain, ua or fuid is dropped from
        // the object by org.json's put, and any JSONException is ignored, so the object is
        // returned as built so far.
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("domain", this.domain);
            json.put("ua", this.ua);
            json.put("fuid", this.fuid);
            for (MonitorTagData data : this.tags) {
                array.put(data.toJson());
            }
            json.put("tags", array);
        } catch (JSONException e) {
        }
        return json;
    }
}
