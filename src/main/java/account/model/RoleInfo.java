/*
 * Holds a game role's id, name, level, realm, chapter and an extension map, and either validates
 * it or converts it to JSON or an Android Parcel. isValid requires a non-empty id, name and level,
 * at most 10 ext pairs, and no string longer than 100 characters. toJson writes every field, with
 * ext nested as its own object. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and CREATOR uses that constructor to rebuild instances.
 */
package account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfo implements Parcelable {
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String realmId;
	public String realmName;
	public String chapter;
	public Map<String, String> ext;

	/** 构造函数 **/
	public RoleInfo(String roleId, String roleName, String roleLevel,
			String realmId, String realmName, String chapter,
			Map<String, String> ext) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.realmId = realmId;
		this.realmName = realmName;
		this.chapter = chapter;
		this.ext = ext;
	}

	/** 文本为空或长度不超过100时有效 **/
	public final boolean isValidText(String text) {
		// Null or empty text counts as valid, so optional fields pass; otherwise a 100-character
		// string passes and a 101-character one fails.
		if (!TextUtils.isEmpty(text)) {
			return text.length() <= 100;
		}
		return true;
	}

	/** 获取游戏角色所在阶段名称 **/
	public String getChapter() {
		return chapter;
	}

	/** 获取扩展参数，长度各100，最多不能超过10对。 **/
	public Map<String, String> getExt() {
		return ext;
	}

	/** 获取游戏角色所在区服id **/
	public String getRealmId() {
		return realmId;
	}

	/** 获取游戏角色所在区服 **/
	public String getRealmName() {
		return realmName;
	}

	/** 获取游戏角色等级 **/
	public String getRoleLevel() {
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

	/** 验证参数有效性 **/
	public boolean isValid() {
		if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(roleName)
				|| TextUtils.isEmpty(roleLevel)) {
			return false;
		}
		// A null or empty map skips these checks; a map with 11 pairs fails even if every key and
		// value is short.
		if (ext != null && !ext.isEmpty()) {
			if (ext.size() > 10) {
				return false;
			}

			// Keys and values are each checked against the 100-character limit, and the first one
			// that is too long fails the whole role.
			for (Map.Entry<String, String> entry : ext.entrySet()) {
				if (!isValidText(entry.getKey())
						|| !isValidText(entry.getValue())) {
					return false;
				}
			}
		}
		// realmId, realmName and chapter may be null or empty here, because only their length is
		// checked.
		return isValidText(roleId) && isValidText(roleName)
				&& isValidText(roleLevel) && isValidText(realmId)
				&& isValidText(realmName) && isValidText(chapter);
	}

	/** 设置游戏角色所在阶段名称 **/
	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	/** 设置扩展参数，长度各100，最多不能超过10对。 **/
	public void setExt(Map<String, String> ext) {
		this.ext = ext;
	}

	/** 设置游戏角色所在区服id **/
	public void setRealmId(String realmId) {
		this.realmId = realmId;
	}

	/** 设置游戏角色id **/
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/** 设置游戏角色所在区服 **/
	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}

	/** 设置游戏角色等级 **/
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	/** 设置游戏角色名称 **/
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		JSONObject extObject = new JSONObject();
		// A JSONException is caught and ignored, so the method always returns an object, holding
		// the fields put before any failure.
		try {
			json.put("roleId", roleId);
			json.put("roleName", roleName);
			json.put("roleLevel", roleLevel);
			json.put("realmId", realmId);
			json.put("realmName", realmName);
			json.put("chapter", chapter);
			// When ext is null, an empty "ext" object is still written, so readers always find the
			// key.
			if (ext != null) {
				for (Map.Entry<String, String> e : ext.entrySet()) {
					extObject.put(e.getKey(), e.getValue());
				}
			}
			json.put("ext", extObject);
		} catch (JSONException e) {

		}
		return json;
	}
	
	/**
	 * Reads strings in the exact order writeToParcel writes them; reordering either side would put
	 * values into the wrong fields.
	 */
	public RoleInfo(Parcel in) {
		roleId = in.readString();
		roleName = in.readString();
		roleLevel = in.readString();
		realmId = in.readString();
		realmName = in.readString();
		chapter = in.readString();

		// ext is replaced by a new HashMap that readMap fills, so it is not the map instance that
		// was written.
		ext = new HashMap<String, String>();
		in.readMap(ext, getClass().getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "MiRoloInfo{" + "roleId='" + roleId + '\'' + ", roleName='"
				+ roleName + '\'' + ", roleLevel='" + roleLevel + '\''
				+ ", realmId='" + realmId + '\'' + ", realmName='" + realmName
				+ '\'' + ", chapter='" + chapter + '\'' + ", ext=" + ext + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roleId);
		dest.writeString(roleName);
		dest.writeString(roleLevel);
		dest.writeString(realmId);
		dest.writeString(realmName);
		dest.writeString(chapter);
		dest.writeMap(ext);
	}

	public static final Parcelable.Creator<RoleInfo> CREATOR = new Creator<RoleInfo>() {

		@Override
		public RoleInfo createFromParcel(Parcel in) {
			return new RoleInfo(in);
		}

		@Override
		public RoleInfo[] newArray(int size) {
			return new RoleInfo[size];
		}

	};

}
