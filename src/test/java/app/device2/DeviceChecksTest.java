package app.device2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFiveInchPhoneIsAMobile() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("mobile", WindowUtil.getDeviceType(context));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void aTenInchScreenIsAPad() {
        assertEquals("pad", WindowUtil.getDeviceType(RuntimeEnvironment.getApplication()));
    }
}
