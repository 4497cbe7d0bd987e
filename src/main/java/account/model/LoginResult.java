/*
 * Carries a login outcome (an error code, an account object and head URL, user name and session
 * strings) and moves it across Android Parcels. writeToParcel emits errcode, then the account,
 * then the three strings only when needWriteExtent is true. The CREATOR reads in the same order
 * and fills the fields through the static assign helpers. Most non-trivial methods first ask
 * PatchProxy whether a replacement body is supported and, if so, return its result instead of
 * running their own code.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class LoginResult implements Parcelable {
    /**
     * When true, writeToParcel appends headUrl, userName and session after the account; when false
     * it writes only errcode and account.
     */
    public boolean needWriteExtent = false;
    public String session;
    public String userName;
    public String headUrl;
    public MiAccountInfo account;
    public int errcode;

    /**
     * Rebuilds a LoginResult from a Parcel; createFromParcel and newArray hand off to readResult
     * and createArray unless PatchProxy supplies a result first.
     */
    public static final Creator<LoginResult> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoginResult readResult(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 591,
                    new Class[]{Parcel.class}, LoginResult.class);
            if (result.isSupported) {
                return (LoginResult) result.result;
            }

            // Fields are read in the order writeToParcel writes them: int errcode, the account
            // parcelable, then headUrl, userName and session, so changing either side's order
            // shifts every later value. The new object keeps needWriteExtent false, so writing it
            // out again omits the strings unless setNeedWriteExtent(true) is called.
            LoginResult loginResult = new LoginResult();
            LoginResult.assignErrcode(loginResult, source.readInt());
            // The LoginResult class loader is passed so readParcelable can resolve the
            // MiAccountInfo class.
            LoginResult.assignAccount(loginResult, (MiAccountInfo) source.readParcelable(LoginResult.class.getClassLoader()));
            LoginResult.assignHeadUrl(loginResult, source.readString());
            LoginResult.assignUserName(loginResult, source.readString());
            LoginResult.assignSession(loginResult, source.readString());
            return loginResult;
        }

        public LoginResult[] createArray(int size) {
            return new LoginResult[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 593,
                    new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readResult(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false,
                    592, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(size);
        }
    };
    /**
     * Handed to every PatchProxy.proxy call in this class; the returned isSupported flag decides
     * whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginResult() {
        this.needWriteExtent = false;
    }

    /**
     * Leaves the three strings null and needWriteExtent false.
     */
    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public String getSession() {
        return this.session;
    }

    public MiAccountInfo getAccount() {
        return this.account;
    }

    public int getErrcode() {
        return this.errcode;
    }

    public int describeContents() {
        return 0;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean getNeedWriteExtent() {
        return this.needWriteExtent;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setNeedWriteExtent(boolean needWriteExtent) {
        this.needWriteExtent = needWriteExtent;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Lists all six fields; strings are wrapped in single quotes and null values print as null.
     */
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 590, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String text = "LoginResult{errcode=" + this.errcode + ", account=" + this.account + ", needWriteExtent=" + this.needWriteExtent + ", headUrl='" + this.headUrl + '\'' + ", userName='" + this.userName + '\'' + ", session='" + this.session + '\'' + '}';
        return text;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 589,
                new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // errcode must come first and the account second to match readResult; the account is
        // written with flags 0.
        dest.writeInt(this.errcode);
        dest.writeParcelable(this.account, 0);
        if (this.needWriteExtent) {
            dest.writeString(this.headUrl);
            dest.writeString(this.userName);
            dest.writeString(this.session);
        }
    }

    /**
     * Each static helper stores one field and returns the stored value, which lets the CREATOR
     * assign while reading without going through the setters.
     */
    public static String assignHeadUrl(LoginResult loginResult, String str) {
        loginResult.headUrl = str;
        return str;
    }

    public static MiAccountInfo assignAccount(LoginResult loginResult, MiAccountInfo miAccountInfo) {
        loginResult.account = miAccountInfo;
        return miAccountInfo;
    }

    public static String assignUserName(LoginResult loginResult, String str) {
        loginResult.userName = str;
        return str;
    }

    public static String assignSession(LoginResult loginResult, String str) {
        loginResult.session = str;
        return str;
    }

    public static int assignErrcode(LoginResult loginResult, int i) {
        loginResult.errcode = i;
        return i;
    }

}
