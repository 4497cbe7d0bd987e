/*
 * Runs the SDK's login through OoooOoO on the Oooo000 instance of OooO00o_2 and checks the single
 * answer the game receives. A MockWebServer plays both the account server and the VIP server,
 * answering each path prefix with a canned reply from replies, or 404 when none matches. Account
 * replies are AES-encrypted with SdkConstants.requestKey and Base64-encoded, the same way the SDK
 * encodes its own request parameters, which params decodes. Each login page is started as an
 * ActionHostActivity intent that the test builds itself with nextPage. reset clears the static
 * state before and after each test so no cache, service or page carries over.
 */
package app.device;

import testsupport.GameCenterApp;

import static testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.ui.ActionHostActivity;
import com.xiaomi.gamecenter.sdk.ui.UiNavigator;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowController;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.ht.adsdk.core.config.AdConfigManager;

import account.login.VipApi;
import account.model.GameSession;
import account.model.MiAccountInfo;
import app.core.SessionInfo;
import app.lifecycle.ActivityLifecycleTracker;
import app.device2.AccountStore;
import app.device2.Base64Util2;
import app.device2.CryptoUtils;
import app.login.web.LoginWebFragment;
import app.ui.login.LoginMethodPage;
import app.ui.login.LoginPanel;
import app.ui.login.LoginWaitView;
import constants.SdkConstants;
import login.request.AccountUrls;
import login.request.LoginCache;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The login job from the facade's login call: through the game-center service when it is
 * installed, else through the login pages and the account server (a MockWebServer).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private MockWebServer server;
    /**
     * Keyed by path prefix. The dispatcher returns the first entry whose key starts the request
     * path, so two keys where one is a prefix of the other would make the match depend on map
     * order.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Every request the server saw, in arrival order; the dispatcher thread writes it while the
     * test thread reads it.
     */
    private final CopyOnWriteArrayList<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Each login answer stored as {code, account}. answer() requires exactly one.
     */
    private final CopyOnWriteArrayList<Object[]> answers = new CopyOnWriteArrayList<>();
    private Application app;
    private Activity game;
    private String savedAccountBase;
    private String savedVipBase;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                for (Map.Entry<String, String> reply : replies.entrySet()) {
                    if (request.getPath().startsWith(reply.getKey())) {
                        return new MockResponse().setBody(reply.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The real base URLs are saved so tearDown can restore them after they are pointed at the
        // mock server.
        savedAccountBase = AccountUrls.releaseBaseUrl;
        savedVipBase = VipApi.vipBaseUrl;
        AccountUrls.releaseBaseUrl = server.url("/acc").toString();
        VipApi.vipBaseUrl = server.url("/gamevip").toString();
        // the account server says every login has its real name
        replies.put("/acc/migc-sdk-account/realNameInfo", enc("{\"errorCode\":200,\"isAdult\":true,\"pi\":\"pi-1\"}"));
        app = RuntimeEnvironment.getApplication();
        // A plain started activity plays the game that calls login and that starts the SDK's
        // pages.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // reset runs before initSdk as well, so a test never starts on state left by an earlier
        // test class.
        reset();
        initSdk();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // the float ball that a login shows belongs to this test's activities
        FloatWindowController.getInstance().dismiss();
        // Runs the main-looper work that dismiss posts before the listener and the singleton are
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityLifecycleTracker.getInstance().removeListener(FloatWindowController.getInstance());
        // Nulling the singleton makes the next test build a new controller instead of reusing one
        // tied to finished activities.
        FloatWindowController.instance = null;
        AccountUrls.releaseBaseUrl = savedAccountBase;
        VipApi.vipBaseUrl = savedVipBase;
        reset();
    }

    /** Static state that outlives a test: the SDK's setup, the service, the caches, open pages. */
    private static void reset() {
        SDKConnection.getConnectionHolder().release();
        LoginCache.instance = null;
        LoginCache.accountType = null;
        AccountStore.instance = null;
        UiNavigator.pending.clear();
        SessionInfo.getInstance().setSessionCallback(null);
        MiSdkContext.getInstance().setLoginInProgress(false);
        MiSdkContext.sdkConfig = null;
    }

    /** The app start's config step, then the SDK init that the game's start makes. */
    private void initSdk() {
        AdConfigManager.init(app, true);
        OooO00o_2.Oooo000().OooooOo(app);
    }

    /**
     * Encodes a canned server reply the way the SDK expects to decode it: the JSON is
     * AES-encrypted with the request key, then Base64-encoded.
     */
    private static String enc(String json) {
        return Base64Util2.encode(CryptoUtils.aesEncryptQuietly(json, SdkConstants.requestKey.getBytes()));
    }

    /** The plain parameters of an account request (p=urlenc(b64(aes(params))), in the query or the body). */
    private static String params(RecordedRequest request) throws Exception {
        // For GET the value sits in the p query parameter. For POST the body is "p=" plus the
        // URL-encoded value, so substring(2) skips "p=" before decoding.
        String raw = request.getMethod().equals("GET") ? request.getRequestUrl().queryParameter("p")
                : URLDecoder.decode(request.getBody().readUtf8().substring(2), "UTF-8");
        return new String(CryptoUtils.aesDecryptQuietly(Base64Util2.decode(raw), SdkConstants.requestKey.getBytes()), "UTF-8");
    }

    /**
     * Returns the first recorded request whose path starts with the prefix and fails the test if
     * there is none. The return null after fail is never reached.
     */
    private RecordedRequest request(String pathPrefix) {
        for (RecordedRequest r : requests) {
            if (r.getPath().startsWith(pathPrefix)) {
                return r;
            }
        }
        fail("no request to " + pathPrefix);
        return null;
    }

    private void login() {
        // Every answer the callback gets is appended, so an extra callback shows up as a second
        // entry.
        OooO00o_2.Oooo000().OoooOoO(game, new ResponseCallback() {
            @Override
            public void onResponse(int code, MiAccountInfo account) {
                answers.add(new Object[]{code, account});
            }
        });
    }

    private Object[] answer() {
        // Waits for the first answer, then asserts there is only one, so a login that answers
        // twice fails here.
        waitUntil(() -> !answers.isEmpty());
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    /** Builds the host of the next page the flow starts and checks which page it is. */
    private ActionHostActivity nextPage(Class<?> pageClass) {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent it polls for. getNextStartedActivity
        // consumes each intent, so consecutive calls see the pages in the order they were started.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(pageClass.getName(), next[0].getStringExtra("classKey"));
        return Robolectric.buildActivity(ActionHostActivity.class, next[0]).setup().get();
    }

    /**
     * Seeds a login the way a past session would leave it: the account is cached under type MI
     * with 9001, and MI is recorded as the type for the current session id.
     */
    private void cacheAccount(long fuid, String token, String nickname) throws Exception {
        JSONObject json = new JSONObject().put("uid", fuid).put("token", token).put("nickname", nickname);
        LoginCache.parseAndCache(json.toString(), 9001, AccountType.AccountType_MI);
        AccountStore.getInstance().setAccountType(MiSdkContext.sdkConfig.getSessionId(), AccountType.AccountType_MI);
        // Clearing the in-memory copy forces the login to load the account back from storage.
        LoginCache.instance = null;
    }

    @Test
    public void serviceLoginAnswersTheServiceAccountAndRefreshesVip() throws Exception {
        // With the game-center service installed, the login goes through it and opens no login
        // page.
        GameCenterApp.install(app).account = new MiAccountInfo(31337L, "svc-session", "Ann");
        replies.put("/gamevip/api/sdk/user/level", "{\"code\":200,\"data\":{\"level\":6,\"levelExp\":420}}");
        replies.put("/gamevip/api/sdk/user/vip", "{\"code\":200,\"data\":{\"vipNo\":\"V-1\"}}");

        login();

        Object[] answer = answer();
        assertEquals(0, answer[0]);
        assertEquals(31337L, ((MiAccountInfo) answer[1]).uid);
        assertEquals("svc-session", MiSdkContext.getInstance().getPlatformAccount().getSessionId());
        waitUntil(() -> SessionInfo.getInstance().getSessionCallback() != null);
        GameSession session = SessionInfo.getInstance().getSessionCallback();
        // The assertions show the session callback carries the service uid through getTimestamp
        // and the VIP level 6 from the level reply.
        assertEquals(31337L, session.getTimestamp());
        assertEquals(6, session.getVipInfo().getLevel());
        // The VIP level request is a plain GET whose query carries the service account's uid as
        // fuid and its session as token.
        assertEquals("fuid=31337&token=svc-session", request("/gamevip/api/sdk/user/level").getRequestUrl().query());
    }

    @Test
    public void firstLoginGoesThroughTheMethodAndOAuthPagesAndCachesTheAccount() throws Exception {
        // No account is cached here, so the login opens the panel and then the method page instead
        // of the wait page.
        replies.put("/acc/misdk/v2/oauth", enc("{\"retCode\":200,\"uid\":5551,\"token\":\"tok-9\",\"nickname\":\"Kim\"}"));
        replies.put("/acc/migc-sdk-account/getLoginAppAccount_v2", enc("{\"retCode\":200,\"appAccountId\":7771,\"session\":\"app-sess\",\"nickName\":\"Kim\"}"));

        login();
        ActionHostActivity panel = nextPage(LoginPanel.class);
        ActionHostActivity method = nextPage(LoginMethodPage.class);
        LoginMethodPage methodPage = (LoginMethodPage) method.page;
        // Tapping the button adds the OAuth web fragment to the panel's fragment manager under the
        // tag LoginWebView.
        methodPage.methodView.miButton.performClick();
        waitUntil(() -> panel.getFragmentManager().findFragmentByTag("LoginWebView") != null);
        LoginWebFragment web = (LoginWebFragment) panel.getFragmentManager().findFragmentByTag("LoginWebView");
        // The state value in the URL must come back unchanged in the callback.
        assertTrue(web.url.contains("state=" + web.state));
        WebView webView = web.webView;
        // Feeding the callback URL straight to the WebViewClient stands for the page's redirect.
        // The code and the matching state travel in the URL fragment after "#".
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://game.xiaomi.com/oauthcallback/mioauth#code=oauth-code-1&state=" + web.state);

        Object[] answer = answer();
        assertEquals(0, answer[0]);
        // The game gets the app account id 7771 as uid, not the OAuth uid 5551; 5551 is only sent
        // on as fuid.
        assertEquals(7771L, ((MiAccountInfo) answer[1]).uid);
        assertEquals("app-sess", ((MiAccountInfo) answer[1]).getSessionId());
        // params decodes the encrypted p value. The OAuth request carries accountType=4 and the
        // code, and the app-account request carries the OAuth uid as fuid.
        assertTrue(params(request("/acc/misdk/v2/oauth")).startsWith("accountType=4&code=oauth-code-1&"));
        assertTrue(params(request("/acc/migc-sdk-account/getLoginAppAccount_v2")).startsWith("fuid=5551&"));
        // The cache is dropped from memory so load must read what the login stored: the OAuth uid,
        // the app account id and the nickname.
        LoginCache.instance = null;
        LoginCache cached = LoginCache.load(AccountType.AccountType_MI);
        assertEquals(5551L, cached.getUuid());
        assertEquals(7771L, cached.getAppAccountId().longValue());
        assertEquals("Kim", cached.getNickname());
    }

    @Test
    public void cachedAccountLogsInThroughTheWaitPageAfterThreeSeconds() throws Exception {
        cacheAccount(4242L, "cached-token", "Lee");
        replies.put("/acc/migc-sdk-account/getLoginAppAccount_v2", enc("{\"retCode\":200,\"appAccountId\":8080,\"session\":\"s-2\"}"));

        login();
        nextPage(LoginPanel.class);
        ActionHostActivity wait = nextPage(LoginWaitView.class);
        LoginWaitView waitView = (LoginWaitView) wait.page;
        // The wait page shows the cached nickname before anything is sent.
        waitUntil(() -> "Lee".contentEquals(waitView.usernameView.getText()));
        // Moving the main looper on by 3 seconds fires the wait page's timed login with the cached
        // account.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        Object[] answer = answer();
        assertEquals(0, answer[0]);
        assertEquals(8080L, ((MiAccountInfo) answer[1]).uid);
        assertEquals("s-2", ((MiAccountInfo) answer[1]).getSessionId());
        String sent = params(request("/acc/migc-sdk-account/getLoginAppAccount_v2"));
        // The cached uid goes out as fuid and the cached token under the parameter name "toke".
        assertTrue(sent, sent.startsWith("fuid=4242&") && sent.contains("&toke=cached-token&"));
    }

    @Test
    public void switchingAccountThenBackingOutOfTheMethodPageCancels() throws Exception {
        cacheAccount(4242L, "cached-token", "Lee");

        login();
        nextPage(LoginPanel.class);
        LoginWaitView waitView = (LoginWaitView) nextPage(LoginWaitView.class).page;
        // Choosing another account leaves the wait page and opens the method page.
        waitView.changeAccountButton.performClick();
        ActionHostActivity method = nextPage(LoginMethodPage.class);
        // Backing out of the method page ends the login with code -12 and a null account.
        method.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        Object[] answer = answer();
        assertEquals(-12, answer[0]);
        assertEquals(null, answer[1]);
    }

    @Test
    public void accountServerErrorShowsItsDialogAndFailsTheLogin() throws Exception {
        cacheAccount(4242L, "cached-token", "Lee");
        // A retCode of 7001 makes the SDK show a dialog instead of answering right away.
        replies.put("/acc/migc-sdk-account/getLoginAppAccount_v2", enc("{\"retCode\":7001,\"errMsg\":\"old\"}"));

        login();
        nextPage(LoginPanel.class);
        nextPage(LoginWaitView.class);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The wait ends only when the newest dialog's message starts with the error prefix, since
        // other dialogs may appear first.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("异常信息:"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The message holds the prefix, then "7001:", then a fixed text for that code.
        assertTrue(message, message.startsWith("异常信息:7001:当前游戏版本异常"));
        // The answer, -102, is sent only after the dialog's positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(-102, answer()[0]);
    }

    @Test
    public void expiredCachedTokenIsDroppedAndTheMethodPageOpens() throws Exception {
        cacheAccount(4242L, "stale-token", "Lee");
        // A retCode of 4004 makes the SDK drop the cached account and fall back to the method
        // page.
        replies.put("/acc/migc-sdk-account/getLoginAppAccount_v2", enc("{\"retCode\":4004,\"errMsg\":\"expired\"}"));

        login();
        nextPage(LoginPanel.class);
        nextPage(LoginWaitView.class);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ActionHostActivity method = nextPage(LoginMethodPage.class);

        // Loading from storage now returns null, which shows the stale account was removed and not
        // just hidden in memory.
        LoginCache.instance = null;
        assertEquals(null, LoginCache.load(AccountType.AccountType_MI));
        method.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(-12, answer()[0]);
    }
}
