/*
 * Stores a role's name, score and label, checks that the name is set and the score is in range,
 * and writes these fields to an Android Parcel in the order CREATOR reads them back.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RoleRecord implements Parcelable {
	public String name;
	public int score;
	public String label;

	public String getName() {
		return this.name;
	}

	public String getLabel() {
		return label;
	}

	public int getScore() {
		return this.score;
	}

	public boolean isValid() {
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		// Valid scores run from 1 to 20000 inclusive: 0 (the default for an unset int) fails,
		// 20000 passes and 20001 fails.
		return this.score > 0 && this.score <= 20000;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes name, score and label in this order, and createFromParcel reads them back in the same
	 * order through the setters.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getName());
		dest.writeInt(this.getScore());
		dest.writeString(this.getLabel());
	}

	public static final Parcelable.Creator<RoleRecord> CREATOR = new Parcelable.Creator<RoleRecord>() {
		public RoleRecord createFromParcel(Parcel source) {
			RoleRecord o = new RoleRecord();
			o.setName(source.readString());
			o.setScore(source.readInt());
			o.setLabel(source.readString());
			return o;
		}

		public RoleRecord[] newArray(int size) {
			return new RoleRecord[size];
		}
	};
}
