/*
 * Checks the hot splash. With the ad SDK started against a MockWebServer gateway and activeCount
 * at zero, a GameActivity that is stopped for over a second and resumed starts HTSplashActivity.
 * With a splash unit id, the splash shows one ad view in its content and finishes after a few
 * seconds of looper time. With an empty id, it finishes at once with nothing shown. setUp edits
 * adUnitIdConfig between initSdk and initMiMo.
 */
package com.ht.adsdk;

import testsupport.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.game.host.GameActivity;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;
import com.ht.adsdk.core.config.AdUnitIdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import adsdk.UrlConfig;
import api.client.HtApiClient;
import app.ads.AdController;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HTSplashActivityTest {
    private MockWebServer server;
    private ActivityController<GameActivity> game;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Gateway.pointAt(server);
        Application app = RuntimeEnvironment.getApplication();
        AdController.getInstance().initSdk(app);
        AdUnitIdConfig config = AdConfigManager.adUnitIdConfig;
        config.setAppId("mimo-app");
        config.setAppSecret("mimo-key");
        config.setEnterAdType(2);
        // Review mode is off and the anti-addiction step is skipped for these tests.
        AdConfigManager.reviewing = false;
        AdConfigManager.skipAntiAddict = true;
        AdController.getInstance().initMiMo(app, null);
        // a new process: no activity of the app is visible yet
        AdState.activeCount.set(0);
    }

    @After
    public void tearDown() throws Exception {
        if (game != null) {
            game.destroy();
        }
        UrlConfig.gatewayBaseUrl = null;
        server.shutdown();
    }

    /** Sends the game to the background and back; returns the hot splash it brings up. */
    private Intent backgroundAndBack() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(GameActivity.class).setup();
        game.pause().stop();
        // More than a second of real time and two seconds of looper time pass while the game is
        // stopped, so the resume counts as a return from the background.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Activities started before this point, such as during setup, are dropped so that the next
        // one taken is the one the resume starts.
        shadowOf(app).clearNextStartedActivities();
        game.start().resume();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void returningFromTheBackgroundShowsTheSplashAdThenFinishes() throws Exception {
        AdConfigManager.adUnitIdConfig.setSplashUnitId("00000000000000000000000000000005");
        Intent intent = backgroundAndBack();
        assertNotNull("the hot splash opens", intent);
        assertEquals(HTSplashActivity.class.getName(), intent.getComponent().getClassName());

        HTSplashActivity splash = Robolectric.buildActivity(HTSplashActivity.class, intent).setup().get();
        ViewGroup container = splash.findViewById(android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of content is the ad container. One child inside it is the network's ad
        // view.
        ViewGroup adContainer = (ViewGroup) container.getChildAt(0);
        assertEquals("a network's splash ad shows", 1, adContainer.getChildCount());
        assertFalse(splash.isFinishing());

        // Four more seconds of looper time let the ad run out and the splash close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("the splash closes when its ad is done", splash.isFinishing());
    }

    @Test
    public void aSplashWithAnEmptyUnitIdFinishesWithoutAnAd() throws Exception {
        // An empty unit id loads no ad. The container stays empty and the splash is finishing
        // after one idle.
        AdConfigManager.adUnitIdConfig.setSplashUnitId("");
        Intent intent = backgroundAndBack();
        HTSplashActivity splash = Robolectric.buildActivity(HTSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup adContainer = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, adContainer.getChildCount());
        assertTrue(splash.isFinishing());
    }
}
