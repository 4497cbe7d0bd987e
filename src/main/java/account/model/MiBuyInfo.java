/*
 * Describes one purchase request and serializes it to and from Android Parcels: product code,
 * purchase name, count, amount, caller order id, caller user info and an extra Bundle.
 * writeToParcel and the CREATOR's readBuyInfo walk the fields in one fixed order. Both use the
 * version field to decide whether purchaseName follows the Bundle. PatchProxy is consulted at the
 * top of the non-trivial methods and may supply their result in place of the body.
 */
package account.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MiBuyInfo implements Parcelable {
    /**
     * Version 1 by default. Any value above 0 makes writeToParcel append purchaseName and makes
     * readBuyInfo expect it; with 0 the name is neither written nor read, so the receiver gets
     * null.
     */
    public int miBuyInfoVersion = 1;
    public String productCode;
    public String purchaseName;
    public int amount = 0;

    public int count;
    public Bundle extraBundle;
    public String cpUserInfo;
    public String cpOrderId;

    /**
     * Creates MiBuyInfo instances from a Parcel; createFromParcel hands off to readBuyInfo and
     * newArray to createArray unless PatchProxy returns a result first.
     */
    public static final Creator<MiBuyInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MiBuyInfo readBuyInfo(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 620,
                    new Class[]{Parcel.class}, MiBuyInfo.class);
            if (result.isSupported) {
                return (MiBuyInfo) result.result;
            }

            // Reads version, cpOrderId, productCode, count, cpUserInfo, amount and the Bundle in
            // exactly the order writeToParcel writes them. A Parcel carries no field names, so any
            // shift would misassign every later value.
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setMiBuyInfoVersion(source.readInt());
            miBuyInfo.setCpOrderId(source.readString());
            miBuyInfo.setProductCode(source.readString());
            miBuyInfo.setCount(source.readInt());
            miBuyInfo.setCpUserInfo(source.readString());
            miBuyInfo.setAmount(source.readInt());
            miBuyInfo.setExtraBundle(source.readBundle());
            // The version just read from the parcel decides this, not the default of 1. Example: a
            // parcel written with version 0 ends after the Bundle and purchaseName stays null;
            // with version 2 the next string is taken as the name.
            if (versionOf(miBuyInfo) > 0) {
                miBuyInfo.setPurchaseName(source.readString());
            }

            return miBuyInfo;
        }

        public MiBuyInfo[] createArray(int size) {
            return new MiBuyInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 622,
                    new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readBuyInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false,
                    621, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(size);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    public MiBuyInfo() {
    }

    public String getPurchaseName() {
        return this.purchaseName;
    }

    public int getAmount() {
        return this.amount;
    }

    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return this.count;
    }

    public String getCpOrderId() {
        return this.cpOrderId;
    }

    public Bundle getExtraBundle() {
        return this.extraBundle;
    }

    public String getCpUserInfo() {
        return this.cpUserInfo;
    }

    public int getMiBuyInfoVersion() {
        return this.miBuyInfoVersion;
    }

    public String getProductCode() {
        return this.productCode;
    }

    /**
     * True only when cpOrderId is neither null nor the empty string, since TextUtils.isEmpty
     * treats both as empty.
     */
    public boolean hasCpOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 617, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return !TextUtils.isEmpty(this.cpOrderId);
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle;
    }

    public void setMiBuyInfoVersion(int miBuyInfoVersion) {
        this.miBuyInfoVersion = miBuyInfoVersion;
    }

    public void setPurchaseName(String purchaseName) {
        this.purchaseName = purchaseName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 619, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // extraBundle is left out of this text.
        String text = "MiBuyInfo{miBuyInfoVersion=" + this.miBuyInfoVersion + ", cpOrderId='" + this.cpOrderId + '\'' + ", productCode='" + this.productCode + '\'' + ", count=" + this.count + ", cpUserInfo='" + this.cpUserInfo + '\'' + ", amount=" + this.amount + ", purchaseName='" + this.purchaseName + '\'' + '}';
        return text;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 618,
                new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The version int goes first so the reader learns, before reaching the end, whether a
        // purchaseName string was appended.
        dest.writeInt(this.miBuyInfoVersion);
        dest.writeString(this.cpOrderId);
        dest.writeString(this.productCode);
        dest.writeInt(this.count);
        dest.writeString(this.cpUserInfo);
        dest.writeInt(this.amount);
        dest.writeBundle(this.extraBundle);
        if (this.miBuyInfoVersion > 0) {
            dest.writeString(this.purchaseName);
        }
    }

    /**
     * Reads the field directly; readBuyInfo calls it on the object it is filling to choose whether
     * a purchaseName string follows.
     */
    public static int versionOf(MiBuyInfo miBuyInfo) {
        return miBuyInfo.miBuyInfoVersion;
    }

}
