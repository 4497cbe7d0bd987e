/*
 * Holds a list of log entries and turns it into a JSON string of the form {"logList":[...]}, where
 * each array element is produced by the entry's own toJson().
 */
package app.config2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogBatch2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty list, so a fresh batch serializes to {"logList":[]}. setLogs stores the
     * given reference as is, and a null list makes toJsonString throw when it calls iterator().
     */
    public ArrayList<LogEntry> logs = new ArrayList<>();

    public ArrayList<LogEntry> getLogs() {
        return this.logs;
    }

    public void setLogs(ArrayList<LogEntry> arrayList) {
        this.logs = arrayList;
    }

    public String toJsonString() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 933, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject json = new JSONObject();
        JSONArray logArray = new JSONArray();
        try {
            Iterator<LogEntry> it = this.logs.iterator();
            while (it.hasNext()) {
                logArray.put(it.next().toJson());
            }
            json.put("logList", logArray);
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
