/*
 * Runs RealNameVerifier.verify against a MockWebServer that replies with encrypted JSON, then
 * checks three things: the order of StatusListener events, what the anti-addiction time and state
 * callbacks record, and how the opened MiVerifyActivity handles URLs its web view client is asked
 * to load. setUp points AccountUrls at the server and runs the SDK start under the test's own app
 * config. tearDown resets anti-addiction state and clears RealNameVerifier's callbacks between
 * tests. Each test queues exactly one reply before verify(), which waits until the listener
 * reports retry.
 */
package app.verify;

import static testsupport.Waits.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import anti.AntiManager;
import app.device.StatusListener;
import app.device2.Base64Util2;
import app.device2.CryptoUtils;
import app.device2.FastClickUtil;
import app.login.web.VerifyWebFragment;
import constants.SdkConstants;
import login.request.AccountUrls;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import webclient.GameCenterWebViewClient;
import zenvario.AntiAddictionTest;
import zenvario.AntiSdk;
import zenvario.AntiSettings;

/**
 * The real-name check after a login (RealNameVerifier.verify, as LoginPanel calls it) against a
 * stand-in account server, and the verify page it opens (MiVerifyActivity with its web view),
 * whose results reach the caller's StatusListener.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifierTest {
    private MockWebServer server;
    private Application app;
    private Activity game;
    /**
     * The listener can fire off the test thread, which is why verify() has to await it, so the
     * list is a concurrent one. Its toString, for example "[retry, success]", lets a whole event
     * sequence be compared in one assertion.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final StatusListener listener = new StatusListener() {
        @Override
        public void onBegin() {
            events.add("begin");
        }

        @Override
        public void onRetry() {
            events.add("retry");
        }

        @Override
        public void onSuccess() {
            events.add("success");
        }
    };

    @Before
    public void setUp() throws Exception {
        AntiAddictionTest.resetAnti();
        server = new MockWebServer();
        server.start();
        String base = server.url("/").toString();
        AccountUrls.releaseBaseUrl = base.substring(0, base.length() - 1);
        app = RuntimeEnvironment.getApplication();
        // The SDK start as AdController.initMiMo runs it, with the game's app id and key; it starts
        // anti-addiction too.
        AdUnitIdConfig appConfig = AdConfigManager.adUnitIdConfig;
        AdUnitIdConfig config = new AdUnitIdConfig();
        config.setAppId("2882303761517");
        config.setAppSecret("5411234567890");
        AdConfigManager.adUnitIdConfig = config;
        // Cleared before the start call below, as the other SDK tests here also do before OooooOo.
        MiSdkContext.sdkConfig = null;
        OooO00o_2.Oooo000().OooooOo(app);
        // The earlier config is put back once the start has run, so only that start sees the
        // test's app id and secret.
        AdConfigManager.adUnitIdConfig = appConfig;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Zeroed so the button clicks in the close tests are not measured against a click left
        // from an earlier test.
        FastClickUtil.lastClickTime = 0;
    }

    @After
    public void tearDown() throws Exception {
        AntiAddictionTest.resetAnti();
        RealNameVerifier.clearCallbacks();
        server.shutdown();
    }

    /** The account server's answer: Base64 of the AES-encrypted JSON, as its requests expect. */
    private void answer(String json) {
        // Each call queues one response, which the next request to the server consumes in order. A
        // test that verifies twice must answer again before each call.
        server.enqueue(new MockResponse().setBody(Base64Util2.encode(CryptoUtils.aesEncryptQuietly(json, SdkConstants.requestKey.getBytes()))));
    }

    private void verify() throws InterruptedException {
        // The arguments are the app id, the string "login", a fuid that the verify page's URL
        // carries as fuid, a session and an open id. Visitor play stores the last two on the time
        // callback.
        new RealNameVerifier(game, "2882303761517", "login", "12345", "session-1", "open-1").verify(listener);
        // Every path in these tests reports retry first once the reply is handled. Without this
        // wait the assertions would race the thread that reads the reply.
        await("the server's answer", () -> events.contains("retry"));
    }

    /** The verify page RealNameVerifier opened, shown. */
    private MiVerifyActivity openedPage() {
        // Robolectric removes the intent it returns, so each started page can be taken only once.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(MiVerifyActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from that same intent gives its fragment the _code and _url
        // arguments that RealNameVerifier put in it.
        return Robolectric.buildActivity(MiVerifyActivity.class, intent).setup().get();
    }

    private static void pageNavigates(MiVerifyActivity page, String url) {
        WebView view = page.fragment.webView.getWebView();
        // True means the client handles the URL itself rather than letting the web view load it.
        // The main looper is then idled so that work the client posted, such as finishing the page
        // or swapping in the tip, runs before the test asserts.
        assertTrue(page.fragment.webView.getWebViewClient().shouldOverrideUrlLoading(view, url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adultAndMinorAnswersSetTheUserAndLetTheLoginGoOn() throws Exception {
        // Code 200 with isAdult true reports retry then success and keeps the reply's pi on the
        // time callback.
        answer("{\"errorCode\":200,\"isAdult\":true,\"pi\":\"pi-1\"}");
        verify();
        assertEquals("[retry, success]", events.toString());
        assertTrue(AntiSdk.getTimeCallback().isAdult());
        assertEquals("pi-1", AntiSdk.getTimeCallback().getPi());
        RecordedRequest request = server.takeRequest();
        // Only the tail of the path is checked, so any prefix the URL builder adds does not
        // matter.
        assertTrue(request.getPath().endsWith("/realNameInfo"));

        events.clear();
        // Code 407 with isAdult false also lets the login go on. It reports success, leaves
        // forceRealName false and starts no page.
        answer("{\"errorCode\":407,\"isAdult\":false}");
        verify();
        assertEquals("[retry, success]", events.toString());
        assertFalse(AntiSdk.getTimeCallback().isAdult());
        assertTrue(AntiManager.getInstance().isStateValid());
        assertFalse(AntiSdk.getStateCallback().isForceRealName());
        // Null means neither reply started the verify page, since an intent from either call would
        // still be waiting here.
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void noRecordOpensTheVerifyPageWhoseSuccessReachesTheCaller() throws Exception {
        // Code 404 means there is no real-name record. It sets forceRealName and opens the page,
        // with the code, the fuid, status 404 and the reply's configId 7 on its URL.
        answer("{\"errorCode\":404,\"isAdult\":false,\"configId\":7}");
        verify();
        assertTrue(AntiSdk.getStateCallback().isForceRealName());
        MiVerifyActivity page = openedPage();
        Bundle args = page.fragment.getArguments();
        assertEquals(404, args.getInt("_code"));
        Uri url = Uri.parse(args.getString("_url"));
        assertEquals("12345", url.getQueryParameter("fuid"));
        assertEquals("404", url.getQueryParameter("status"));
        assertEquals("7", url.getQueryParameter("configId"));

        // The page's JS bridge reports the result through the client method login_risk_verify.
        JSONObject call = new JSONObject().put("__msg_type", "call").put("func", "handleClientMethod").put("__callback_id", "1")
                .put("params", new JSONObject().put("method", "login_risk_verify").put("param", new JSONObject().put("result", "success")));
        // The call is placed in a JSON array, Base64-encoded and appended to
        // SCENE_FETCH_QUEUE_PREFIX. A success result finishes the page and reaches the listener
        // after retry.
        pageNavigates(page, GameCenterWebViewClient.SCENE_FETCH_QUEUE_PREFIX + Base64Util2.encode(new JSONArray().put(call).toString().getBytes()));
        assertEquals("[retry, success]", events.toString());
        assertTrue(page.isFinishing());

        // A trusted page in the same web view gets the bridge script injected, served from the assets.
        GameCenterWebViewClient client = page.fragment.webView.getWebViewClient();
        WebView view = page.fragment.webView.getWebView();
        // Finishing an https page makes the client load a URL carrying the injection script. The
        // test cuts the script's src out of it and requests that src through
        // shouldInterceptRequest.
        client.onPageFinished(view, "https://game.vendor.example/pages/index.html");
        String injected = shadowOf(view).getLastLoadedUrl();
        // src points just past the opening quote of newscript.src=". The next quote after it ends
        // the URL.
        int src = injected.indexOf("newscript.src=\"") + "newscript.src=\"".length();
        WebResourceResponse served = client.shouldInterceptRequest(view, injected.substring(src, injected.indexOf('"', src)));
        assertEquals("application/javascript", served.getMimeType());
        try (InputStream asset = app.getAssets().open("js/jsBridge-mix.js")) {
            // The served body must equal the asset file byte for byte.
            assertArrayEquals(asset.readAllBytes(), served.getData().readAllBytes());
        }
    }

    @Test
    public void closingTheNoRecordPageShowsTheTipWhoseBackCancels() throws Exception {
        // A bare 404 also opens the page. Loading the closed URL hides the web view and shows the
        // tip, with no success reported.
        answer("{\"errorCode\":404}");
        verify();
        MiVerifyActivity page = openedPage();
        pageNavigates(page, "migamesdk://verify?result=closed");
        VerifyWebFragment fragment = page.fragment;
        assertEquals(View.VISIBLE, fragment.tipView.getVisibility());
        assertEquals(View.GONE, fragment.webView.getVisibility());
        assertEquals("[retry]", events.toString());

        // The tip's ok button reports begin and finishes the page, so the sequence ends with begin
        // rather than success.
        fragment.tipView.okButton.performClick();
        assertEquals("[retry, begin]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingTheNoRecordPageInVisitorModeLetsTheVisitorPlay() throws Exception {
        // With anti-addiction enabled, the same close shows the visitor view instead of the tip.
        AntiSettings.antiEnabled = true;
        answer("{\"errorCode\":404}");
        verify();
        MiVerifyActivity page = openedPage();
        pageNavigates(page, "migamesdk://verify?result=closed");
        VerifyWebFragment fragment = page.fragment;
        assertEquals(View.VISIBLE, fragment.visitorView.getVisibility());

        // Visitor play reports success and stores the verifier's open id and session on the time
        // callback.
        fragment.visitorView.visitorButton.performClick();
        assertEquals("[retry, success]", events.toString());
        assertTrue(AntiSdk.getTimeCallback().isVisitor());
        assertEquals("open-1", AntiSdk.getTimeCallback().getOpenId());
        assertEquals("session-1", AntiSdk.getTimeCallback().getOpenSession());
    }

    @Test
    public void closingThePageAfterAnotherAnswerLetsTheLoginGoOn() throws Exception {
        // Code 500 is neither a verified answer nor a missing record. The page still opens, but
        // closing it reports success and finishes it.
        answer("{\"errorCode\":500}");
        verify();
        MiVerifyActivity page = openedPage();
        pageNavigates(page, "migamesdk://verify?result=closed");
        assertEquals("[retry, success]", events.toString());
        assertTrue(page.isFinishing());
    }
}
