/*
 * Reads a membership record from a JSON object into plain public fields and prints them as text.
 * It is not Parcelable and has no setters, so its values come only from the constructor or from
 * direct field writes.
 */
package account.model;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class VipInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long expireTime;
    public int validateStatus;
    public String vipNo;
    public String vipUrl;
    public String remark;

    /**
     * The opt readers do not throw on a missing key. expireTime and validateStatus fall back to 0
     * and the three strings to an empty string, so an absent key looks the same as an explicit 0
     * or "".
     */
    public VipInfo(JSONObject object) {
        expireTime = object.optLong("expireTime");
        validateStatus = object.optInt("validateStatus");
        vipNo = object.optString("vipNo");
        vipUrl = object.optString("vipUrl");
        remark = object.optString("remark");
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getValidateStatus() {
        return validateStatus;
    }

    public String getVipNo() {
        return vipNo;
    }

    public String getVipUrl() {
        return vipUrl;
    }


    @Override
    public String toString() {
        // Unless a patch answers through PatchProxy, this builds a labelled dump of all five
        // fields, with the strings in single quotes.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 601, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "MemInfo{" +
                "expireTime=" + expireTime +
                ", validateStatus=" + validateStatus +
                ", vipNo='" + vipNo + '\'' +
                ", vipUrl='" + vipUrl + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
