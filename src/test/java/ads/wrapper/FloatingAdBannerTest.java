package ads.wrapper;

import testsupport.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.host.GameActivity;
import com.ht.adsdk.core.config.AdConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adsdk.UrlConfig;
import api.client.HtApiClient;
import app.ads.AdController;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

@RunWith(RobolectricTestRunner.class)
public class FloatingAdBannerTest {
    private MockWebServer server;
    private ActivityController<GameActivity> game;

    @Before
    public void setUp() throws Exception {
        server = Gateway.answeringEmptySuccess();
        Application app = RuntimeEnvironment.getApplication();
        AdController.getInstance().initSdk(app);
        AdConfigManager.reviewing = false;
        AdConfigManager.skipAntiAddict = true;
    }

    @After
    public void tearDown() throws Exception {
        if (game != null) {
            game.pause().stop().destroy();
        }
        UrlConfig.gatewayBaseUrl = null;
        server.shutdown();
    }

    @Test
    public void thePrivacyEntryOnTheGameOpensTheCompanysPrivacyPage() {
        game = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        Button privacy = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof Button) {
                privacy = (Button) decor.getChildAt(i);
            }
        }
        assertNotNull("the privacy entry floats over the game", privacy);

        privacy.performClick();
        Intent page = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // meta-data COMPANY_CODE 1
        assertEquals("https://y.adnet-a.example/web/ht", page.getDataString());
    }
}
