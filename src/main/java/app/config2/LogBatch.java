/*
 * Wraps a list of LogEntry records and an optional ReportPayload so they can be sent as one JSON
 * body. toJson writes each entry under "logList" and adds "monitorInfo" only when a payload is
 * set.
 */
package app.config2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量日志上传类
 */
public class LogBatch {

    /**
     * Hot-patch hook: when PatchProxy.proxy reports isSupported, toJson returns the proxy's result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<LogEntry> logs;

    public ReportPayload monitor;

    public LogBatch(List<LogEntry> logs, ReportPayload monitor) {
        this.logs = logs;
        this.monitor = monitor;
    }

    public List<LogEntry> getLogs() {
        return logs;
    }

    public void setLogs(List<LogEntry> logs) {
        this.logs = logs;
    }

    public void setMonitor(ReportPayload monitor) {
        this.monitor = monitor;
    }

    public ReportPayload getMonitor() {
        return monitor;
    }

    public JSONObject toJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 936, new Class[0],
                JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // The list must be non-null, because iterating a null list throws
            // NullPointerException, which the JSONException handler below does not catch.
            for (LogEntry logEntity : this.logs) {
                jsonArray.put(logEntity.toJson());
            }
            jsonObject.put("logList", jsonArray);
            if (monitor != null) {
                jsonObject.put("monitorInfo", monitor.toJson());
            }
        } catch (JSONException e) {
            // Even after an exception the method still returns the object, holding whatever was
            // added before the failure.
            SdkLog.debug("UploadJsonPayMonitorEntity_toJson_ex:" + SdkLog.getStackTraceText(e));
        }
        return jsonObject;
    }
}
