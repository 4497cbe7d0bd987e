/*
 * Persists floating-window settings: hide flags and the float's position go in a private
 * SharedPreferences file, while per-game menu data goes through the EncryptedPreferences
 * singleton. Position keys append the current Configuration orientation to an x_ or y_ prefix, so
 * portrait and landscape keep separate coordinates, and loadPosition, savePosition and
 * clearPosition act only on the orientation active at call time. Every method first offers its
 * call to PatchProxy with changeQuickRedirect; when the result reports isSupported, that result is
 * returned and the body is skipped. Writes use commit, which blocks until the file is written.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.storage.EncryptedPreferences;

import app.config2.SdkLog;

import app.floatmenu.MenuInfo;

import app.device2.DisplayUtil;
import app.device2.Base64Util2;

import org.json.JSONObject;

public class MiFloatPrefs {
    public static final String KEY_HIDE_MIFLOAT = "hide_mifloat";
    public static final String KEY_IS_HIDE_PROMPT = "is_hide_prompt";
    public static final String KEY_MENU_PREFIX = "mifloat_menu_";
    public static final String KEY_X_PREFIX = "x_";
    public static final String KEY_Y_PREFIX = "y_";
    /**
     * Built once when the class loads, from the value SdkLog.TAG has at that moment.
     */
    public static final String LOG_TAG = (SdkLog.TAG + ".MiFloatUtils");
    /**
     * Name of the single private file that every SharedPreferences-based method here reaches
     * through getPreferences.
     */
    public static final String PREFS_NAME = "misdk_float_";

    /**
     * A static field that stays null until assigned; each PatchProxy.proxy call in this class
     * receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * After this, isPromptHidden reads true until clearPromptHidden removes the key.
     */
    public static void setPromptHidden(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1580, new Class[]{Context.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = getPreferences(context).edit();
            edit.putBoolean(KEY_IS_HIDE_PROMPT, true);
            edit.commit();
        }
    }

    /**
     * Returns null when nothing is stored for the id; a null id still forms a key,
     * mifloat_menu_null. Otherwise the stored text is decoded and handed to MenuInfo.parse.
     */
    public static MenuInfo loadMenuInfo(String webGameId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webGameId}, null, changeQuickRedirect, true, 1585, new Class[]{String.class}, MenuInfo.class);
        if (proxyResult.isSupported) {
            return (MenuInfo) proxyResult.result;
        }
        String str = KEY_MENU_PREFIX + webGameId;
        String string = EncryptedPreferences.getInstance().getString(str);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            // The stored value is Base64 text, as saveMenuInfo received it; the bytes are read as
            // UTF-8 JSON before parsing.
            String str2 = new String(Base64Util2.decode(string), "UTF-8");
            JSONObject jSONObject = new JSONObject(str2);
            SdkLog.debug(LOG_TAG, "Menu Info decode=" + str2);
            return MenuInfo.parse(jSONObject);
        } catch (Exception e) {
            return null;
        }
    }

    public static FloatPosition loadPosition(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1575, new Class[]{Context.class}, FloatPosition.class);
        if (proxyResult.isSupported) {
            return (FloatPosition) proxyResult.result;
        }
        SharedPreferences preferences = getPreferences(context);
        // Orientation is 1 in portrait and 2 in landscape, so in landscape the keys read are x_2
        // and y_2.
        int i = context.getResources().getConfiguration().orientation;
        StringBuilder sb = new StringBuilder();
        sb.append(KEY_X_PREFIX);
        sb.append(i);
        // A missing x defaults to 0.
        int i2 = preferences.getInt(sb.toString(), 0);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(KEY_Y_PREFIX);
        sb2.append(i);
        int i3 = preferences.getInt(sb2.toString(), 0);
        // A stored y of 0 cannot be told apart from a missing one, so both become 60 dp converted
        // to pixels by DisplayUtil; a float saved exactly at y 0 reloads at that default.
        if (i3 == 0) {
            i3 = DisplayUtil.dp2px(context, 60.0f);
        }
        FloatPosition floatPosition = new FloatPosition();
        floatPosition.setX(i2);
        floatPosition.setY(i3);
        SdkLog.debug(LOG_TAG, "loadPosition " + floatPosition);
        return floatPosition;
    }

    /**
     * floatPosition must be non-null; both coordinates are read, put under the current
     * orientation's keys and written in one commit.
     */
    public static void savePosition(Context context, FloatPosition floatPosition) {
        if (!PatchProxy.proxy(new Object[]{context, floatPosition}, null, changeQuickRedirect, true, 1574, new Class[]{Context.class, FloatPosition.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = getPreferences(context).edit();
            int i = context.getResources().getConfiguration().orientation;
            StringBuilder sb = new StringBuilder();
            sb.append(KEY_X_PREFIX);
            sb.append(i);
            edit.putInt(sb.toString(), floatPosition.getX());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(KEY_Y_PREFIX);
            sb2.append(i);
            edit.putInt(sb2.toString(), floatPosition.getY());
            SdkLog.debug(LOG_TAG, "savePositon " + floatPosition);
            edit.commit();
        }
    }

    /**
     * A null or empty game id stores nothing. The encoded text is stored unchanged, and
     * loadMenuInfo expects it to be Base64-encoded JSON.
     */
    public static void saveMenuInfo(String webGameId, String encodeMenuInfo) {
        if (!PatchProxy.proxy(new Object[]{webGameId, encodeMenuInfo}, null, changeQuickRedirect, true, 1584, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(webGameId)) {
                return;
            }
            SdkLog.debug(LOG_TAG, "Menu Info encode=" + encodeMenuInfo);
            EncryptedPreferences encryptedPreferences = EncryptedPreferences.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append(KEY_MENU_PREFIX);
            sb.append(webGameId);
            encryptedPreferences.putString(sb.toString(), encodeMenuInfo);
            EncryptedPreferences.getInstance().save();
        }
    }

    /**
     * Sets the flag isHideMifloat reports; clearHideMifloat removes it.
     */
    public static void setHideMifloat(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1577, new Class[]{Context.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = getPreferences(context).edit();
            edit.putBoolean(KEY_HIDE_MIFLOAT, true);
            edit.commit();
        }
    }

    /**
     * Removes only the current orientation's keys, so loadPosition there then yields x 0 and the
     * 60 dp default y, while the other orientation keeps its saved values.
     */
    public static void clearPosition(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1576, new Class[]{Context.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = getPreferences(context).edit();
            int i = context.getResources().getConfiguration().orientation;
            StringBuilder sb = new StringBuilder();
            sb.append(KEY_X_PREFIX);
            sb.append(i);
            edit.remove(sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(KEY_Y_PREFIX);
            sb2.append(i);
            edit.remove(sb2.toString());
            edit.commit();
        }
    }

    public static void clearHideMifloat(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1578, new Class[]{Context.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = getPreferences(context).edit();
            edit.remove(KEY_HIDE_MIFLOAT);
            edit.commit();
        }
    }

    /**
     * False when the flag was never set or has been cleared.
     */
    public static boolean isHideMifloat(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1579, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return getPreferences(context).getBoolean(KEY_HIDE_MIFLOAT, false);
    }

    public static boolean isPromptHidden(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1581, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return getPreferences(context).getBoolean(KEY_IS_HIDE_PROMPT, false);
    }

    public static void clearPromptHidden(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1582, new Class[]{Context.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = getPreferences(context).edit();
            edit.remove(KEY_IS_HIDE_PROMPT);
            edit.commit();
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The prompt, hide and position helpers all route through
     * here, so a redirect on this method changes which store they read and write.
     */
    public static SharedPreferences getPreferences(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1583, new Class[]{Context.class}, SharedPreferences.class);
        if (proxyResult.isSupported) {
            return (SharedPreferences) proxyResult.result;
        }
        return context.getSharedPreferences(PREFS_NAME, 0);
    }
}
