/*
 * Holds an error code, a sub code and a message as final fields, and carries them across Android
 * Parcels and into JSON or text. writeToParcel writes the two ints and then the string. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together. The non-trivial methods first ask PatchProxy whether the call is taken over, and
 * return that result if so.
 */
package app.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int errorCode;
    public final int subErrorCode;
    public final String message;

    public ErrorInfo(int errorCode, int subErrorCode, String message) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.message = message;
    }

    /**
     * The message defaults to "" rather than null.
     */
    public ErrorInfo(int errorCode, int subErrorCode) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.message = "";
    }

    /**
     * The sub code defaults to 0.
     */
    public ErrorInfo(int errorCode, String message) {
        this.errorCode = errorCode;
        this.subErrorCode = 0;
        this.message = message;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; a different order would mix up
     * the two codes.
     */
    public ErrorInfo(Parcel parcel) {
        this.errorCode = parcel.readInt();
        this.subErrorCode = parcel.readInt();
        this.message = parcel.readString();
    }

    /**
     * ErrorInfo(5, 2, "x") yields {"errorCode":5,"subErrorCode":2,"message":"x"}; a null message
     * leaves the message key out, since JSONObject.put with null removes the key.
     */
    public String toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 356, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            JSONObject json = new JSONObject();

            try {
                json.put("errorCode", this.errorCode);
                json.put("subErrorCode", this.subErrorCode);
                json.put("message", this.message);
            } catch (JSONException e) {
            }

            return json.toString();
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 358, new Class[0], String.class);
        // ErrorInfo(5, 2, "x") prints MiAdcError{errorCode=5, subErrorCode='2', message='x'}, with
        // the sub code in quotes.
        return result.isSupported ? (String) result.result : "MiAdcError{errorCode=" + this.errorCode + ", subErrorCode='" + this.subErrorCode + '\'' + ", message='" + this.message + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 357, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeInt(this.errorCode);
            parcel.writeInt(this.subErrorCode);
            parcel.writeString(this.message);
        }
    }

    /**
     * createFromParcel goes through parseParcel to the Parcel constructor, and newArray goes
     * through newArrayOf; each step can be taken over by PatchProxy.
     */
    public static final Creator<ErrorInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ErrorInfo parseParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 359, new Class[]{Parcel.class}, ErrorInfo.class);
            return result.isSupported ? (ErrorInfo) result.result : new ErrorInfo(parcel);
        }

        public ErrorInfo[] newArrayOf(int size) {
            return new ErrorInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 361, new Class[]{Parcel.class}, Object.class);
            return result.isSupported ? result.result : this.parseParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 360, new Class[]{Integer.TYPE}, Object[].class);
            return result.isSupported ? (Object[]) result.result : this.newArrayOf(size);
        }
    };
}
