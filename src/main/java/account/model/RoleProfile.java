/*
 * Carries a role's name, title, level, server and a nested SdkConfig realm through Android
 * Parcels, with plain getters and setters for each field.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoleProfile implements Parcelable {
	public String name;
	public String title;
	public SdkConfig realm;
	public int level;
	public String server;

	public String getTitle() {
		return title;
	}

	public SdkConfig getRealm() {
		return this.realm;
	}

	public int getLevel() {
		return level;
	}

	public String getServer() {
		return server;
	}

	public String getName() {
		return this.name;
	}

	public void setRealm(SdkConfig realm) {
		this.realm = realm;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order (name, title, level, server, realm) must match the reads in CREATOR, because
	 * a Parcel holds values only by position.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.title);
		dest.writeInt(this.level);
		dest.writeString(this.server);
		// The realm is written with its class name, so that readParcelable can rebuild it as an
		// SdkConfig.
		dest.writeParcelable(this.realm, flags);

	}

	public static final Parcelable.Creator<RoleProfile> CREATOR = new Parcelable.Creator<RoleProfile>() {
		public RoleProfile createFromParcel(Parcel source) {
			RoleProfile o = new RoleProfile();
			o.setName(source.readString());
			o.setTitle(source.readString());
			o.setLevel(source.readInt());
			o.setServer(source.readString());
			// SdkConfig's class loader is passed so that the nested realm can be found and cast
			// back to SdkConfig.
			o.setRealm((SdkConfig) source
					.readParcelable(SdkConfig.class.getClassLoader()));
			return o;
		}

		public RoleProfile[] newArray(int size) {
			return new RoleProfile[size];
		}
	};
}
