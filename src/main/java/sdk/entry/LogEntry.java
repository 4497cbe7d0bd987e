/*
 * A record of one log event with string, numeric and boolean fields, each with a getter and
 * setter, that can be carried in an Android Parcel. writeToParcel writes the fields in a fixed
 * order, with the four booleans as single bytes. The Parcel constructor reads them back in exactly
 * that order. CREATOR is the Parcelable hook that rebuilds single entries and sized arrays from a
 * Parcel.
 */
package sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class LogEntry implements Parcelable {
    /**
     * The creator uses the raw Parcelable.Creator type, so its overridden methods return Object
     * and Object[]. They delegate to the typed createEntry and newEntryArray.
     */
    public static final Parcelable.Creator<LogEntry> CREATOR = new Parcelable.Creator() {
        // A separate redirect field for the creator's own methods, independent of the LogEntry
        // field of the same name.
        public static ChangeQuickRedirect changeQuickRedirect;

        public LogEntry createEntry(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 347, new Class[]{Parcel.class}, LogEntry.class);
            if (result.isSupported) {
                return (LogEntry) result.result;
            }
            return new LogEntry(parcel);
        }

        public LogEntry[] newEntryArray(int i) {
            // Returns an array of i null slots for the caller to fill.
            return new LogEntry[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // If the redirect handles the call, its result is returned directly and no entry is
            // read from the parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 349, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createEntry(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 348, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newEntryArray(i);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    public String action;
    public boolean background;
    public int count;
    public String category;
    public boolean debug;
    public int duration;
    public String extra;
    public String label;
    public String logId;
    public String message;
    public boolean offline;
    public boolean success;
    public long timestamp;
    public int type;
    public String value;

    @Override
    public int describeContents() {
        // Zero means no special content flags are reported for this object.
        return 0;
    }

    public String getAction() {
        return this.action;
    }

    public String getCategory() {
        return this.category;
    }

    public int getCount() {
        return this.count;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getLabel() {
        return this.label;
    }

    public String getLogId() {
        return this.logId;
    }

    public String getMessage() {
        return this.message;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isBackground() {
        return this.background;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public boolean isOffline() {
        return this.offline;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setAction(String str) {
        this.action = str;
    }

    public void setBackground(boolean z) {
        this.background = z;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setDebug(boolean z) {
        this.debug = z;
    }

    public void setDuration(int i) {
        this.duration = i;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setLogId(String str) {
        this.logId = str;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setOffline(boolean z) {
        this.offline = z;
    }

    public void setSuccess(boolean z) {
        this.success = z;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setValue(String str) {
        this.value = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        byte successByte;
        byte backgroundByte;
        byte debugByte;
        byte offlineByte;
        // When the redirect handles the call, nothing is written to the parcel at all.
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 346, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // This order is a contract with the Parcel constructor. Adding, removing or reordering
            // a field here must be mirrored there, or every later field is read misaligned.
            parcel.writeInt(this.type);
            parcel.writeLong(this.timestamp);
            parcel.writeString(this.logId);
            parcel.writeString(this.category);
            parcel.writeString(this.action);
            parcel.writeString(this.label);
            parcel.writeString(this.value);
            parcel.writeInt(this.count);
            parcel.writeInt(this.duration);
            // Each boolean is written as byte 1 or 0 because the reader compares the byte against
            // zero.
            if (this.success) {
                successByte = 1;
            } else {
                successByte = 0;
            }
            parcel.writeByte(successByte);
            if (this.background) {
                backgroundByte = 1;
            } else {
                backgroundByte = 0;
            }
            parcel.writeByte(backgroundByte);
            if (this.debug) {
                debugByte = 1;
            } else {
                debugByte = 0;
            }
            parcel.writeByte(debugByte);
            if (this.offline) {
                offlineByte = 1;
            } else {
                offlineByte = 0;
            }
            parcel.writeByte(offlineByte);
            // message and extra come after the four flag bytes, so they are also the last values
            // the constructor reads.
            parcel.writeString(this.message);
            parcel.writeString(this.extra);
        }
    }

    /**
     * Fields keep Java defaults: null strings, zero numbers and false flags.
     */
    public LogEntry() {
    }

    public LogEntry(Parcel parcel) {
        // The preset empty string is always overwritten by the final readString, which can return
        // null.
        this.extra = "";
        this.type = parcel.readInt();
        this.timestamp = parcel.readLong();
        this.logId = parcel.readString();
        this.category = parcel.readString();
        this.action = parcel.readString();
        this.label = parcel.readString();
        this.value = parcel.readString();
        this.count = parcel.readInt();
        this.duration = parcel.readInt();
        // Any nonzero byte reads back as true.
        this.success = parcel.readByte() != 0;
        this.background = parcel.readByte() != 0;
        this.debug = parcel.readByte() != 0;
        this.offline = parcel.readByte() != 0;
        this.message = parcel.readString();
        this.extra = parcel.readString();
    }
}
