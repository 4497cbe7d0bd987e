/*
 * Carries a title, an enabled flag and a tag through Android Parcels, storing the boolean as a
 * single byte between the two strings.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoleToggle implements Parcelable {
	public String title;
	public boolean enabled;
	public String tag;

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		// The boolean is stored as byte 1 or 0; on reading, any non-zero byte counts as true.
		dest.writeByte((byte) (this.enabled ? 1 : 0));
		dest.writeString(this.tag);
	}

	public static final Parcelable.Creator<RoleToggle> CREATOR = new Parcelable.Creator<RoleToggle>() {
		public RoleToggle createFromParcel(Parcel source) {
			// The reads mirror writeToParcel's order of title, enabled byte and tag.
			RoleToggle o = new RoleToggle();
			o.setTitle(source.readString());
			o.setEnabled(source.readByte() != 0);
			o.setTag(source.readString());
			return o;
		}

		public RoleToggle[] newArray(int size) {
			return new RoleToggle[size];
		}
	};
}
