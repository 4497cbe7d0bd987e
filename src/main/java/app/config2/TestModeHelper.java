/*
 * Decides at startup whether test mode and its verbose variant are on, then hands the result to
 * SdkLog. A stored preference value is used if present. Otherwise a global system setting is read
 * once and its value saved, so later starts read only the preference.
 */
package app.config2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class TestModeHelper {
    public static final String PREFS_NAME = "set_sp";
    public static final String TEST_KEY = "new_test_key";

    public static boolean testEnabled; // 测试开关模式 on/off
    public static boolean testVerbose; // 测试开关模式 详细
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 867, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            // 读取失败，跳过
            return;
        }
        try {
            // -1 means nothing has been saved yet. A saved 1 sets only testEnabled, and a saved 2
            // sets only testVerbose.
            int testMode = sp.getInt(TEST_KEY, -1);
            boolean needReadSettings = (testMode == -1); // 没有获取到需要从系统设置读取
            testEnabled = (testMode == 1);
            testVerbose = (testMode == 2);
            if (needReadSettings) {
                // 从系统设置中读取
                ContentResolver resolver = context.getContentResolver();
                if (resolver != null) {
                    // The setting defaults to 0, and that 0 is saved too, so once anything is
                    // stored, later changes to the setting are not seen.
                    testMode = Settings.Global.getInt(resolver, "com.xiaomi.gamecenter.sdk.oauth.jar.debugmode", 0);
                } else {
                    testMode = 0;
                }
                if (testMode == 1 || testMode == 2) { // 打开测试开关
                    testEnabled = true;
                    if (testMode == 2) {
                        // 需要打开详细开关
                        testVerbose = true;
                    }
                }
                // 保存状态
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(TEST_KEY, testMode);
                editor.apply();
            }
            // Any exception above skips this step, leaving SdkLog's debug state untouched and the
            // flags as far as they had been set.
            SdkLog.setDebugEnabled(testEnabled);
            SdkLog.debug("check test : " + testVerbose);
            SdkLog.debug("check log : " + isTestEnabled());
        } catch (Exception e) {
            // do nothing
        }
    }

    public static boolean isTestEnabled() {
        return testEnabled;
    }

    public static boolean isVerbose() {
        return testVerbose;
    }
}
