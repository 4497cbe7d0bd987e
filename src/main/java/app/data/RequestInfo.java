/*
 * A Parcelable record holding a type, a status code, a message, a name and a nested ProfileInfo.
 * writeToParcel writes the two ints, then the two strings, then the profile as a nested
 * Parcelable, and createFromParcel reads them back in that order, rebuilding the profile with
 * ProfileInfo's class loader. Both parcel directions and newArray defer to the patch proxy when it
 * reports the call as supported.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class RequestInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * type starts at 0 and name starts non-null on a new instance, but createFromParcel overwrites
     * both with whatever was written.
     */
    public int type = 0;
    public int status;
    public String message;
    public String name = "";
    /**
     * Apart from direct field access, only assignProfile sets profile; type likewise has no
     * setter.
     */
    public ProfileInfo profile;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public ProfileInfo getProfile() {
        return profile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 662, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeString(name);
        // writeParcelable records the object's class along with its data, so profile may be null
        // or a ProfileInfo; flags 0 requests no special write behaviour.
        dest.writeParcelable(profile, 0);
    }

    public static final Creator<RequestInfo> CREATOR = new Creator<RequestInfo>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public RequestInfo createFromParcel(Parcel source) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 663, new Class[]{Parcel.class}, RequestInfo.class);
            if (result.isSupported) return (RequestInfo) result.result;
            RequestInfo info = new RequestInfo();
            assignType(info, source.readInt());
            assignStatus(info, source.readInt());
            assignMessage(info, source.readString());
            assignName(info, source.readString());
            // The class loader given must be able to load ProfileInfo or the nested read fails; a
            // profile written as null is read back as null.
            assignProfile(info, (ProfileInfo) source.readParcelable(ProfileInfo.class.getClassLoader()));
            return info;
        }

        @Override
        public RequestInfo[] newArray(int size) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 664, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) return (RequestInfo[]) result.result;
            return new RequestInfo[size];
        }
    };

    /**
     * These helpers set one field and return the value set, giving createFromParcel a single call
     * per field.
     */
    public static int assignType(RequestInfo info, int type) {
        info.type = type;
        return type;
    }

    public static int assignStatus(RequestInfo info, int status) {
        info.status = status;
        return status;
    }

    public static String assignMessage(RequestInfo info, String message) {
        info.message = message;
        return message;
    }

    public static String assignName(RequestInfo info, String name) {
        info.name = name;
        return name;
    }

    public static ProfileInfo assignProfile(RequestInfo info, ProfileInfo profile) {
        info.profile = profile;
        return profile;
    }

}
