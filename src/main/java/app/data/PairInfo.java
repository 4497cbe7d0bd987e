/*
 * A Parcelable holder for a string label and an integer count. writeToParcel writes label then
 * count, and CREATOR reads them back in that same order through the static assign helpers.
 * writeToParcel and both CREATOR methods first hand the call to the patch proxy and use its result
 * instead when it reports the call as supported.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PairInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String label;
    public int count;

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The label-then-count order is the wire format and must match createFromParcel, or the
        // int and string reads would be misaligned.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 672, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        dest.writeString(label);
        dest.writeInt(count);
    }

    public static final Creator<PairInfo> CREATOR = new Creator<PairInfo>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PairInfo createFromParcel(Parcel source) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 673, new Class[]{Parcel.class}, PairInfo.class);
            if (result.isSupported) return (PairInfo) result.result;
            PairInfo info = new PairInfo();
            // Reads mirror the write order; a label written as null comes back as null.
            assignLabel(info, source.readString());
            assignCount(info, source.readInt());
            return info;
        }

        @Override
        public PairInfo[] newArray(int size) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 674, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) return (PairInfo[]) result.result;
            // All slots of the new array are null until the caller fills them.
            return new PairInfo[size];
        }
    };

    /**
     * Sets the field and returns the same value so it can be used inline; there is no null check
     * on info.
     */
    public static String assignLabel(PairInfo info, String label) {
        info.label = label;
        return label;
    }

    public static int assignCount(PairInfo info, int count) {
        info.count = count;
        return count;
    }

}
