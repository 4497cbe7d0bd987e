/*
 * Wraps a JSON result holding a code, a message and an empty-data flag, and keeps a space-stripped
 * copy of the whole object as rawData. It can be built from JSON through fromJson or the
 * constructor, or rebuilt from a Parcel through CREATOR, which reads fields in the same order
 * writeToParcel writes them.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizeInfo implements Parcelable {

    public final int code;
    public final String msg;
    public String rawData;
    public final boolean emptyFlag;

    public PrizeInfo(JSONObject json) {
        // Removes every space, including spaces inside string values, not just formatting
        // whitespace.
        this.rawData = json.toString().replace(" ", "");
        // Missing keys give 0, an empty string and false, not an error.
        this.code = json.optInt("code");
        this.msg = json.optString("msg");
        this.emptyFlag = json.optBoolean("dataEmptyFlag");
    }

    public static PrizeInfo fromJson(final JSONObject data) {
        if (data == null) {
            return null;
        }
        return new PrizeInfo(data);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isEmptyFlag() {
        return emptyFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        try {
            // Writes the flag as "emptyFlag" rather than "dataEmptyFlag", so this output cannot be
            // fed back to the JSON constructor to restore the flag.
            final JSONObject jsonObj = new JSONObject();
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            jsonObj.put("emptyFlag", emptyFlag);
            jsonObj.put("rawData", rawData);
            return jsonObj.toString();
        } catch (JSONException e) {
            return "LoginPrizeInfo{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    ", emptyFlag=" + emptyFlag +
                    ", rawData='" + rawData +
                    '}';
        }

    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order int, string, string, byte must match the Parcel constructor exactly; the boolean
        // is stored as one byte.
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeString(rawData);
        dest.writeByte(emptyFlag ? (byte) 1 : (byte) 0);
    }

    public PrizeInfo(final Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.rawData = in.readString();
        this.emptyFlag = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PrizeInfo> CREATOR = new Parcelable.Creator<PrizeInfo>() {
        @Override
        public PrizeInfo createFromParcel(final Parcel source) {
            return new PrizeInfo(source);
        }

        @Override
        public PrizeInfo[] newArray(final int size) {
            return new PrizeInfo[size];
        }
    };
}
