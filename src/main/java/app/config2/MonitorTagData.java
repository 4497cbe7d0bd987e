/*
 * Holds one monitoring record, mostly about a payment step, as public fields and flattens it into
 * a single JSON object. Records are filled through one of the constructors or the setters.
 * ReportPayload.toJson calls toJson on each record to build its "tags" array. RuntimeLogWriter
 * gathers such records from log lines and passes them on with the uploaded log.
 */
package app.config2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorTagData {
    /**
     * Fields are public and also reachable through getters and setters, so both paths change the
     * same value, and toJson reads the fields directly.
     */
    public String type;
    public String client;
    public String index;
    public long time;
    public String step;
    public String exception;
    public int payCode;
    public String payType;
    public String orderId;
    public String payId;
    public int num;
    public String appId;
    public int sdkIndex;
    public String pkgName;
    public String errCode;
    /**
     * Static hook read by PatchProxy.proxy in toJson; when the proxy reports support, its result
     * is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets every field except errCode, which stays null and is therefore left out of toJson's
     * output unless setErrCode is called later.
     */
    public MonitorTagData(String type, String client, String index, long time, String step, String exception, int payCode, String payType, String orderId, String payId, int num, String appId, int sdkIndex, String pkgName) {
        this.type = type;
        this.client = client;
        this.index = index;
        this.time = time;
        this.step = step;
        this.exception = exception;
        this.payCode = payCode;
        this.payType = payType;
        this.orderId = orderId;
        this.payId = payId;
        this.num = num;
        this.appId = appId;
        this.sdkIndex = sdkIndex;
        this.pkgName = pkgName;
    }

    /**
     * Runs the fourteen-argument constructor first and then adds errCode, so both constructors
     * share one assignment path.
     */
    public MonitorTagData(String type, String client, String index, long time, String step, String exception, int payCode, String payType, String orderId, String payId, int num, String appId, int sdkIndex, String pkgName, String errCode) {
        this(type, client, index, time, step, exception, payCode, payType, orderId, payId, num, appId, sdkIndex, pkgName);
        this.errCode = errCode;
    }

    /**
     * Sets only type, client, num, appId and pkgName. The other String fields stay null, and time,
     * payCode and sdkIndex stay 0.
     */
    public MonitorTagData(String type, String client, int num, String appId, String pkgName) {
        this.type = type;
        this.client = client;
        this.num = num;
        this.appId = appId;
        this.pkgName = pkgName;
    }

    public void setSdkIndex(int sdkIndex) {
        this.sdkIndex = sdkIndex;
    }

    public String getException() {
        return this.exception;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getTime() {
        return this.time;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getClient() {
        return this.client;
    }

    public String getIndex() {
        return this.index;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStep() {
        return this.step;
    }

    public int getPayCode() {
        return this.payCode;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPayType() {
        return this.payType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getPayId() {
        return this.payId;
    }

    public int getNum() {
        return this.num;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public int getSdkIndex() {
        return this.sdkIndex;
    }

    public String getErrCode() {
        return this.errCode;
    }

    public JSONObject toJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 887, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // With org.json, putting a null value removes the key, so null String fields are simply
        // absent, while the int and long fields are always written. For example, a record from the
        // short constructor with non-null appId and pkgName yields type, client, num, appId and
        // pkgName, plus time, payCode and sdkIndex as 0.
        JSONObject json = new JSONObject();
        try {
            json.put("type", this.type);
            json.put("client", this.client);
            json.put("index", this.index);
            json.put("time", this.time);
            json.put("step", this.step);
            json.put("exception", this.exception);
            json.put("payCode", this.payCode);
            json.put("payType", this.payType);
            json.put("orderId", this.orderId);
            json.put("payId", this.payId);
            json.put("num", this.num);
            json.put("appId", this.appId);
            json.put("sdkIndex", this.sdkIndex);
            json.put("pkgName", this.pkgName);
            json.put("errCode", this.errCode);
        } catch (JSONException e) {
            SdkLog.debug("MonitorTagData_toJson_ex:" + SdkLog.getStackTraceText(e));
        }
        return json;
    }
}
