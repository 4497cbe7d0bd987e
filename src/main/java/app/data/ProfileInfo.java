/*
 * A Parcelable record of eleven contact-style string fields such as name, email and address, with
 * plain getters and setters for each. writeToParcel writes all eleven strings in a fixed sequence,
 * and CREATOR's createFromParcel reads them back in exactly that sequence into a blank instance
 * through the static assign helpers. All three parcel methods first pass the call to the patch
 * proxy and use its result when it reports the call as supported.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ProfileInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every field is public, starts null and is never validated, so any of them may be null after
     * construction or unparcelling.
     */
    public String name;
    public String email;
    public String phone;
    public String address;
    public String city;
    public String region;
    public String country;
    public String zipCode;
    public String company;
    public String title;
    public String nickname;

    /**
     * The getters and setters below are direct field access with no copying, trimming or checks.
     */
    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getRegion() {
        return region;
    }

    public String getCompany() {
        return company;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * No file descriptors are carried, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An early return here means the proxy produced the output and none of the fields below
        // are written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 668, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        // This sequence is the wire format: createFromParcel reads the same eleven strings in the
        // same order, so a new field must be added at the same position on both sides.
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(country);
        dest.writeString(zipCode);
        dest.writeString(company);
        dest.writeString(title);
        dest.writeString(nickname);
    }

    public static final Creator<ProfileInfo> CREATOR = new Creator<ProfileInfo>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ProfileInfo createFromParcel(Parcel source) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 669, new Class[]{Parcel.class}, ProfileInfo.class);
            if (result.isSupported) return (ProfileInfo) result.result;
            // Each read consumes the next string in the parcel, so one missed or extra read shifts
            // every later field; for example, skipping the phone read would put the address into
            // phone and the city into address.
            ProfileInfo info = new ProfileInfo();
            assignName(info, source.readString());
            assignEmail(info, source.readString());
            assignPhone(info, source.readString());
            assignAddress(info, source.readString());
            assignCity(info, source.readString());
            assignRegion(info, source.readString());
            assignCountry(info, source.readString());
            assignZipCode(info, source.readString());
            assignCompany(info, source.readString());
            assignTitle(info, source.readString());
            assignNickname(info, source.readString());
            return info;
        }

        @Override
        public ProfileInfo[] newArray(int size) {

            // When the proxy reports support, its result is cast to the array type, so it must
            // really be a ProfileInfo array.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 670, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) return (ProfileInfo[]) result.result;
            return new ProfileInfo[size];
        }
    };

    /**
     * The assign helpers each set one field on the given instance and return the value set;
     * createFromParcel uses them to fill a new record.
     */
    public static String assignName(ProfileInfo info, String name) {
        info.name = name;
        return name;
    }

    public static String assignEmail(ProfileInfo info, String email) {
        info.email = email;
        return email;
    }

    public static String assignPhone(ProfileInfo info, String phone) {
        info.phone = phone;
        return phone;
    }

    public static String assignAddress(ProfileInfo info, String address) {
        info.address = address;
        return address;
    }

    public static String assignCity(ProfileInfo info, String city) {
        info.city = city;
        return city;
    }

    public static String assignRegion(ProfileInfo info, String region) {
        info.region = region;
        return region;
    }

    public static String assignCountry(ProfileInfo info, String country) {
        info.country = country;
        return country;
    }

    public static String assignZipCode(ProfileInfo info, String zipCode) {
        info.zipCode = zipCode;
        return zipCode;
    }

    public static String assignCompany(ProfileInfo info, String company) {
        info.company = company;
        return company;
    }

    public static String assignTitle(ProfileInfo info, String title) {
        info.title = title;
        return title;
    }

    public static String assignNickname(ProfileInfo info, String nickname) {
        info.nickname = nickname;
        return nickname;
    }

}
