/*
 * Launches SplashActivity against a MockWebServer that answers both the gateway's remote config
 * and the IP-city lookup, then follows the app into GameActivity. It checks the handoff: the
 * splash swallows Back, opens the game and finishes, the city lookup leads to another config
 * fetch, and the game activity becomes AdController's activity with the banner and refresh timer
 * running. setUp resets SdkInitializer's once-a-process flag by reflection and redirects both
 * URLs, and tearDown destroys both activities and restores the URLs.
 */
package app.startup;

import testsupport.Gateway;

import static testsupport.Waits.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.game.host.GameActivity;
import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.wrapper.BannerAdController;
import adsdk.PrefsUtils;
import adsdk.SdkInitializer;
import adsdk.UrlConfig;
import api.client.HtApiClient;
import app.ads.AdController;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Saved when the class loads so tearDown can restore the real city URL after setUp replaces
     * it.
     */
    private static final String CITY_SERVICE_URL = AdConfigManager.cityServiceUrl;
    private MockWebServer server;
    private ActivityController<GameActivity> game;
    private ActivityController<SplashActivity> splash;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // the gateway's remote config (not under review) and the IP-city service
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths under /zone answer the city lookup. Every other path gets a config
                // envelope whose data is a JSON string with KEY_REVIEWING false.
                if (request.getPath().startsWith("/zone")) {
                    return new MockResponse().setBody("{\"data\":{\"city\":\"Hangzhou\"}}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":\"{\\\"KEY_REVIEWING\\\":false}\"}");
            }
        });
        server.start();
        Gateway.pointAt(server);
        // Only this test points the city lookup here; tearDown puts CITY_SERVICE_URL back.
        AdConfigManager.cityServiceUrl = server.url("/zone").toString();
        // a new process: the start runs once a process
        Field started = SdkInitializer.class.getDeclaredField("started");
        started.setAccessible(true);
        ((AtomicBoolean) started.get(null)).set(false);
    }

    @After
    public void tearDown() throws Exception {
        if (game != null) {
            // Activities are torn down in lifecycle order. game stays null if the test stopped
            // before building it.
            game.pause().stop().destroy();
        }
        splash.pause().stop().destroy();
        UrlConfig.gatewayBaseUrl = null;
        AdConfigManager.cityServiceUrl = CITY_SERVICE_URL;
        server.shutdown();
    }

    @Test
    public void launchOpensTheGameAndStartsTheAdSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Read before launch so the enter-app counter can be checked to rise by exactly one.
        long timesBefore = PrefsUtils.getLong(app, SdkInitializer.KEY_ENTER_APP_TIMES, 0L);
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Focus is given by hand so the splash sees its window as focused.
        splash.get().onWindowFocusChanged(true);
        assertFalse("Back is swallowed", splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        Intent next = null;
        // Up to 100 rounds with 50 ms sleeps, about 5 s, draining the looper each round.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The start is read from the application's shadow, not from the splash activity's.
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the game's activity is opened", next);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the launch screen is left", splash.get().isFinishing());
        // the city is looked up once; a new city asks for the config again
        waitUntil(() -> "Hangzhou".equals(AdConfigManager.city));
        // Three requests: the config, the city lookup, and the second config fetch once the city
        // is known.
        waitUntil(() -> server.getRequestCount() == 3);

        // The captured intent builds the real GameActivity, which AdController must then hold as
        // its activity.
        game = Robolectric.buildActivity(GameActivity.class, next).setup();
        AdController controller = AdController.getInstance();
        assertSame(game.get(), controller.getActivity());
        assertEquals(Long.valueOf(timesBefore + 1), Ads.getEnterAppTimes());

        // the banner's first load comes after its delay (at least 5 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        BannerAdController banner = (BannerAdController) controller.getBannerController();
        // The banner container is attached directly to the game window's decor view.
        assertSame(game.get().getWindow().getDecorView(), banner.container.getParent());
        assertEquals("the banner shows its ad", 1, banner.container.getChildCount());

        // the refresh timer ticks every 5 s while the game is visible
        Thread.sleep(5600);
        assertTrue(AdState.tickCount >= 1);
    }
}
