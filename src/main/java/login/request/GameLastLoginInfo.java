/*
 * Holds a server reply about the last account used to log in. It is parsed from a JSON object and
 * can travel between Android components as a Parcelable. The JSON constructor fills every field
 * except lastLoginTime, which only the parcel path sets. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order and types, because a Parcel is read back
 * by position. toString, writeToParcel and both creator methods consult PatchProxy first and
 * return its result when supported.
 */
package login.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class GameLastLoginInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the JSON key "retCode", not "errorCode". It is 0 when the key is missing.
     */
    public int errorCode;
    /**
     * Filled from "appAccountId". optLong yields 0 when the key is absent or not numeric.
     */
    public long lastPlayedId;
    public String lastPlayedName;
    public String session;
    public String errMsg;
    public String serviceToken;
    public int riskCode;// 风控信息
    public String riskMsg;

    /**
     * Read with optInt from "action", so it is 0 when absent. It is carried through the parcel and
     * toString like the other fields.
     */
    public int action;


    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * The JSON constructor never sets this, and there is no setter, so a JSON-built instance holds
     * 0 and parcels 0. Only createFromParcel restores a nonzero value.
     */
    public long lastLoginTime;

    /**
     * Used by CREATOR, which then fills every field from the parcel. An instance created directly
     * and left alone has null strings and zero numbers.
     */
    public GameLastLoginInfo() {}

    /**
     * The argument must not be null, since every line dereferences it. Missing string keys give ""
     * through optString and missing numbers give 0. For example, {"retCode":0,"nickName":"a"}
     * gives errorCode 0, lastPlayedName "a" and session "".
     */
    public GameLastLoginInfo(JSONObject json) {
        errorCode = json.optInt("retCode");
        lastPlayedId = json.optLong("appAccountId");
        lastPlayedName = json.optString("nickName");
        session = json.optString("session");
        errMsg = json.optString("errMsg");
        serviceToken = json.optString("serviceToken");
        riskCode = json.optInt("riskCode");
        riskMsg = json.optString("riskMsg");
        action = json.optInt("action");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getLastPlayedId() {
        return lastPlayedId;
    }

    public String getLastPlayedName() {
        return lastPlayedName;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getRiskMsg() {
        return riskMsg;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public int getRiskCode() {
        return riskCode;
    }

    public void setRiskCode(int riskCode) {
        this.riskCode = riskCode;
    }

    public void setRiskMsg(String riskMsg) {
        this.riskMsg = riskMsg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 998, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Lists every field, including lastLoginTime. The int fields riskCode and action are
        // printed inside quotes, for example riskCode='0'.
        return "GameLastLoginInfo{" +
                "errcode=" + errorCode +
                ", lastPlayedId=" + lastPlayedId +
                ", lastPlayedName='" + lastPlayedName + '\'' +
                ", session='" + session + '\'' +
                ", lastLoginTime=" + lastLoginTime +
                ", errMsg='" + errMsg + '\'' +
                ", serviceToken='" + serviceToken + '\'' +
                ", riskCode='" + riskCode + '\'' +
                ", riskMsg='" + riskMsg + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 997, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order is int, long, String, String, long, String, String, int, String, int.
        // createFromParcel reads in exactly this order, so adding a field to one side only shifts
        // every later read.
        dest.writeInt(errorCode);
        dest.writeLong(lastPlayedId);
        dest.writeString(lastPlayedName);
        dest.writeString(session);
        dest.writeLong(lastLoginTime);
        dest.writeString(errMsg);
        dest.writeString(serviceToken);
        dest.writeInt(riskCode);
        dest.writeString(riskMsg);
        dest.writeInt(action);
    }

    /**
     * Android's Parcel looks up this public static final field by the name CREATOR when rebuilding
     * instances.
     */
    public static final Creator<GameLastLoginInfo> CREATOR = new Creator<GameLastLoginInfo>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public GameLastLoginInfo createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 999, new Class[]{Parcel.class}, GameLastLoginInfo.class);
            if (proxy.isSupported) {
                return (GameLastLoginInfo) proxy.result;
            }
            GameLastLoginInfo info = new GameLastLoginInfo();
            // Reads mirror writeToParcel one for one, with lastLoginTime fifth, right after
            // session.
            info.errorCode = source.readInt();
            info.lastPlayedId = source.readLong();
            info.lastPlayedName = source.readString();
            info.session = source.readString();
            info.lastLoginTime = source.readLong();
            info.errMsg = source.readString();
            info.serviceToken = source.readString();
            info.riskCode = source.readInt();
            info.riskMsg = source.readString();
            info.action = source.readInt();
            return info;
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public GameLastLoginInfo[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 1000, new Class[]{Integer.TYPE}, GameLastLoginInfo[].class);
            if (proxy.isSupported) {
                return (GameLastLoginInfo[]) proxy.result;
            }
            return new GameLastLoginInfo[size];
        }
    };
}
