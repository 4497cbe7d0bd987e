/*
 * Pairs an integer type with a TimeReport so both can travel through an Android Parcel together.
 * writeToParcel writes the int first and then the nested report, and the Parcel constructor reads
 * them back in that same order, so the two must change together. The CREATOR routes
 * createFromParcel and newArray through typed helpers, and each step first offers the call to
 * PatchProxy; when the proxy reports support, its result is used instead of the normal path.
 */
package app.zenvario;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ReportWrapper implements Parcelable {
    public static final Parcelable.Creator<ReportWrapper> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReportWrapper fromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 491, new Class[]{Parcel.class}, ReportWrapper.class);
            return proxy.isSupported ? (ReportWrapper) proxy.result : new ReportWrapper(parcel);
        }

        public ReportWrapper[] newTypedArray(int i) {
            return new ReportWrapper[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // Falls back to fromParcel, which makes its own proxy check before calling the Parcel
            // constructor.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 493, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 492, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newTypedArray(i);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    public TimeReport mReport;
    public int mType;

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportWrapper() {
    }

    public ReportWrapper(int i, TimeReport timeReport) {
        this.mType = i;
        this.mReport = timeReport;
    }

    public ReportWrapper(Parcel parcel) {
        this.mType = parcel.readInt();
        // TimeReport's class loader lets the nested Parcelable be resolved on read; a report
        // written as null reads back as null.
        this.mReport = (TimeReport) parcel.readParcelable(TimeReport.class.getClassLoader());
    }

    public TimeReport getReport() {
        return this.mReport;
    }

    public int getType() {
        return this.mType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The body runs only when PatchProxy does not report support for this call; otherwise
        // nothing is written here.
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 490, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeInt(this.mType);
            parcel.writeParcelable(this.mReport, i);
        }
    }
}
