/*
 * Carries an integer code and a message string across Android Parcel boundaries. writeToParcel
 * writes the code and then the message, and the Parcel constructor reads them back in that same
 * order, so the two must change together. The non-trivial methods first call PatchProxy.proxy with
 * the static changeQuickRedirect field. When the result reports isSupported, the method returns
 * that result, or simply returns, and skips its own body. CREATOR's createFromParcel and newArray
 * run the same check, then delegate to readParcel and createArray.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ParcelableEntry implements Parcelable {

    public int code;
    public String message;

    public static final int VERSION = 3;

    /**
     * Passed to each PatchProxy.proxy call in the outer class; the creator declares its own field
     * with the same name, which shadows this one inside the creator.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new Parcelable.Creator<ParcelableEntry>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ParcelableEntry readParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 548, new Class[]{Parcel.class}, ParcelableEntry.class);
            if (proxy.isSupported) {
                return (ParcelableEntry) proxy.result;
            }
            return new ParcelableEntry(in);
        }

        public ParcelableEntry[] createArray(int size) {
            return new ParcelableEntry[size];
        }

        @Override
        public ParcelableEntry createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 550, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (ParcelableEntry) proxy.result;
            }
            // createFromParcel goes through readParcel, so a supported proxy on either method can
            // replace how an entry is rebuilt.
            return readParcel(in);
        }

        @Override
        public ParcelableEntry[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 549, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (ParcelableEntry[]) proxy.result;
            }
            return createArray(size);
        }
    };

    public ParcelableEntry(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The reads must follow writeToParcel's order, int first and then string, because Parcel
     * values are read by position and a swap would misread the stream.
     */
    public ParcelableEntry(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 547, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            // With a supported proxy result nothing is written, so the parcel then holds neither
            // field.
            return;
        }
        out.writeInt(code);
        out.writeString(message);
    }
}
