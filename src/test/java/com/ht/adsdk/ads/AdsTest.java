/*
 * Exercises the game-facing static Ads calls on top of AdController. setUp gives each ad kind its
 * own unit id, fixes the cooldown, count and scene rules, and starts the SDK. It then uses
 * reflection to zero Ads' private static counters and clears AdState and the ALTest1 result lists,
 * because these statics outlive each test. Each test starts a GameActivity, calls one Ads method
 * and idles the main looper. It then reads which controller's ad was created and destroyed, what
 * AdState recorded, which request ids ALTest1 lists as failed or rewarded, and what the gateway
 * received.
 */
package com.ht.adsdk.ads;

import testsupport.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import com.android.wathl.ALTest1;
import com.game.host.GameActivity;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;
import com.ht.adsdk.core.config.AdUnitIdConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ads.wrapper.BannerAdController;
import ads.wrapper.InterstitialAdController;
import adsdk.UrlConfig;
import api.client.HtApiClient;
import app.ads.AdController;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The four unit ids differ, so an assertion on getUnitId tells which unit a controller loaded.
     */
    private static final String REWARD = "00000000000000000000000000000001";
    private static final String INSERT = "00000000000000000000000000000002";
    private static final String FULL = "00000000000000000000000000000003";
    private static final String BANNER = "00000000000000000000000000000004";

    private MockWebServer server;
    private ActivityController<GameActivity> game;
    private AdController controller;

    @Before
    public void setUp() throws Exception {
        server = Gateway.answeringEmptySuccess();
        Application app = RuntimeEnvironment.getApplication();
        controller = AdController.getInstance();
        controller.initSdk(app);
        AdUnitIdConfig config = AdConfigManager.adUnitIdConfig;
        config.setAppId("mimo-app");
        config.setAppSecret("mimo-key");
        config.setRewardUnitId(REWARD);
        config.setInsertUnitId(INSERT);
        config.setInterFullUnitId(FULL);
        config.setBannerUnitId(BANNER);
        // The insert and full-video ad types, 4 and 1, are the codes later read back from
        // AdState.currentAdCode.
        config.setInsertAdType(4);
        config.setFullVideoAdType(1);
        // With a skip count of 1, the first reward call of a session fails, as the reward tests
        // expect.
        config.setSkipRewardCount(1);
        // This 30 s cooldown is what blocks the second showInsert even after lastShowTime is
        // cleared.
        config.setInsertCoolDownSecond(30);
        config.setRewardFirstInsert(false);
        config.setRewardFirstFullVideo(false);
        config.setRewardTimingInsert(0);
        config.setSceneCoolDownSecond(0);
        // Scene "5" maps to {"1":1}, so triggerScene("5") shows the full video with ad code 1.
        config.setSceneConfig(new JSONObject("{\"5\":{\"1\":1}}"));
        AdConfigManager.reviewing = false;
        AdConfigManager.skipAntiAddict = true;
        controller.initMiMo(app, null);
        // a new game process: the game-facing counters start at zero
        for (String name : Arrays.asList("lastShowTime", "insertCount", "fullVideoCount", "rewardVideoCount", "lastTriggerTime")) {
            // setStatic writes the 0 as an int or a long, matching each field's declared type.
            setStatic(name, 0);
        }
        ((Map<?, ?>) getStatic("triggerSceneMap")).clear();
        AdState.lastInsertShowTime = 0;
        AdState.showingCount.set(0);
        ALTest1.rewarded.clear();
        ALTest1.failed.clear();
    }

    @After
    public void tearDown() throws Exception {
        if (game != null) {
            game.pause().stop().destroy();
        }
        AdConfigManager.reviewing = false;
        UrlConfig.gatewayBaseUrl = null;
        server.shutdown();
    }

    private void startGame() throws InterruptedException {
        game = Robolectric.buildActivity(GameActivity.class).setup();
        // the session preloads the reward video from its own thread
        Thread.sleep(200);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times at 20 ms, about two seconds, then returns without failing. The
        // caller's assertion reports the timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static void setStatic(String name, long value) throws Exception {
        Field f = Ads.class.getDeclaredField(name);
        f.setAccessible(true);
        if (f.getType() == int.class) f.setInt(null, (int) value); else f.setLong(null, value);
    }

    private static Object getStatic(String name) throws Exception {
        Field f = Ads.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static ArrayList<Object> args(int type, String id) {
        // A mutable list holding the ad type and a request id. ALTest1 records that id as failed
        // or rewarded.
        return new ArrayList<>(Arrays.asList(type, id));
    }

    @Test
    public void showInsertShowsTheInsertUnitThenCoolsDown() throws Exception {
        startGame();
        Ads.showInsert();
        idle();
        InterstitialAdController insert = (InterstitialAdController) controller.rewardAd;
        assertEquals(Integer.valueOf(4), AdState.currentAdCode);
        assertEquals(INSERT, insert.interstitialAd.getUnitId());
        // A destroyed ad shows it was shown and closed within the idle, and showingCount back at 0
        // shows that none is still open.
        assertTrue("shown and closed", insert.interstitialAd.isDestroyed());
        assertEquals(0, AdState.showingCount.get());

        Object shown = insert.interstitialAd;
        // Clearing lastShowTime removes Ads' own spacing, so only the 30 s insert cooldown can
        // stop this call. The same ad object afterwards shows that it did.
        setStatic("lastShowTime", 0);
        Ads.showInsert();
        idle();
        assertSame("within the 30 s cooldown nothing is shown", shown, insert.interstitialAd);

        // show, click and close are posted each on its own thread: find the show among them
        String form = "";
        // At most three requests are read: the show, the click and the close. Reading stops at the
        // one carrying event=INSERT_show, and form keeps its body for the last check.
        for (int i = 0; i < 3 && !form.contains("event=INSERT_show"); i++) {
            RecordedRequest event = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue(event.getPath().startsWith("/track/event"));
            form = event.getBody().readUtf8();
        }
        assertTrue(form, form.contains("event=INSERT_show") && form.contains("placementId=" + INSERT));
    }

    @Test
    public void showFullVideoShowsTheFullVideoUnit() throws Exception {
        startGame();
        Ads.showFullVideo();
        idle();
        InterstitialAdController full = (InterstitialAdController) controller.fullScreenAd;
        assertEquals(Integer.valueOf(1), AdState.currentAdCode);
        assertEquals(FULL, full.interstitialAd.getUnitId());
        assertTrue(full.interstitialAd.isDestroyed());
    }

    @Test
    public void idleAdIsDueOnlyAfterTheTimingPeriod() throws Exception {
        // With a 15 s period and timing ad type 1, each refreshAds here counts as 5 s of idle. Two
        // calls, 10 s, show nothing. The third, 15 s, shows the full video. The fourth finds the
        // count restarted.
        AdConfigManager.adUnitIdConfig.setTimingInterPeriod(15);
        AdConfigManager.adUnitIdConfig.setTimingAdType(1);
        startGame();
        InterstitialAdController full = (InterstitialAdController) controller.fullScreenAd;
        controller.refreshAds();
        controller.refreshAds();
        idle();
        assertNull("10 s idle: nothing yet", full.interstitialAd);
        controller.refreshAds();
        idle();
        assertEquals("15 s idle: the timed ad", FULL, full.interstitialAd.getUnitId());
        Object shown = full.interstitialAd;
        controller.refreshAds();
        idle();
        assertSame("the idle count starts again", shown, full.interstitialAd);
    }

    @Test
    public void aMediaRefreshIntervalUnderOneTickLeavesTheRefreshRunning() throws Exception {
        // A refresh interval of 0 must not stop the express refresh. It stays configured, and one
        // refreshAds moves tickCount on by exactly one.
        AdConfigManager.adUnitIdConfig.setSelfRenderRefreshSecond(0);
        startGame();
        assertTrue(controller.expressAd.isConfigured());
        long ticks = AdState.tickCount;
        controller.refreshAds();
        assertEquals(ticks + 1, AdState.tickCount);
    }

    @Test
    public void showRewardVideoFailsUntilTheMinCountAndWhenTooSoonThenRewardsTheGame() throws Exception {
        startGame();
        // "first" fails on the skip count, and "too-soon" fails because it follows at once. With
        // lastShowTime cleared, "third" is rewarded, and rewardShowCount is back at 0 after the
        // idle.
        Ads.showRewardVideo(args(1, "first"));
        Ads.showRewardVideo(args(1, "too-soon"));
        setStatic("lastShowTime", 0);
        Ads.showRewardVideo(args(1, "third"));
        idle();
        assertEquals(Arrays.asList("first", "too-soon"), ALTest1.failed);
        assertEquals(Arrays.asList("third"), ALTest1.rewarded);
        assertEquals(0, AdState.rewardShowCount.get());
    }

    @Test
    public void showRewardVideoWithAnEmptyUnitIdShowsNothing() throws Exception {
        // With an empty reward unit no video is available. "one" fails on the skip count, and
        // "two" is neither failed nor rewarded.
        AdConfigManager.adUnitIdConfig.setRewardUnitId("");
        startGame();
        Ads.showRewardVideo(args(1, "one"));
        setStatic("lastShowTime", 0);
        Ads.showRewardVideo(args(1, "two"));
        idle();
        assertFalse(controller.getVideoController().isAvailable());
        assertEquals(Arrays.asList("one"), ALTest1.failed);
        assertTrue(ALTest1.rewarded.isEmpty());
    }

    @Test
    public void showBannerLoadsTheBannerIntoTheGameWindow() throws Exception {
        startGame();
        Ads.showBanner();
        idle();
        BannerAdController banner = (BannerAdController) controller.getBannerController();
        // The banner container is attached straight to the game window's decor view and holds one
        // ad view.
        assertSame(game.get().getWindow().getDecorView(), banner.container.getParent());
        assertEquals(1, banner.container.getChildCount());
    }

    @Test
    public void triggerSceneShowsTheSceneRuleAdType() throws Exception {
        startGame();
        Ads.triggerScene("5");
        InterstitialAdController full = (InterstitialAdController) controller.fullScreenAd;
        // The scene's ad appears asynchronously, so the looper is idled until the full video
        // exists.
        idleUntil(() -> full.interstitialAd != null);
        assertEquals(Integer.valueOf(1), AdState.currentAdCode);
        assertEquals(FULL, full.interstitialAd.getUnitId());
    }

    @Test
    public void showComplexAdChainsTheInsertAfterTheFullVideo() throws Exception {
        startGame();
        // showComplexAd(2) shows the full video and then, once it closes, the insert. Both are
        // destroyed after a single idle.
        Ads.showComplexAd(2);
        idle();
        InterstitialAdController full = (InterstitialAdController) controller.fullScreenAd;
        InterstitialAdController insert = (InterstitialAdController) controller.rewardAd;
        assertTrue(full.interstitialAd.isDestroyed());
        assertTrue("the insert follows when the full video closes", insert.interstitialAd.isDestroyed());
    }

    @Test
    public void exitAsksTheGameCenterAndEndsTheProcessOnConfirm() throws Exception {
        startGame();
        // exit returns true and shows a dialog. Its positive button kills the process, which
        // ShadowProcess records instead of ending the test JVM.
        assertTrue(Ads.exit(game.get()));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void getChannelIsTheManifestChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The expected value comes from the manifest's channel meta-data, so the test holds
        // whatever channel a build carries.
        String channel = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        assertEquals(channel, Ads.getChannel());
    }
}
