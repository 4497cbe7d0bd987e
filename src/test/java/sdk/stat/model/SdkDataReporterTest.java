/*
 * Drives SdkDataReporter end to end. setUp points ReportManager.reportUrl at a local server path
 * ending in '?' and resets the singletons of both ReportManager classes and ReportDatabase. It
 * then starts OneTrackReporter and SdkDataReporter with fixed channel, client, version and union
 * values, which the tests later find in the OneTrack log and in the sent query. Reports pass
 * through ReportDatabase rows on the way out. Because delivery runs on background threads, the
 * tests poll the log, the store or the server with timeouts. tearDown restores the saved URL and
 * clears the same statics.
 */
package sdk.stat.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import app.report.ReportManager;
import app.util2.XorCipher;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import reportdb.ReportDatabase;
import reportdb.StoredReport;

/**
 * A stat event reported through SdkDataReporter: OneTrack gets it with its properties, and the
 * report pipeline stores it XOR'd and sends it to the report server (a MockWebServer here).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDataReporterTest {
    /**
     * Read once when the class loads, so tearDown can restore the URL that every test overrides.
     */
    private static final String REPORT_URL = ReportManager.reportUrl;
    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The sent request path is /1px.gif followed by the query, which the first test parses.
        ReportManager.reportUrl = server.url("/1px.gif").toString() + "?";
        ReportManager.useGetMethod = false;
        // a fresh SDK start for every test
        SdkDataReporter.initialized = false;
        // Every lazily created singleton is nulled, including the database's record handle, so the
        // first event of each test sets the pipeline up again.
        ReportManager.instance = null;
        app.device2.ReportManager.instance = null;
        ReportDatabase.instance = null;
        ReportDatabase.record = null;
        context = RuntimeEnvironment.getApplication();
        OneTrackReporter.getInstance().initialize(context, "2882303761517", "3.5.0");
        SdkDataReporter.init(context, "mi_store", "client-7", "3.5.0", 1050, "union-9");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ReportManager.reportUrl = REPORT_URL;
        ReportManager.useGetMethod = false;
        SdkDataReporter.initialized = false;
        ReportManager.instance = null;
        app.device2.ReportManager.instance = null;
        ReportDatabase.instance = null;
        ReportDatabase.record = null;
    }

    /**
     * Checks the captured logs for the tag every 50 ms, up to 100 times, and returns the first
     * message containing the fragment, or null after about 5 seconds.
     */
    private static String waitForLog(String tag, String part) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
            for (ShadowLog.LogItem item : items) {
                if (item.msg.contains(part)) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void eventReachesOneTrackAndTheReportServer() throws Exception {
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(200));
        // Builder fields appear under different names on each side: code 4242 becomes num, the
        // session id becomes ex_stack in OneTrack and content in the query, extra info 8811
        // becomes fuid, and the page event id becomes msg.
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(4242)
                .setEventName(StatKeys.EventNameKeys.PAY).setSessionId("trace-of-crash")
                .setPageEventId("step-3").setExtraInfo("8811").build());

        String tracked = waitForLog("OneTrack", "track EVENT_PAY");
        assertNotNull(tracked);
        assertTrue(tracked, tracked.contains("\"num\":4242"));
        assertTrue(tracked, tracked.contains("\"ex_stack\":\"trace-of-crash\""));
        assertTrue(tracked, tracked.contains("\"fuid\":\"8811\""));
        assertTrue(tracked, tracked.contains("\"client\":\"client-7\""));

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        // The recorded path has no host, so a scheme and host are prefixed to let Uri parse the
        // query parameters.
        Uri sent = Uri.parse("http://x" + request.getPath());
        assertEquals("/1px.gif", sent.getPath());
        assertEquals("4242", sent.getQueryParameter("num"));
        assertEquals("PAY", sent.getQueryParameter("type"));
        assertEquals("xmsdk", sent.getQueryParameter("ac"));
        // channel, appKey, accountId and versionCode carry the init values from setUp (mi_store,
        // client-7, union-9 and 1050), not fields of the event.
        assertEquals("mi_store", sent.getQueryParameter("channel"));
        assertEquals("step-3", sent.getQueryParameter("msg"));
        assertEquals("trace-of-crash", sent.getQueryParameter("content"));
        assertEquals("client-7", sent.getQueryParameter("appKey"));
        assertEquals("union-9", sent.getQueryParameter("accountId"));
        assertEquals("1050", sent.getQueryParameter("versionCode"));
        // the task removes the stored row before it sends
        Thread.sleep(200);
        assertTrue(ReportDatabase.getRecord().loadAll().isEmpty());
    }

    @Test
    public void storedReportIsKeptXoredUntilFlushed() throws Exception {
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(200));
        // Event code 7 only sets the pipeline up; the request it causes is taken and discarded.
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(7).build());
        // the first event sets the pipeline up; let the uploads that start with it finish
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        Thread.sleep(500);
        // Takes every further request that arrives within 100 ms of the previous one, so none can
        // be confused later with the UPDATE report.
        while (server.takeRequest(100, TimeUnit.MILLISECONDS) != null) {
            // a report stored and sent while the start-up upload ran may go out twice
        }
        // from now on reports only go to the store
        ReportManager.useGetMethod = true;
        // Reported through the other ReportManager class, with type UPDATE and num 31.
        app.device2.ReportManager.getInstance().reportWithType(
                com.xiaomi.gamecenter.reportsdk.ReportType.UPDATE, 31, "upd", null);

        StoredReport stored = null;
        // Waits up to about 5 seconds for the first stored row.
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(50);
            List<StoredReport> rows = ReportDatabase.getRecord().loadAll();
            stored = rows.isEmpty() ? null : rows.get(0);
        }
        assertNotNull(stored);
        assertEquals("get", stored.getMethod());
        // The stored data must not show the plain query, but decrypting it with XorCipher reveals
        // num=31 and type=UPDATE.
        assertFalse(stored.getData().contains("num=31"));
        String plain = XorCipher.decryptString(stored.getData());
        assertTrue(plain, plain.contains("num=31") && plain.contains("type=UPDATE"));
        // 300 ms with no request shows nothing was sent while reports only went to the store.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(200));
        // flush sends the stored row; once the send is done the row is gone, which is checked
        // after a pause.
        ReportManager.getInstance().flush();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("31", Uri.parse("http://x" + request.getPath()).getQueryParameter("num"));
        Thread.sleep(200);
        assertTrue(ReportDatabase.getRecord().loadAll().isEmpty());
    }

    @Test
    public void getThatCannotConnectIsStoredAgainForALaterSend() throws Exception {
        // With the server shut down, every send fails to connect.
        server.shutdown();
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(55).build());
        // row 1 is the report as first stored; the task deletes it, fails to connect and stores
        // the query again
        StoredReport stored = null;
        // Up to 200 polls of 50 ms. The database may not exist until the event creates it, hence
        // the null check. Only a row with an id above 1 counts, because that is the copy stored
        // again after the failed send.
        for (int i = 0; i < 200 && stored == null; i++) {
            Thread.sleep(50);
            if (ReportDatabase.getRecord() != null) {
                for (StoredReport row : ReportDatabase.getRecord().loadAll()) {
                    if (row.getId() > 1) {
                        stored = row;
                    }
                }
            }
        }
        assertNotNull(stored);
        assertEquals("get", stored.getMethod());
        // The row stored again is still XOR'd and still carries num=55.
        assertTrue(XorCipher.decryptString(stored.getData()).contains("num=55"));
    }
}
