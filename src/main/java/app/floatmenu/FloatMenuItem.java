/*
 * Holds one entry of the floating menu: a numeric type, title, action URL, icon and a checked
 * flag. parse fills every field except checked through the setters, and checked starts false and
 * changes only through setChecked.
 */
package app.floatmenu;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class FloatMenuItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int type;
    public String title;
    public String actUrl;
    public String icon;
    public boolean checked = false;

    public static FloatMenuItem parse(JSONObject itemObj) {
        // When the patch proxy reports the call as supported, its result is returned in place of
        // running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemObj}, null, changeQuickRedirect, true, 1492, new Class[]{JSONObject.class}, FloatMenuItem.class);
        if (result.isSupported) {
            return (FloatMenuItem) result.result;
        }
        // A null object gives null rather than an empty item, so callers of parse must check the
        // result.
        if (itemObj == null) {
            return null;
        }
        FloatMenuItem item = new FloatMenuItem();
        // The opt accessors do not throw on missing keys: an absent type becomes 0, and the string
        // fields get optString's default instead of an exception.
        item.setTitle(itemObj.optString("title"));
        item.setIcon(itemObj.optString("icon"));
        item.setType(itemObj.optInt("type"));
        item.setActUrl(itemObj.optString("actUrl"));
        return item;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActUrl() {
        return this.actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
