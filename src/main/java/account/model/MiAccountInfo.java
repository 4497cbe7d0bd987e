/*
 * Holds a numeric user id, a session id string and a nickname, and moves them between processes as
 * a Parcelable. writeToParcel writes the long uid and then the two strings. CREATOR's fromParcel
 * fills a fresh instance by reading them in that same order, so a new field must be added in both
 * places together. The static setters assign one field and return the value, and getUidString
 * gives the id as text. Patchable methods return a PatchProxy result instead of running their own
 * body when that result reports isSupported.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MiAccountInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid;
    public String sessionId;
    public String nickname;

    public static final Creator<MiAccountInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Typed helpers behind the untyped Creator methods
        public MiAccountInfo fromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 605, new Class[]{Parcel.class}, MiAccountInfo.class);
            if (proxy.isSupported) {
                return (MiAccountInfo) proxy.result;
            }
            // Starts from the no-arg constructor, so uid is 0 and both strings are null until the
            // reads below overwrite them.
            MiAccountInfo uidSessionIdPair = new MiAccountInfo();
            // The reads go long, string, string to mirror writeToParcel. Reading in any other
            // order would shift every later value into the wrong field.
            uidSessionIdPair.uid = source.readLong();
            uidSessionIdPair.sessionId = source.readString();
            uidSessionIdPair.nickname = source.readString();
            return uidSessionIdPair;
        }

        public MiAccountInfo[] newTypedArray(int size) {
            return new MiAccountInfo[size];
        }

        // Android uses this untyped entry point. Without a patch it returns what fromParcel
        // builds.
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 607, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return fromParcel(source);
        }

        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 606, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newTypedArray(size);
        }
    };

    public MiAccountInfo() {}

    public MiAccountInfo(long uid, String sessionId, String nickname) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nickname = nickname;
    }

    /**
     * Assigns the field and returns the same value, so a call can sit inside an expression.
     */
    public static long setUid(MiAccountInfo info, long value) {
        info.uid = value;
        return value;
    }

    public static String setSessionId(MiAccountInfo info, String value) {
        info.sessionId = value;
        return value;
    }

    public static String setNickname(MiAccountInfo info, String value) {
        info.nickname = value;
        return value;
    }

    /**
     * Returns the single shared CREATOR instance rather than a new one.
     */
    public static Creator<MiAccountInfo> getCreator() {
        return CREATOR;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUidString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 603, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A uid of 123456789012 yields "123456789012", with no padding or grouping added.
        return String.valueOf(uid);
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 604, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "MiAccountInfo{" +
                "uid=" + uid +
                ", sessionId='" + sessionId + '\'' +
                ", nikename='" + nickname + '\'' +
                '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 602, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeLong(this.uid);
        // writeString and readString carry null through, so a missing session id or nickname comes
        // back as null rather than as an empty string.
        dest.writeString(this.sessionId);
        dest.writeString(this.nickname);
    }
}
