/*
 * Checks that getGatewayUrl chooses a host by channel before env. Channel "run_x" gets the portal
 * host even with env 2, while channel "mi" picks between the two gateway hosts by env 1 or 2.
 */
package adsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UrlConfigTest {

    @Test
    public void gatewayHostFollowsChannelThenEnv() {
        assertEquals("portal.example", UrlConfig.getGatewayUrl(2, "run_x"));
        assertEquals("gateway-b.example", UrlConfig.getGatewayUrl(2, "mi"));
        assertEquals("gateway-a.example", UrlConfig.getGatewayUrl(1, "mi"));
    }
}
