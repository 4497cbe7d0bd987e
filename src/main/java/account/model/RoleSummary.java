/*
 * Holds a role's id, name and integer level, checks that id and name are set and the level is
 * between 1 and 9999, and writes these three fields to an Android Parcel in the order CREATOR
 * reads them back.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RoleSummary implements Parcelable {
	public String roleId;
	public String roleName;
	public int roleLevel;

	/** 获取游戏角色等级 **/
	public int getRoleLevel() {
		return roleLevel;
	}

	/** 获取游戏角色id **/
	public String getRoleId() {
		return roleId;
	}

	/** 获取游戏角色名称 **/
	public String getRoleName() {
		return roleName;
	}

	/** 判断是否有效。等级有效范围：1-9999 **/
	public boolean isValid() {
		// A null or empty name or id fails before the level is checked.
		if (TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleId)) {
			return false;
		}

		// An unset level is 0 and therefore fails; for example 1 and 9999 pass, while 10000 fails.
		return roleLevel > 0 && roleLevel <= 9999;
	}

	/** 设置游戏角色id **/
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/** 设置游戏角色等级，范围1-9999 **/
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	/** 设置角色名称 **/
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is id, name, level; createFromParcel reads the values back in the same order, so
		// both sides must change together.
		dest.writeString(this.getRoleId());
		dest.writeString(this.getRoleName());
		dest.writeInt(this.getRoleLevel());
	}

	public static final Creator<RoleSummary> CREATOR = new Creator<RoleSummary>() {
		public RoleSummary createFromParcel(Parcel source) {
			RoleSummary roleInfo = new RoleSummary();
			roleInfo.setRoleId(source.readString());
			roleInfo.setRoleName(source.readString());
			roleInfo.setRoleLevel(source.readInt());
			return roleInfo;
		}

		public RoleSummary[] newArray(int size) {
			return new RoleSummary[size];
		}
	};
}
