/*
 * Holds a user's account identifiers, pi value and visitor and adult flags. The no-argument
 * constructor leaves the identifiers null and both flags false.
 */
package app.anti.info;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

/**
 * 用户信息
 */
public class UserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String fuid;
    public String openId;
    public String openSession;
    public String pi;
    public boolean visitor = false;
    public boolean adult = false;

    public String getPi() {
        return this.pi;
    }

    public String getFuid() {
        return fuid;
    }

    public void setPi(String pi){
        this.pi = pi;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenSession() {
        return openSession;
    }

    public UserInfo(String fuid, String openId, String openSession) {
        this.fuid = fuid;
        this.openId = openId;
        this.openSession = openSession;
    }

    public UserInfo() {
    }

    /**
     * This also clears visitor, so call order matters. setVisitor must come after setAdult, as
     * AntiLooper does, or the visitor value is lost.
     */
    public void setAdult(boolean adult) {
        this.adult = adult;
        this.visitor = false;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public boolean isAdult() {
        return adult;
    }
}
