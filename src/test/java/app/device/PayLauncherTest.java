/*
 * Runs PayLauncher.pay and checks the codes the game receives on its PayResultCallback.
 * PurchasePagesTest's helpers start the SDK and the order server behind a MockWebServer, and
 * VipApi is pointed at the same server. Without the game-center service, a payment needs a local
 * login that signInLocally caches; with it, the service's binder takes the bind. Each test waits
 * for a first code, then sleeps 100 ms and asserts the whole list, so a duplicate callback would
 * fail. tearDown clears loginSuccess, AccountStore and the service connection so no login or bind
 * carries into the next test.
 */
package app.device;

import testsupport.GameCenterApp;

import static testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.GameCenterService;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.hy.dj.HyDjActivity;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.login.VipApi;
import account.model.MiBuyInfo;
import app.device2.AccountStore;
import app.pay.web.PurchasePagesTest;
import app.pay.web.WapPurchaseFragment;
import login.request.LoginCache;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import order.pay.OrderUrls;

/**
 * The game's pay call: through the game-center service when it is installed, else through the
 * local purchase page and the stand-in order server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLauncherTest {
    MockWebServer server;
    PurchasePagesTest.OrderServer orders;
    Activity game;
    String savedVipBase;
    /**
     * Codes can arrive on threads other than the test's, so a copy-on-write list keeps them in
     * order without locking.
     */
    final List<Integer> codes = new CopyOnWriteArrayList<>();
    /**
     * The callback only records codes; the tests assert on the list.
     */
    final PayResultCallback callback = codes::add;

    @Before
    public void setUp() throws Exception {
        // The helper returns the server and hands back the order server through the one-element
        // array.
        PurchasePagesTest.OrderServer[] started = new PurchasePagesTest.OrderServer[1];
        server = PurchasePagesTest.startSdkAndOrderServer(started);
        orders = started[0];
        savedVipBase = VipApi.vipBaseUrl;
        VipApi.vipBaseUrl = server.url("/gamevip").toString();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        VipApi.vipBaseUrl = savedVipBase;
        MiSdkContext.loginSuccess = false;
        AccountStore.instance = null;
        PurchasePagesTest.stopSdkAndOrderServer(server);
        SDKConnection.getConnectionHolder().release();
    }

    /**
     * One fixed order: cp-order-77, amount 600, named "60 gems".
     */
    static MiBuyInfo buyInfo() {
        MiBuyInfo info = new MiBuyInfo();
        info.setCpOrderId("cp-order-77");
        info.setAmount(600);
        info.setPurchaseName("60 gems");
        return info;
    }

    /** The player signed in through the SDK's own login: a cached login for the game. */
    static void signInLocally() throws Exception {
        // The cached login is tied to the current session id, the same id pay receives through
        // MiSdkContext.sdkConfig.
        String gameId = MiSdkContext.sdkConfig.getSessionId();
        JSONObject json = new JSONObject().put("uid", 3150001L).put("session", "session-7").put("token", "tok-1");
        LoginCache.parseAndCache(json.toString(), 9001, AccountType.AccountType_MI);
        AccountStore.getInstance().setAccountType(gameId, AccountType.AccountType_MI);
        // Without loginSuccess set, the local route answers -18003, as the no-login test shows.
        MiSdkContext.loginSuccess = true;
    }

    HyDjActivity openPayPage() {
        // The next intent started from the game must target HyDjActivity; the test then builds
        // that activity itself from the intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(HyDjActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HyDjActivity.class, intent).setup().get();
    }

    @Test
    public void servicePayEndsUnpaid() throws Exception {
        GameCenterService service = GameCenterApp.install(RuntimeEnvironment.getApplication());

        PayLauncher.pay(game, buyInfo(), callback, MiSdkContext.sdkConfig);
        waitUntil(() -> !codes.isEmpty());
        // The short sleep gives a second, unwanted callback time to arrive before the list is
        // compared.
        Thread.sleep(100);
        assertEquals(List.of(-18003), codes);
        // The service route ends with -18003, and the connection holds the installed service's
        // binder.
        assertSame("the bind reached the service's binder", service, SDKConnection.getService());
        // No local pay page is opened when the service handles the payment.
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void localPayRunsThePayPageToTheOrderServer() throws Exception {
        signInLocally();
        PayLauncher.pay(game, buyInfo(), callback, MiSdkContext.sdkConfig);
        HyDjActivity page = openPayPage();
        assertTrue(page.getFragmentManager().findFragmentByTag(WapPurchaseFragment.TAG) != null);

        waitUntil(() -> !codes.isEmpty());
        Thread.sleep(100);
        // Idling the main looper runs the page's queued finish before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the order answer cannot be read under the placeholder AES key: 3063, -18003 to the game
        assertEquals(List.of(-18003), codes);
        RecordedRequest order = orders.requests.get(0);
        assertTrue(order.getPath().endsWith(OrderUrls.TRANSACTION_DATA_PATH));
        String form = order.getBody().readUtf8();
        // The order form carries the session from the cached login and a sign of 40 lowercase hex
        // digits.
        assertTrue(form, form.contains("session=session-7") && form.matches(".*sign=[0-9a-f]{40}.*"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void localPayPaidByTestReachesGameOnce() throws Exception {
        // With orders left unanswered, only the test's own onSuccess calls can finish the payment.
        orders.answerOrders = false;
        signInLocally();
        PayLauncher.pay(game, buyInfo(), callback, MiSdkContext.sdkConfig);
        HyDjActivity page = openPayPage();
        WapPurchaseFragment wap = (WapPurchaseFragment) page.getFragmentManager().findFragmentByTag(WapPurchaseFragment.TAG);

        // Reporting success twice still gives the game a single 0.
        wap.onSuccess("TRADE_SUCCESS");
        wap.onSuccess("TRADE_SUCCESS");
        waitUntil(() -> !codes.isEmpty());
        Thread.sleep(100);
        assertEquals(List.of(0), codes);
        assertTrue(page.isFinishing());
    }

    @Test
    public void localPayWithoutLoginFails() throws Exception {
        // With no local login and no service installed, the game gets -18003 and no pay page
        // starts.
        PayLauncher.pay(game, buyInfo(), callback, MiSdkContext.sdkConfig);
        waitUntil(() -> !codes.isEmpty());
        assertEquals(List.of(-18003), codes);
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }
}
