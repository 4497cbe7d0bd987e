/*
 * Holds a fault notice (return code, title, content and link), built either from a JSON object or
 * from a Parcel, and written back to a Parcel in the same field order so it can pass between
 * Android components. fromJson turns a null object into a null result, while the JSON constructor
 * given null just leaves every field at its default. Most methods first call PatchProxy.proxy and,
 * when the returned result reports isSupported, return that result instead of running their own
 * body.
 */
package app.fault;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class FaultInfo implements Parcelable {
    /**
     * Android's Parcelable machinery looks up this field to rebuild instances, and each rebuild
     * ends in the Parcel constructor below.
     */
    public static final Creator<FaultInfo> CREATOR = new FaultInfoCreator();
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content;
    public int retCode;
    public String title;
    public String url;

    /**
     * Uses the raw Creator type, so both overrides return Object and pass the work to the typed
     * helpers unless the patch hook supplies a result.
     */
    static class FaultInfoCreator implements Creator {
        public static ChangeQuickRedirect changeQuickRedirect;

        FaultInfoCreator() {
        }

        public FaultInfo parseFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, (Object) this, changeQuickRedirect, false, 1042, new Class[]{Parcel.class}, FaultInfo.class);
            return proxy.isSupported ? (FaultInfo) proxy.result : new FaultInfo(in);
        }

        public FaultInfo[] newFaultInfoArray(int size) {
            return new FaultInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, (Object) this, changeQuickRedirect, false, 1044, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : parseFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, (Object) this, changeQuickRedirect, false, 1043, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newFaultInfoArray(size);
        }
    }

    /**
     * Differs from the constructor on null input: this returns null, whereas new FaultInfo(null)
     * gives an object with retCode 0 and null strings.
     */
    public static FaultInfo fromJson(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 1040, new Class[]{JSONObject.class}, FaultInfo.class);
        if (proxy.isSupported) {
            return (FaultInfo) proxy.result;
        }
        if (jsonObject == null) {
            return null;
        }
        return new FaultInfo(jsonObject);
    }

    public FaultInfo(JSONObject json) {
        if (json != null) {
            // retCode falls back to -1 when the key is missing or not numeric, and optString gives
            // "" for missing keys. For example, {"title":"x"} yields retCode -1, title "x",
            // content "" and url "".
            this.retCode = json.optInt("retCode", -1);
            this.title = json.optString("title");
            this.content = json.optString("content");
            this.url = json.optString("url");
        }
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getUrl() {
        return this.url;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, 1041, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "FaultInfo{retCode=" + this.retCode + ", title='" + this.title + '\'' + ", content='" + this.content + '\'' + ", url='" + this.url + '\'' + '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int first, then title, content and url.
     * Changing one side without the other shifts every later field.
     */
    public FaultInfo(Parcel parcel) {
        this.retCode = parcel.readInt();
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.url = parcel.readString();
    }

    public int describeContents() {
        // Zero means the parceled data carries no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // When the hook reports isSupported, nothing is written, and the reading side would then
        // find none of the four fields.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, (Object) this, changeQuickRedirect, false, 1039, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeInt(this.retCode);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.url);
        }
    }
}
