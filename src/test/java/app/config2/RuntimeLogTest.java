/*
 * Drives SdkLog calls through LogManager into a file under the app's files directory, then runs
 * RuntimeLogUploader on that file against a MockWebServer. setUp points NetworkClient.onlineLogUrl
 * at the mock and clears LogManager.instance so each test starts a fresh writer; tearDown undoes
 * both. The version name set on SdkInfo is written into the file and compared again at upload
 * time, which decides between sending the file and dropping it.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.xiaomi.gamecenter.sdk.log.LogManager;
import java.io.File;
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

/**
 * SdkLog lines go, encrypted, to the runtime log file; the uploader reads the file back and sends
 * its lines to the log server (a MockWebServer here).
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeLogTest {
    /**
     * Read once when the class loads, so tearDown can put the real URL back after setUp overwrites
     * it.
     */
    private static final String ONLINE_LOG_URL = NetworkClient.onlineLogUrl;
    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        NetworkClient.onlineLogUrl = server.url("/sdkservice/api/log/reportsdkonlinelog").toString();
        context = RuntimeEnvironment.getApplication();
        SdkInfo.Builder.init(context).setAppId("2882303761517").setVersionName("3.5.0");
        // Clearing the singleton makes the next SdkLog call build a writer that uses this test's
        // context and SdkInfo.
        LogManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        NetworkClient.onlineLogUrl = ONLINE_LOG_URL;
        LogManager.instance = null;
    }

    private String readFile(File file) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void sdkLogLinesAreWrittenAndUploadedFromTheFile() throws Exception {
        SdkLog.info("LoginPanel", "start_login for user 42");
        SdkLog.error("LoginPanel", "token expired");

        File dir = new File(context.getFilesDir(), LogManager.LOG_DIR);
        File logFile = null;
        // The file is written asynchronously, so the test polls up to 100 times at 50 ms, about 5
        // seconds. It waits for exactly one file with at least 7 lines; if none appears, logFile
        // stays null and the next assert fails.
        for (int i = 0; i < 100; i++) {
            File[] files = dir.listFiles();
            if (files != null && files.length == 1 && readFile(files[0]).split("\n").length >= 7) {
                logFile = files[0];
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull(logFile);
        String raw = readFile(logFile);
        // The message text is not stored in clear, while the version name is, so the uploader can
        // check the version without decoding anything.
        assertFalse(raw.contains("token expired"));
        assertTrue(raw.contains("3.5.0"));

        server.enqueue(new MockResponse().setResponseCode(200));
        // run() is called directly, so the upload finishes on the test thread before the request
        // is read.
        new RuntimeLogUploader(logFile.getPath(), true).run();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // Only the first logList entry is checked. It carries the subevent "login", the extra
        // "file_log" and every file line joined in its msg field.
        JSONObject entry = new JSONObject(request.getBody().readUtf8()).getJSONArray("logList").getJSONObject(0);
        assertEquals("login", entry.getString("subevent"));
        assertEquals("file_log", entry.getString("extra"));
        // the given empty key makes the quiet encryption fail: the lines go as they are
        String lines = entry.getString("msg");
        assertTrue(lines, lines.contains(":LoginPanel::start_login for user 42&&"));
        assertTrue(lines, lines.contains(":LoginPanel::token expired&&"));
        assertTrue(lines, lines.endsWith("this log come form file"));
        // A sent file is deleted, so the same lines cannot be uploaded twice.
        assertFalse(logFile.exists());
    }

    @Test
    public void fileOfAnotherSdkVersionIsDroppedUnsent() throws Exception {
        SdkLog.info("PayLauncher", "start_pay");
        File dir = new File(context.getFilesDir(), LogManager.LOG_DIR);
        File logFile = null;
        // Unlike the first test, this loop sleeps before each look and ends when logFile is set.
        // One log call is expected to give at least 5 lines.
        for (int i = 0; i < 100 && logFile == null; i++) {
            Thread.sleep(50);
            File[] files = dir.listFiles();
            if (files != null && files.length == 1 && readFile(files[0]).split("\n").length >= 5) {
                logFile = files[0];
            }
        }
        assertNotNull(logFile);
        // Changing versionName after the file was written makes its stamped version differ. The
        // uploader then deletes the file and sends no request.
        SdkInfo.versionName = "3.6.0";
        new RuntimeLogUploader(logFile.getPath(), true).run();
        assertEquals(0, server.getRequestCount());
        assertFalse(logFile.exists());
    }
}
