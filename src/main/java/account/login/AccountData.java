/*
 * Groups the plain account holders used by the login code: a session carrying user id, token and
 * type, an empty placeholder, and a profile that can cross process boundaries through an Android
 * Parcel. The profile's writeToParcel and CREATOR.readAccount must agree field by field on order
 * and encoding, because Parcel reads are positional. The verified flag and the account type are
 * written as strings and parsed back when read.
 */
package account.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.utils.AccountType;

public class AccountData {
    /**
     * Holds the credentials of one login; fields are public, so callers may change them directly,
     * and the getters just return them.
     */
    public static class AccountSession{
        public long userId;
        public String token;
        public AccountType accountType;
        /**
         * Every new session starts at 4; the constructor does not set it, so only a direct write
         * to the public field changes it.
         */
        public int status = 4;

        public AccountSession(long userId, String token, AccountType accountType) {
            this.userId = userId;
            this.token = token;
            this.accountType = accountType;
        }

        public int getStatus() {
            return status;
        }

        public long getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public AccountType getAccountType() {
            return accountType;
        }
    }

    public static class AccountPlaceholder{}

    public static class AccountProfile implements Parcelable {
        public int code;
        public String nickname;
        public String avatar;
        public String phone;
        public String email;
        public String realName;
        public boolean verified;
        public AccountType accountType;

        /**
         * Used by readAccount, which fills every field afterwards.
         */
        public AccountProfile() {
        }

        public AccountProfile(int code, String nickname, String avatar, String phone, String email, String realName,
                               boolean verified, AccountType type) {
            this.code = code;
            this.nickname = nickname;
            this.avatar = avatar;
            this.phone = phone;
            this.email = email;
            this.realName = realName;
            this.verified = verified;
            this.accountType = type;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public String getRealName() {
            return realName;
        }

        public boolean isVerified() {
            return verified;
        }

        public AccountType getAccountType() {
            return accountType;
        }

        public int getCode() {
            return code;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int code goes first; readAccount reads it first with readInt, so the order here
            // must not change.
            dest.writeInt(this.code);
            dest.writeString(nickname);
            dest.writeString(avatar);
            dest.writeString(phone);
            dest.writeString(email);
            dest.writeString(realName);
            // the flag and the account type travel as strings
            dest.writeString(String.valueOf(verified));
            // A null type is written as a null string so the reader can restore null instead of
            // parsing it.
            dest.writeString(this.accountType == null ? null : String.valueOf(this.accountType));
        }

        /**
         * Android looks up this static CREATOR field to rebuild profiles; both interface methods
         * delegate to the helpers above them.
         */
        public static final Creator<AccountProfile> CREATOR = new Creator<AccountProfile>() {

            public AccountProfile readAccount(Parcel source) {
                AccountProfile accountProfile = new AccountProfile();
                accountProfile.code = source.readInt();
                accountProfile.nickname = source.readString();
                accountProfile.avatar = source.readString();
                accountProfile.phone = source.readString();
                accountProfile.email = source.readString();
                accountProfile.realName = source.readString();
                // Boolean.valueOf gives true only for "true", ignoring case, so "false" or a null
                // string both read as false.
                accountProfile.verified = Boolean.valueOf(source.readString());
                String type = source.readString();
                // Round-trips only while String.valueOf of the type yields text that
                // AccountType.valueOf accepts.
                accountProfile.accountType = type == null ? null : AccountType.valueOf(type);
                return accountProfile;
            }

            public AccountProfile[] newAccountArray(int size) {
                return new AccountProfile[size];
            }

            @Override
            public AccountProfile createFromParcel(Parcel source) {
                return readAccount(source);
            }

            @Override
            public AccountProfile[] newArray(int size) {
                return newAccountArray(size);
            }
        };
    }

}
