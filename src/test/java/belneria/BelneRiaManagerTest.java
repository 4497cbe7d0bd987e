/*
 * Checks BelneRiaManager's upload spacing against a MockWebServer. After the SDK start and a
 * service login, the first uploadRole is sent at once and answered. Two quick calls after it send
 * nothing until the main looper is moved on five minutes, when exactly one more request goes out
 * and the last role is kept. setUp puts the account base under "/acc", and tearDown restores the
 * earlier base, releases the SDK connection and clears sdkConfig.
 */
package belneria;

import testsupport.GameCenterApp;

import static testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.SDKConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.model.MiAccountInfo;
import account.model.RoleInfo;
import app.device.OperationCallback;
import login.request.AccountUrls;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Role uploads after a service login: the first goes out at once, quick calls after it are merged
 * into one upload five minutes later, with the last role.
 */
@RunWith(RobolectricTestRunner.class)
public class BelneRiaManagerTest {
    private MockWebServer server;
    private String savedBase;
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        savedBase = AccountUrls.releaseBaseUrl;
        // The "/acc" prefix makes the recorded path show exactly what the client appends after the
        // base.
        AccountUrls.releaseBaseUrl = server.url("/acc").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        AccountUrls.releaseBaseUrl = savedBase;
        SDKConnection.getConnectionHolder().release();
        MiSdkContext.sdkConfig = null;
    }

    private void serviceLogin(Application app) {
        // The login below runs with this account installed on the app.
        GameCenterApp.install(app).account = new MiAccountInfo(4711L, "role-session", "Rin");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        OooO00o_2.Oooo000().OoooOoO(game, (code, account) -> codes.add(code));
        // The login result arrives asynchronously. The helper waits for the first code and
        // requires 0.
        waitUntil(() -> !codes.isEmpty());
        assertEquals(Integer.valueOf(0), codes.get(0));
    }

    private static RoleInfo role(String name) {
        return new RoleInfo("r-1", name, "12", "s-3", "Realm", "7", null);
    }

    @Test
    public void quickCallsReachTheServerOnceThenMergeIntoOneLaterUpload() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        }
        Application app = RuntimeEnvironment.getApplication();
        MiSdkContext.sdkConfig = null;
        OooO00o_2.Oooo000().OooooOo(app);
        serviceLogin(app);
        OperationCallback callback = new OperationCallback() {
            public void onSuccess() { results.add("ok"); }
            public void onFailure(int code) { results.add("fail:" + code); }
        };
        BelneRiaManager manager = BelneRiaManager.getInstance();
        // BelneRiaManager is a shared instance that outlives earlier tests, so this makes the next
        // upload count as the first again.
        manager.resetFirstUpload();

        manager.uploadRole(role("First"), callback, MiSdkContext.appConfig);
        // The first upload's result must arrive before the next two calls, so that both fall
        // inside the merge window.
        waitUntil(() -> results.size() == 1);
        manager.uploadRole(role("Second"), callback, MiSdkContext.appConfig);
        manager.uploadRole(role("Third"), callback, MiSdkContext.appConfig);
        // The pause gives any upload that was wrongly sent at once time to reach the server before
        // the request count is checked.
        Thread.sleep(200);

        assertEquals(1, server.getRequestCount());
        RecordedRequest first = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/acc/migc-sdk-account/role-info/upload", first.getPath());

        // Moves only the looper's clock on by five minutes, which runs the delayed upload without
        // real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MINUTES);
        waitUntil(() -> results.size() == 2);
        assertEquals(2, server.getRequestCount());
        assertEquals(List.of("ok", "ok"), results);
        // The merged upload uses the last of the quick roles: "Third" is kept and "Second" is not.
        assertEquals("Third", BelneRiaManager.getLastRole().getRoleName());
    }
}
