/*
 * Covers how AdConfigManager assembles its settings. It reads manifest meta-data and a plain asset
 * for the default channel. Gateway and CDN replies served by a MockWebServer then switch review
 * mode and anti-addiction skipping, store the review flag in prefs, and override timing, banner
 * and scene values. It also stores a changed city and refetches, and replaces one channel with the
 * source read from a referrer content provider. Fetches run off the test thread and report through
 * a callback that counts down a latch. tearDown reloads meta-data and config and replaces
 * HtApiClient.INSTANCE, so the next test starts from the manifest state.
 */
package com.ht.adsdk.core.config;

import testsupport.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adsdk.PrefsUtils;
import adsdk.UrlConfig;
import api.client.HtApiClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
        Gateway.pointAt(server);
        AdConfigManager.reviewing = false;
        AdConfigManager.skipAntiAddict = false;
        // Reloaded for each test because tests overwrite static fields such as channel.
        AdConfigManager.loadMetaData(app);
    }

    @After
    public void tearDown() throws Exception {
        UrlConfig.gatewayBaseUrl = null;
        HtApiClient.INSTANCE = new HtApiClient();
        AdConfigManager.reviewing = false;
        AdConfigManager.skipAntiAddict = false;
        AdConfigManager.loadMetaData(app);
        // Rebuilds adUnitIdConfig from the asset, undoing the values that server replies wrote.
        AdConfigManager.refreshConfig(app);
        server.shutdown();
    }

    @Test
    public void configComesFromManifestAndPlainAsset() {
        assertEquals("com.game.host.GameActivity", AdConfigManager.mainActivity);
        assertEquals("CHANNEL_PLACEHOLDER", AdConfigManager.channel);
        assertEquals(Long.valueOf(10000L), AdConfigManager.htAppId);
        assertEquals(Integer.valueOf(1), AdConfigManager.companyCode);
        assertEquals("RIGHT", AdConfigManager.privacyAlign);

        // Unit ids and layout values appear only once refreshConfig reads this channel's asset.
        AdConfigManager.refreshConfig(app);

        AdUnitIdConfig config = AdConfigManager.adUnitIdConfig;
        assertEquals("placeholder-reward-unit", config.getRewardUnitId());
        assertEquals("placeholder-interfull-unit", config.getFullVideoUnitId());
        assertEquals("placeholder-feed-unit", config.getNativeExpressId());
        assertEquals("placeholder-selfrender-unit", config.getMediaUnitId());
        assertEquals("BOTTOM", config.getBannerPos());
        assertEquals(Integer.valueOf(8), config.getBannerDelay());
        assertEquals(Integer.valueOf(20), config.getNativeMargin());
        assertEquals(Integer.valueOf(20), config.getInsertCoolDown());
        assertEquals(3.0, config.getNativeShowDelay(), 0.0);
        assertFalse(config.isBannerWrapContent());
        // In the asset's scene JSON, scene "1" maps its key "1" to 4.
        assertEquals(4, config.getConfigJson().optJSONObject("1").optInt("1"));
    }

    @Test
    public void missingOrUnreadableAssetLeavesDefaultConfig() {
        // Any other channel reads the encrypted asset, which this build does not ship.
        AdConfigManager.channel = "dev";
        // A channel whose asset is missing, and a null channel, both yield a config with null
        // fields rather than an error.
        AdUnitIdConfig config = AdConfigManager.loadAdUnitConfig(app);
        assertNull(config.getRewardUnitId());
        assertNull(config.getConfigJson());
        assertNull(config.getTimerDelay());

        AdConfigManager.channel = null;
        assertNull(AdConfigManager.loadAdUnitConfig(app).getBannerUnitId());
    }

    @Test
    public void gatewayConfigSetsReviewSkipAntiAddictAndTiming() throws Exception {
        AdConfigManager.refreshConfig(app);
        // adExtraConfig and adSceneConfig are JSON strings inside the JSON, hence the double
        // escaping. timingInterPeriod 45 becomes the timer delay.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"KEY_REVIEWING\":true,"
                + "\"KEY_SKIP_ANTI_ADDICT\":true,\"timingInterPeriod\":45,"
                + "\"adExtraConfig\":\"{\\\"bannerPos\\\":\\\"TOP\\\"}\","
                + "\"adSceneConfig\":\"{\\\"5\\\":{\\\"1\\\":9}}\"}}"));

        CountDownLatch done = new CountDownLatch(1);
        // The reply is handled on another thread, and the latch waits up to 10 s for the callback.
        AdConfigManager.fetchConfig(app, done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/track/getConfig", request.getPath());
        String body = request.getBody().readUtf8();
        // The POST form carries the appId and channel read from meta-data.
        assertTrue(body, body.contains("appId=10000") && body.contains("channel=CHANNEL_PLACEHOLDER"));

        assertTrue(AdConfigManager.reviewing);
        assertTrue(AdConfigManager.skipAntiAddict);
        assertTrue(PrefsUtils.getBoolean(app, "KEY_REVIEWING", false));
        assertEquals(Integer.valueOf(45), AdConfigManager.adUnitIdConfig.getTimerDelay());
        assertEquals("TOP", AdConfigManager.adUnitIdConfig.getBannerPos());
        assertEquals(9, AdConfigManager.adUnitIdConfig.getScenes().optJSONObject("5").optInt("1"));
    }

    @Test
    public void cdnConfigIsReadFromChannelAndAppIdPath() throws Exception {
        AdConfigManager.refreshConfig(app);
        // reviewing is set true first, so the CDN reply's false can be seen to clear it.
        // timingAdModel 0 becomes the timer switch.
        AdConfigManager.reviewing = true;
        server.enqueue(new MockResponse().setBody(
                "{\"KEY_REVIEWING\":false,\"KEY_SKIP_ANTI_ADDICT\":true,\"timingAdModel\":0}"));

        CountDownLatch done = new CountDownLatch(1);
        AdConfigManager.fetchCdnConfig(app, done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/gmconfig/CHANNEL_PLACEHOLDER_10000.json", request.getPath());
        assertFalse(AdConfigManager.reviewing);
        assertTrue(AdConfigManager.skipAntiAddict);
        assertEquals(Integer.valueOf(0), AdConfigManager.adUnitIdConfig.getTimerSwitch());
    }

    @Test
    public void failedGatewayAnswerMarksReviewingOnlyWhenAsked() throws Exception {
        AdConfigManager.refreshConfig(app);
        // Two failing replies are queued in order: code 500 in the body, then an HTTP 503.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"data\":null}"));
        server.enqueue(new MockResponse().setResponseCode(503));

        CountDownLatch first = new CountDownLatch(1);
        // With the last argument false, the failure leaves reviewing false.
        AdConfigManager.fetchRemoteConfig(app, first::countDown, false);
        assertTrue(first.await(10, TimeUnit.SECONDS));
        assertFalse(AdConfigManager.reviewing);

        CountDownLatch second = new CountDownLatch(1);
        // With true, the failure sets reviewing and also stores it in prefs.
        AdConfigManager.fetchRemoteConfig(app, second::countDown, true);
        assertTrue(second.await(10, TimeUnit.SECONDS));
        assertTrue(AdConfigManager.reviewing);
        assertTrue(PrefsUtils.getBoolean(app, "KEY_REVIEWING", false));
    }

    @Test
    public void newCityIsStoredAndRefetchesTheConfig() throws Exception {
        AdConfigManager.refreshConfig(app);
        // The stored city differs from the one the zone service returns, so updateCity treats the
        // answer as new.
        PrefsUtils.putString(app, "KEY_CITY", "Hangzhou");
        AdConfigManager.cityServiceUrl = server.url("/zone").toString();
        server.enqueue(new MockResponse().setBody("{\"data\":{\"city\":\"Beijing\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"KEY_REVIEWING\":true}}"));
        try {
            // Asks the zone URL first, then refetches the gateway config with city=Beijing. That
            // reply turns reviewing on.
            AdConfigManager.updateCity(app, true);
            assertEquals("/zone", server.takeRequest(10, TimeUnit.SECONDS).getPath());
            RecordedRequest refetch = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("/track/getConfig", refetch.getPath());
            assertTrue(refetch.getBody().readUtf8().contains("city=Beijing"));
            // The refetch is applied asynchronously, so reviewing is polled for up to about 5 s.
            for (int i = 0; i < 100 && !AdConfigManager.reviewing; i++) {
                Thread.sleep(50);
            }
            assertTrue(AdConfigManager.reviewing);
            assertEquals("Beijing", PrefsUtils.getString(app, "KEY_CITY", null));
        } finally {
            // cityServiceUrl is a static field, so it is restored in finally whatever the outcome.
            AdConfigManager.cityServiceUrl = "https://api.bilibili.com/x/web-interface/zone";
        }
    }

    @Test
    public void kuaishouChannelIsReplacedByTheMarketReferrerSource() {
        // The provider is registered under the authority that the channel reader queries.
        Robolectric.setupContentProvider(ReferrerProvider.class, "com.xiaomi.market.provider.DirectMailProvider");
        AdConfigManager.channel = "kuaishou";
        // The referrer is URL-decoded into a query string, and its source value becomes the new
        // channel.
        AdConfigManager.initChannel(app);
        assertEquals("kuaishou_sub7", AdConfigManager.channel);
    }

    /** The market app's referrer provider as the channel reader queries it. */
    public static class ReferrerProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "package_name", "referrer"});
            // One row in the columns the reader uses. The referrer value is URL-encoded, with
            // source and campaign as its decoded keys.
            cursor.addRow(new Object[]{1, "com.melterel.cjpy3d.mi", "source%3Dkuaishou_sub7%26campaign%3Dx"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
