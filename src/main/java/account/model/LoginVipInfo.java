/*
 * Carries a login result code and a show flag across Android process boundaries as a Parcelable,
 * and renders both as JSON text. writeToParcel writes an int and then a byte, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Each patchable method
 * first asks PatchProxy for a replacement and, when the result reports isSupported, returns that
 * result instead of running its own body.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVipInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int retCode;
    public boolean needShow;


    /**
     * This is the only constructor, so instances of this class are built only from a parcel. The
     * reads must follow writeToParcel's order. A byte of 0 gives false and any other value gives
     * true.
     */
    public LoginVipInfo(Parcel in) {
        retCode = in.readInt();
        needShow = in.readByte() != 0;
    }

    public static final Creator<LoginVipInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Typed helpers behind the untyped Creator methods
        public LoginVipInfo fromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 598, new Class[]{Parcel.class}, LoginVipInfo.class);
            if (proxy.isSupported) {
                return (LoginVipInfo) proxy.result;
            }
            return new LoginVipInfo(in);
        }

        public LoginVipInfo[] newTypedArray(int size) {
            return new LoginVipInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            // Android calls this untyped entry point. Without a patch it delegates to fromParcel,
            // so both paths build the object the same way.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 600, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return fromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            // The size is boxed because the proxy takes its arguments as an Object array. The
            // fallback allocates an array of that length filled with nulls.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 599, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newTypedArray(size);
        }
    };

    public int getRetCode() {
        return retCode;
    }

    public boolean getNeedShow() {
        return needShow;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 597, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For retCode 3 and needShow true this returns {"retCode":3,"needShow":true}. If building
        // the JSON throws, the same two values come back in a plain LoginVipInfo{...} form.
        try {
            JSONObject object = new JSONObject();
            object.put("retCode", retCode);
            object.put("needShow", needShow);
            return object.toString();
        } catch (JSONException e) {
            return "LoginVipInfo{" +
                    "retCode=" + retCode +
                    ", needShow=" + needShow +
                    '}';
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 596, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(retCode);
        // The boolean goes out as one byte, 1 or 0, which matches the != 0 test in the
        // constructor.
        dest.writeByte((byte) (needShow ? 1 : 0));
    }
}
