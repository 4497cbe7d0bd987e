/*
 * Checks that the ChannelChecks gates and ComplexAdConfig read the static fields of
 * AdConfigManager each time they are called. Because of this, assigning channel, unzipDataType or
 * forceAgreePrivacy between asserts changes the answers with no reload. setUp loads the manifest
 * metadata and refreshes the config before each test. tearDown loads the metadata again so that a
 * channel set by one test does not carry into the next.
 */
package adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ht.adsdk.core.config.AdConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelChecksTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfigManager.loadMetaData(app);
        AdConfigManager.refreshConfig(app);
    }

    @After
    public void tearDown() {
        AdConfigManager.loadMetaData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void gatesFollowTheConfiguredChannel() {
        // the manifest's channel
        assertTrue(ChannelChecks.isNotGreenChannel());
        assertTrue(ChannelChecks.isAdEnabled());
        assertTrue(ChannelChecks.isAllowedChannel());

        // From here each assert runs against the channel string assigned just above it, not the
        // manifest's channel.
        AdConfigManager.channel = "green";
        assertFalse(ChannelChecks.isNotGreenChannel());
        assertFalse(ChannelChecks.isAdEnabled());
        assertFalse(ChannelChecks.isPermittedChannel());
        // With unzipDataType 2, isAdEnabled turns true even on the green channel. It goes back to
        // 0 at once so the later channel checks see the default again.
        AdConfigManager.unzipDataType = 2;
        assertTrue(ChannelChecks.isAdEnabled());
        AdConfigManager.unzipDataType = 0;

        // The 233 channels differ: "233tfd" keeps ads on and counts as not-run, while "233leyuan"
        // turns ads off and fails both the not-run and the not-sandbox checks.
        AdConfigManager.channel = "233tfd";
        assertTrue(ChannelChecks.isAdEnabled());
        assertTrue(ChannelChecks.isNotRunChannel());
        AdConfigManager.channel = "233leyuan";
        assertFalse(ChannelChecks.isAdEnabled());
        assertFalse(ChannelChecks.isNotRunChannel());
        assertFalse(ChannelChecks.isNotSandboxChannel());

        AdConfigManager.channel = "aibox_1";
        assertFalse(ChannelChecks.isAdEnabled());
        // forceAgreePrivacy alone turns ads on for "aibox_1", which is refused without it. It is
        // reset before the next channel so it cannot mask that check.
        AdConfigManager.forceAgreePrivacy = true;
        assertTrue(ChannelChecks.isAdEnabled());
        AdConfigManager.forceAgreePrivacy = false;

        AdConfigManager.channel = "xiaomi_gc";
        // A channel that isXiaomiChannel accepts is still refused by isAllowedChannel, so the two
        // checks are independent.
        assertTrue(ChannelChecks.isXiaomiChannel());
        assertFalse(ChannelChecks.isAllowedChannel());
    }

    @Test
    public void complexAdRulesComeFromTheSceneConfig() {
        // asset sceneConfig: {"1":{"1":4,"3":1},"2":{"2":7}}
        Map<String, Integer> counters = new HashMap<>();
        counters.put("1", 3);
        // Scene "1" maps ad type 1 to 4 and leaves its counter at 3. Type 2 is absent from the
        // scene and gives 0. Type 3 maps to 1, and after those lookups the counter reads 0. An
        // unknown scene such as "9" gives 0.
        assertEquals(Integer.valueOf(4), ComplexAdConfig.resolveComplexAd("1", 1, counters));
        assertEquals(Integer.valueOf(3), counters.get("1"));
        assertEquals(Integer.valueOf(0), ComplexAdConfig.resolveComplexAd("1", 2, counters));
        assertEquals(Integer.valueOf(1), ComplexAdConfig.resolveComplexAd("1", 3, counters));
        assertEquals(Integer.valueOf(0), counters.get("1"));
        assertEquals(Integer.valueOf(0), ComplexAdConfig.resolveComplexAd("9", 1, counters));
    }
}
