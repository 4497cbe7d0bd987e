/*
 * Holds account fields parsed from one JSON object, with getters for every field and setters for
 * all but passToken and sex. Some keys differ from the field names: "st" fills sessionToken, "pt"
 * fills passToken and "headimgurl" fills headImgUrl.
 */
package app.fault;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class UserAccount {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String headImgUrl;
    public String mid;
    public String msg;
    public String nickname;
    public boolean needBindMid;
    public String passToken;
    public String sessionToken;
    public int sex;
    public String skey;
    public long uuid;

    /**
     * A null object leaves every field at its Java default: null strings, zero numbers and false.
     * A non-null object with missing keys instead gives "" for each string, 0 for code, uuid and
     * sex, and false for needBindMid.
     */
    public UserAccount(JSONObject jSONObject) {
        if (jSONObject != null) {
            this.code = jSONObject.optInt("code");
            this.msg = jSONObject.optString("msg");
            // uuid is a long, so ids beyond the int range survive, and a value that can't be read
            // as a number becomes 0.
            this.uuid = jSONObject.optLong("uuid");
            this.sessionToken = jSONObject.optString("st");
            this.passToken = jSONObject.optString("pt");
            this.skey = jSONObject.optString("skey");
            this.nickname = jSONObject.optString("nickname");
            this.headImgUrl = jSONObject.optString("headimgurl");
            this.mid = jSONObject.optString("mid");
            // Stays false when the key is missing or can't be read as a boolean.
            this.needBindMid = jSONObject.optBoolean("needBindMid");
            this.sex = jSONObject.optInt("sex");
        }
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int i) {
        this.code = i;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    public long getUuid() {
        return this.uuid;
    }

    public void setUuid(long j) {
        this.uuid = j;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public void setSessionToken(String str) {
        this.sessionToken = str;
    }

    public String getSkey() {
        return this.skey;
    }

    public void setSkey(String str) {
        this.skey = str;
    }

    public boolean isNeedBindMid() {
        return this.needBindMid;
    }

    public void setNeedBindMid(boolean z) {
        this.needBindMid = z;
    }

    public String getMid() {
        return this.mid;
    }

    public void setMid(String str) {
        this.mid = str;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String str) {
        this.nickname = str;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public void setHeadImgUrl(String str) {
        this.headImgUrl = str;
    }

    public String getPassToken() {
        return this.passToken;
    }

    public int getSex() {
        return this.sex;
    }
}
