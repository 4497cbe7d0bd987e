/*
 * Carries one time-accounting result for a package: a return code, remaining, used and total
 * milliseconds, a server timestamp, a start time, a cached flag, a limit type and a fuid. It is a
 * plain mutable holder with getters and setters, and it implements Parcelable so it can be passed
 * inside ReportWrapper. writeToParcel and the Parcel constructor must list the fields in the same
 * order and with the same types, because Parcel reads are positional. Any field added to one must
 * be added to the other at the same position.
 */
package app.zenvario;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class TimeReport implements Parcelable {
    public static final Parcelable.Creator<TimeReport> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeReport fromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 495, new Class[]{Parcel.class}, TimeReport.class);
            return proxy.isSupported ? (TimeReport) proxy.result : new TimeReport(parcel);
        }

        public TimeReport[] newTypedArray(int i) {
            return new TimeReport[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 497, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 496, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newTypedArray(i);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * TimeReporter sets this to false on every report it builds from a fresh server response.
     */
    public boolean cached;
    public long fuid;
    public long leftMillis;
    public int limitType;
    public String packageName;
    public int retCode;
    /**
     * The next call to TimeReporter.reportTime sends this value back as serviceTimeStamp, or 0
     * when no previous report exists.
     */
    public long serverTimeStamp;
    /**
     * TimeReporter fills this from System.nanoTime() converted to milliseconds. That clock is
     * monotonic, so the value only serves for measuring elapsed time on the same device boot, not
     * as a calendar time.
     */
    public long startTime;
    public long totalMillis;
    /**
     * TimeReporter derives this as totalMillis minus leftMillis; for example, a total of 5400000
     * and 1800000 left give 3600000.
     */
    public long usedMillis;

    @Override
    public int describeContents() {
        return 0;
    }

    public TimeReport() {
    }

    public TimeReport(Parcel parcel) {
        this.retCode = parcel.readInt();
        this.packageName = parcel.readString();
        this.leftMillis = parcel.readLong();
        this.usedMillis = parcel.readLong();
        this.totalMillis = parcel.readLong();
        this.serverTimeStamp = parcel.readLong();
        this.startTime = parcel.readLong();
        // The boolean is stored as one byte, so any nonzero value reads as true, matching the 1 or
        // 0 written in writeToParcel.
        this.cached = parcel.readByte() != 0;
        this.limitType = parcel.readInt();
        this.fuid = parcel.readLong();
    }

    /**
     * Every numeric field stays at zero and cached stays false until the setters fill them.
     */
    public TimeReport(String str) {
        this.packageName = str;
    }

    public void setServerTimeStamp(long j) {
        this.serverTimeStamp = j;
    }

    public void setRetCode(int i) {
        this.retCode = i;
    }

    public void setLeftMillis(long j) {
        this.leftMillis = j;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setCached(boolean z) {
        this.cached = z;
    }

    public void setLimitType(int i) {
        this.limitType = i;
    }

    public long getLeftMillis() {
        return this.leftMillis;
    }

    public void setUsedMillis(long j) {
        this.usedMillis = j;
    }

    public long getUsedMillis() {
        return this.usedMillis;
    }

    public long getServerTimeStamp() {
        return this.serverTimeStamp;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setFuid(long j) {
        this.fuid = j;
    }

    public void setTotalMillis(long j) {
        this.totalMillis = j;
    }

    public boolean isCached() {
        return this.cached;
    }

    public long getTotalMillis() {
        return this.totalMillis;
    }

    public long getFuid() {
        return this.fuid;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public int getLimitType() {
        return this.limitType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When PatchProxy reports support, the proxied call replaces this body and nothing is
        // written.
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 494, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeInt(this.retCode);
            parcel.writeString(this.packageName);
            parcel.writeLong(this.leftMillis);
            parcel.writeLong(this.usedMillis);
            parcel.writeLong(this.totalMillis);
            parcel.writeLong(this.serverTimeStamp);
            parcel.writeLong(this.startTime);
            parcel.writeByte(this.cached ? (byte) 1 : 0);
            parcel.writeInt(this.limitType);
            parcel.writeLong(this.fuid);
        }
    }
}
