/*
 * A Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every round trip yields a fresh empty instance. Its click handler does nothing, and
 * a patch hook may supply instances from the creator instead.
 */
package anti.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class EmptyParcelable implements Parcelable, View.OnClickListener {
    public EmptyParcelable() {
    }

    public EmptyParcelable(Parcel in) {
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new Parcelable.Creator<EmptyParcelable>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EmptyParcelable createFromParcel(Parcel in) {
            Object[] objArr = {in};
            Class[] clsArr = {Parcel.class};
            Class cls = EmptyParcelable.class;
            // When the hook reports isSupported, its result is cast and returned; otherwise a new
            // instance is built from the Parcel, reading no data.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 500, clsArr, cls);
            return patchProxyResult.isSupported ? (EmptyParcelable) patchProxyResult.result : new EmptyParcelable(in);
        }

        @Override
        public EmptyParcelable[] newArray(int size) {
            return new EmptyParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void onClick(View v) {

    }
}
