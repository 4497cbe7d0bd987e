/*
 * Starts the SDK the way the ad module does and checks everything that one start sets up. setUp
 * points the init endpoint at a local MockWebServer and clears the static state the start fills
 * in. It also installs a default uncaught-exception handler that records whatever is handed to it.
 * The test enqueues one config reply, starts the SDK, then polls the settings and the OneTrack
 * log, because that work finishes off the test thread. A second start with other keys must change
 * nothing and send no request.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdController;
import app.config2.CrashReporter;
import app.device2.ForegroundListenerManager;
import app.device2.LogFileWriter;
import app.device2.SdkInitializer;
import app.util.AppState;
import app.util3.NoticeHelper;
import app.zenvario.HeartBeatReporter;
import sdk.stat.model.SdkDataReporter;
import zenvario.AntiSettings;

@RunWith(RobolectricTestRunner.class)
public class GameCenterInitTest {
    private static final String APP_ID = "2882303761520000001";

    private MockWebServer server;
    private Thread.UncaughtExceptionHandler hostHandler;
    private Throwable handedOn;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        SdkInitializer.baseUrl = server.url("/").toString().replaceAll("/$", "");
        // These statics live as long as the JVM, so each is put back to the value a first start
        // would see; the asserts below depend on them starting at null, false or zero.
        MiSdkContext.sdkConfig = null;
        SdkDataReporter.initialized = false;
        AntiSettings.antiEnabled = false;
        AntiSettings.dailyLimit = 0;
        HeartBeatReporter.REPORT_SWITCH = false;
        AppState.applicationContext = null;
        ForegroundListenerManager.getInstance().application = null;
        NoticeHelper.instance = null;
        CrashReporter.logEnabled = true;
        // The host handler is saved and replaced by a recorder, so the test can later tell whether
        // the handler installed by the SDK passes a crash on.
        hostHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn = e);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Restores the host handler so the recorder does not carry over into other tests.
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
    }

    /**
     * The app id and key go into the AdUnitIdConfig that AdController reads when it starts the
     * SDK.
     */
    private static void initFromAds(String appId, String appKey) {
        AdUnitIdConfig config = new AdUnitIdConfig();
        config.setAppId(appId);
        config.setAppSecret(appKey);
        AdConfigManager.adUnitIdConfig = config;
        AdController.getInstance().initMiMo(RuntimeEnvironment.getApplication(), null);
    }

    private static boolean openReportSent() {
        return tracked("track EVENT_OPEN", "\"dev_appid\":\"" + APP_ID + "\"");
    }

    private static boolean patchEndSent() {
        return tracked("track EVENT_UPDATE", "\"num\":8102");
    }

    /**
     * Scans every log line Robolectric captured under the OneTrack tag for one that starts with
     * the event and contains the fragment; because matching is by substring, the callers include
     * the JSON quotes around the app id.
     */
    private static boolean tracked(String event, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneTrack")) {
            if (item.msg.startsWith(event) && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initFromAdsStartsTheSdkOnce() throws Exception {
        // With this reply, workdayDuration 5400000 is kept as is as the daily limit, while
        // reportInterval 30 is multiplied to a heartbeat interval of 30000.
        server.enqueue(new MockResponse().setBody("{\"retCode\":200,\"visitor\":true,\"addiction\":true,"
                + "\"openSmallJar\":true,\"workdayDuration\":\"5400000\","
                + "\"realNameParamConfigDTO\":{\"reportSwitch\":1,\"reportInterval\":30}}"));

        initFromAds(APP_ID, "5412000000001");

        // Blocks for up to 10 seconds; a null result means the start never reached the server.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/sdkservice/api/sdkconfig/init/v2", request.getPath());
        assertEquals(APP_ID, new JSONObject(request.getBody().readUtf8()).getString("devAppId"));
        // Polls up to 100 times at 50 ms, about 5 seconds, until the limit is applied and both
        // events are logged; if the wait runs out, the asserts below report what is missing.
        for (int i = 0; i < 100 && (AntiSettings.dailyLimit == 0 || !openReportSent() || !patchEndSent()); i++) {
            Thread.sleep(50);
        }
        assertEquals(5400000L, AntiSettings.dailyLimit);
        assertTrue(AntiSettings.antiEnabled && AntiSettings.timeLimitOn);
        assertTrue(HeartBeatReporter.REPORT_SWITCH);
        assertEquals(30000, HeartBeatReporter.heartBeatInterval);
        assertTrue(openReportSent());
        // The hot-patch start reported its failed end (no patch here).
        assertTrue(patchEndSent());
        assertEquals(APP_ID, OooO00o_2.OooO.OooOOo());
        assertTrue(MiSdkContext.getInstance().getAccountAdapter().isInitialized());
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppState.getApplicationContext());
        assertSame(app, ForegroundListenerManager.getInstance().application);
        assertNotNull(NoticeHelper.getInstance());
        // A registered network callback shows that the start began watching connectivity.
        assertFalse(shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkCallbacks().isEmpty());
        // Calls whatever default handler is installed now, which the start has replaced; the crash
        // reaching handedOn shows it is passed on to the saved handler, and the crashLog file
        // shows it was also written.
        RuntimeException crash = new IllegalStateException("game crashed");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn);
        assertTrue(LogFileWriter.readLog(app.getFilesDir() + "/crashLog").contains("game crashed"));

        // A second start with different keys is ignored: the app id stays the same and the server
        // still counts one request.
        initFromAds("1", "2");

        assertEquals(APP_ID, OooO00o_2.OooO.OooOOo());
        assertEquals(1, server.getRequestCount());
    }
}
