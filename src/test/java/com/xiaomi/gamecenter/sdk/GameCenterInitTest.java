package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import app.device2.SdkInitializer;
import app.zenvario.HeartBeatReporter;
import sdk.stat.model.SdkDataReporter;
import zenvario.AntiSettings;

@RunWith(RobolectricTestRunner.class)
public class GameCenterInitTest {
    private static final String APP_ID = "2882303761520000001";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        SdkInitializer.baseUrl = server.url("/").toString().replaceAll("/$", "");
        MiSdkContext.sdkConfig = null;
        SdkDataReporter.initialized = false;
        AntiSettings.antiEnabled = false;
        AntiSettings.dailyLimit = 0;
        HeartBeatReporter.REPORT_SWITCH = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void initFromAds(String appId, String appKey) {
        AdUnitIdConfig config = new AdUnitIdConfig();
        config.setAppId(appId);
        config.setAppName(appKey);
        AdConfigManager.adUnitIdConfig = config;
        AdController.getInstance().initMiMo(RuntimeEnvironment.getApplication(), null);
    }

    private static boolean openReportSent() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneTrack")) {
            if (item.msg.startsWith("track EVENT_OPEN") && item.msg.contains("\"dev_appid\":\"" + APP_ID + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initFromAdsStartsTheSdkOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"retCode\":200,\"visitor\":true,\"addiction\":true,"
                + "\"openSmallJar\":true,\"workdayDuration\":\"5400000\","
                + "\"realNameParamConfigDTO\":{\"reportSwitch\":1,\"reportInterval\":30}}"));

        initFromAds(APP_ID, "5412000000001");

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/sdkservice/api/sdkconfig/init/v2", request.getPath());
        assertEquals(APP_ID, new JSONObject(request.getBody().readUtf8()).getString("devAppId"));
        for (int i = 0; i < 100 && (AntiSettings.dailyLimit == 0 || !openReportSent()); i++) {
            Thread.sleep(50);
        }
        assertEquals(5400000L, AntiSettings.dailyLimit);
        assertTrue(AntiSettings.antiEnabled && AntiSettings.timeLimitOn);
        assertTrue(HeartBeatReporter.REPORT_SWITCH);
        assertEquals(30000, HeartBeatReporter.heartBeatInterval);
        assertTrue(openReportSent());
        assertEquals(APP_ID, OooO00o_2.OooO.OooOOo());
        assertTrue(MiSdkContext.getInstance().getAccountAdapter().isInitialized());

        initFromAds("1", "2");

        assertEquals(APP_ID, OooO00o_2.OooO.OooOOo());
        assertEquals(1, server.getRequestCount());
    }
}
