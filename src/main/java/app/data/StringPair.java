/*
 * A Parcelable pair of strings, first and second, with plain getters and setters. writeToParcel
 * writes first then second, and CREATOR reads them back in the same order through assignFirst and
 * assignSecond, so the two sides must change together. Each parcel method first lets the patch
 * proxy handle the call and uses its result when it reports the call as supported.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class StringPair implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields start null and stay null after unparcelling if null was written.
     */
    public String first;

    public String second;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports the call as supported, neither string is written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 658, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        dest.writeString(first);
        dest.writeString(second);
    }

    public static final Creator<StringPair> CREATOR = new Creator<StringPair>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StringPair createFromParcel(Parcel source) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 659, new Class[]{Parcel.class}, StringPair.class);
            if (result.isSupported) return (StringPair) result.result;
            // The read order mirrors the write order: a pair written as first "a", second "b"
            // reads back the same, while reversing only these reads would swap them.
            StringPair pair = new StringPair();
            assignFirst(pair, source.readString());
            assignSecond(pair, source.readString());
            return pair;
        }

        @Override
        public StringPair[] newArray(int size) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 660, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) return (StringPair[]) result.result;
            // Slots in the returned array are all null until filled.
            return new StringPair[size];
        }
    };

    /**
     * Static setters that return what they set, used by createFromParcel; they do not check the
     * pair for null.
     */
    public static String assignFirst(StringPair pair, String first) {
        pair.first = first;
        return first;
    }

    public static String assignSecond(StringPair pair, String second) {
        pair.second = second;
        return second;
    }

}
