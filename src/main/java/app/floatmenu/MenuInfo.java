/*
 * Builds a list of floating-menu items from a JSON object by reading its data object's menu array
 * and passing each element to FloatMenuItem.parse in array order. parse returns null, not an empty
 * holder, when the input, its data object or a non-empty menu array is missing, so callers must
 * check for null. Each proxied method first calls PatchProxy.proxy and returns that result when
 * isSupported is set.
 */
package app.floatmenu;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import account.model.SdkConfig2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Floating menu items parsed from a JSON object's data.menu array.
 */
public class MenuInfo {
    /**
     * Shared by every proxied method of this class and passed to PatchProxy.proxy with each call's
     * arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<FloatMenuItem> menuItems;

    public static MenuInfo parse(JSONObject menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, null, changeQuickRedirect, true, 1490,
                new Class[]{JSONObject.class}, MenuInfo.class);
        if (result.isSupported) {
            return (MenuInfo) result.result;
        }
        if(menu == null) {
            return null;
        }
        JSONObject data = menu.optJSONObject("data");
        if(data == null) {
            return null;
        }
        MenuInfo menuInfo = new MenuInfo();
        JSONArray menu1 = data.optJSONArray("menu");
        // An empty array is handled like a missing one: {"data":{"menu":[]}} returns null, while a
        // menu array with two objects gives a two-item list.
        if(menu1 != null && menu1.length() > 0) {
            List<FloatMenuItem> menuItems = new ArrayList();
            for(int i = 0; i < menu1.length(); i++) {
                // optJSONObject yields null for an element that is not an object, and that null
                // goes straight to FloatMenuItem.parse. Every result is added, so the list has the
                // same length as the array.
                FloatMenuItem floatMenuItem = FloatMenuItem.parse(menu1.optJSONObject(i));
                menuItems.add(floatMenuItem);
            }
            menuInfo.setMenuItems(menuItems);
        } else {
            return null;
        }

        return menuInfo;
    }

    public List<FloatMenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<FloatMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void showVisibleItems(SdkConfig2 config2) {
        if (PatchProxy.proxy(new Object[]{config2}, this, changeQuickRedirect, false, 1491,
                new Class[]{SdkConfig2.class}, void.class).isSupported) {
            return;
        }
        if (menuItems != null && menuItems.size() > 0) {
            for (FloatMenuItem menuItem : menuItems) {
                int type = menuItem.getType();
                if (type == 2) {
                    continue;
                }
                menuItem.getType();
            }
        }
    }
}
