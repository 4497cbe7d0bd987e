/*
 * Carries a user's uid, mobile number, nickname, avatar URL, email and token, and lets Android
 * pass it between components as a Parcelable. writeToParcel writes the six strings and CREATOR
 * reads them back, so both sides must keep the same field order.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfile implements Parcelable {
    public String uid;
    public String mobile;
    public String nickName;
    public String avatarUrl;
    public String email;
    public String token;

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String url) {
        avatarUrl = url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Rebuilds a profile by reading strings in exactly the order writeToParcel wrote them: uid,
     * nickName, avatarUrl, mobile, token, email. Reordering either side without the other swaps
     * values between fields.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator() {
        @Override
        public UserProfile createFromParcel(Parcel parcel) {
            UserProfile profile = new UserProfile();
            profile.setUid(parcel.readString());
            profile.setNickName(parcel.readString());
            profile.setAvatarUrl(parcel.readString());
            profile.setMobile(parcel.readString());
            profile.setToken(parcel.readString());
            profile.setEmail(parcel.readString());
            return profile;
        }

        @Override
        public UserProfile[] newArray(int i) {
            return new UserProfile[i];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the wire format that CREATOR reads, so a new field must be appended on
        // both sides.
        parcel.writeString(uid);
        parcel.writeString(nickName);
        parcel.writeString(avatarUrl);
        parcel.writeString(mobile);
        parcel.writeString(token);
        parcel.writeString(email);
    }
}
