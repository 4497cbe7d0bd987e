/*
 * Robolectric tests that run WindowUtil.getDeviceType under two screen configurations set by
 * qualifiers and expect "mobile" or "pad". They also register a package through the shadow package
 * manager to check how AppCheckUtil.isQqSupported treats a suffixed versus a plain version name.
 */
package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.crypto.AppCheckUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    /**
     * A 360 by 640 dp xhdpi configuration must be classified as "mobile".
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFiveInchPhoneIsAMobile() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("mobile", WindowUtil.getDeviceType(context));
    }

    /**
     * An 800 by 1280 dp mdpi configuration must be classified as "pad".
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void aTenInchScreenIsAPad() {
        assertEquals("pad", WindowUtil.getDeviceType(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aQqVersionWithABuildSuffixIsNotSupportedInsteadOfCrashing() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // With the non-numeric suffix the check must return false; a thrown exception would fail
        // the test instead.
        qq.versionName = "4.7.2-beta";
        shadowOf(context.getPackageManager()).installPackage(qq);
        assertFalse(AppCheckUtil.isQqSupported(context));
        // Installing again under the same package name replaces the registered info, so the second
        // check sees the plain version.
        qq.versionName = "4.7.2";
        shadowOf(context.getPackageManager()).installPackage(qq);
        assertTrue(AppCheckUtil.isQqSupported(context));
    }
}
