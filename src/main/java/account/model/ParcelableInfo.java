/*
 * Bundles four strings into a Parcelable for Android IPC. writeToParcel writes first, second,
 * third and fourth through their getters. The creator's readParcel builds an empty instance and
 * fills the fields through the setters in that same order. Each parcel-handling method, including
 * the creator's createFromParcel and newArray, first calls PatchProxy.proxy with the class's
 * static changeQuickRedirect field. When the result reports isSupported, the method returns that
 * result instead of running its own body.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ParcelableInfo implements Parcelable {
    /**
     * Shared by the outer methods' PatchProxy calls; the creator's same-named field hides it
     * inside the creator.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String first;
    public String second;
    public String third;
    public String fourth;

    public static final Parcelable.Creator<ParcelableInfo> CREATOR = new Parcelable.Creator<ParcelableInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ParcelableInfo readParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 542, new Class[]{Parcel.class}, ParcelableInfo.class);
            if (proxy.isSupported) {
                return (ParcelableInfo) proxy.result;
            }
            // The empty instance starts with all four strings null until the setters fill them;
            // the four reads must stay in writeToParcel's order because Parcel strings are read by
            // position.
            ParcelableInfo parcelable = new ParcelableInfo();
            parcelable.setFirst(in.readString());
            parcelable.setSecond(in.readString());
            parcelable.setThird(in.readString());
            parcelable.setFourth(in.readString());
            return parcelable;
        }

        public ParcelableInfo[] createArray(int size) {
            return new ParcelableInfo[size];
        }

        @Override
        public ParcelableInfo createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 544, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (ParcelableInfo) proxy.result;
            }
            // Delegates to readParcel, so a supported proxy on either createFromParcel or
            // readParcel can take over reading.
            return readParcel(in);
        }

        @Override
        public ParcelableInfo[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 543, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (ParcelableInfo[]) proxy.result;
            }
            // createArray returns an array of the requested size whose slots are all null.
            return createArray(size);
        }
    };

    /**
     * Needed by readParcel, which sets every field after construction.
     */
    public ParcelableInfo(){}

    public ParcelableInfo(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;

    }

    public String getFourth() {
        return fourth;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public void setFirst(final String first) {
        this.first = first;
    }

    public void setFourth(final String fourth) {
        this.fourth = fourth;
    }

    public void setSecond(final String second) {
        this.second = second;
    }

    public void setThird(final String third) {
        this.third = third;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 541, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The write order must match readParcel; a null field goes through Parcel.writeString and
        // comes back as null.
        out.writeString(getFirst());
        out.writeString(getSecond());
        out.writeString(getThird());
        out.writeString(getFourth());
    }
}
