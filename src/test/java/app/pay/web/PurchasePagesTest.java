/*
 * Runs the pay pages shown in HyDjActivity against a MockWebServer that plays the order server.
 * setUp starts the SDK, points OrderUrls.BASE_URL at that server and initialises PurchaseLauncher
 * with the server's app key. Each test then opens the pay screen through open(), hands the page a
 * pay URL with onPayUrl, and drives the main looper until the page finishes. Outcomes reach the
 * test through one PurchaseCallback as "code message" strings in results, and the server's
 * recorded requests show which endpoint was called first. startSdkAndOrderServer and
 * stopSdkAndOrderServer are public static and pass the server in and out, so they work without an
 * instance of this class.
 */
package app.pay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ht.adsdk.core.config.AdConfigManager;
import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.hy.dj.HyDjActivity;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import account.model.MiAccountInfo;
import app.crypto.AppCheckUtil;
import app.crypto.Base64Util;
import app.device2.HmacSha1Util;
import app.ralmerex.PurchaseCallback;
import app.ralmerex.PurchaseLauncher;
import login.request.LoginCache;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import order.pay.OrderUrls;

/**
 * The purchase pages behind the order call: with the placeholder AES key in OrderRequester no
 * order answer can be read, so each test hands the page its pay URL itself (as the order answer
 * would) and the page's polling then talks to the stand-in order server.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasePagesTest {
    /**
     * The server returns this as codeUrl and the tests feed it to the pages. The scan page must
     * encode exactly this string in its QR code.
     */
    static final String PAY_URL = "weixin://wxpay/bizpayurl?pr=Ab12Cd3";

    /**
     * Stand-in for the order server (billing): answers the order call with a pay URL and every
     * status query with an unpaid status, signed as the client checks. It holds no AES key (the
     * client's key is a placeholder), so its data goes out unencrypted. A test may stop it
     * answering.
     */
    public static class OrderServer extends Dispatcher {
        /**
         * The key the envelope signature is made with. It comes from the ad config's Mimo app key
         * and is the same value setUp passes to PurchaseLauncher.init.
         */
        public final String appKey;
        /**
         * Volatile because MockWebServer calls dispatch on its own threads while the test thread
         * sets these flags. Setting a flag to false makes that endpoint take requests but never
         * reply.
         */
        public volatile boolean answerStatus = true;
        public volatile boolean answerOrders = true;
        /** The order call's answer code; 4013 is the visitor pay limit, which carries no data. */
        public volatile String orderCode = "200";
        /**
         * A thread-safe list because dispatch adds from server threads while tests read it.
         * Entries are in arrival order, so get(0) is the first call the client made.
         */
        public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

        public OrderServer(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            requests.add(request);
            String path = request.getPath();
            if (path.endsWith(OrderUrls.RECEIPT_STATUS_PATH)) {
                if (!answerStatus) {
                    // NO_RESPONSE keeps the connection open with no answer, so the client can only
                    // give up by its own timeout.
                    return new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
                }
                return envelope(OrderUrls.RECEIPT_STATUS_PATH, "200", "", "{\"status\":\"WAIT_BUYER_PAY\"}");
            }
            if (path.endsWith(OrderUrls.TRANSACTION_DATA_PATH)) {
                if (!answerOrders) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
                }
                // Only "4013" takes this branch, with empty data. Any other orderCode value is
                // answered as 200 with the pay URL.
                if ("4013".equals(orderCode)) {
                    return envelope(OrderUrls.TRANSACTION_DATA_PATH, "4013", "visitor limit", "");
                }
                return envelope(OrderUrls.TRANSACTION_DATA_PATH, "200", "", "{\"codeUrl\":\"" + PAY_URL + "\"}");
            }
            return new MockResponse().setResponseCode(404);
        }

        /**
         * Builds the answer the client reads. data is Base64 of the raw JSON (empty stays empty).
         * sign is the hex HMAC-SHA1 of buildQueryString over the three fields plus "&uri=" and the
         * path, keyed with appKey + "&key". The finished JSON body is Base64-encoded once more.
         */
        MockResponse envelope(String uri, String code, String errorMsg, String data) {
            try {
                Map<String, String> fields = new HashMap<>();
                fields.put("errcode", code);
                fields.put("errorMsg", errorMsg);
                fields.put("data", data.isEmpty() ? "" : Base64Util.encodeBase64(data.getBytes("UTF-8")));
                String sign = HmacSha1Util.hmacSha1Hex(AppCheckUtil.buildQueryString(fields) + "&uri=" + uri, appKey + "&key");
                // The JSON is built by concatenation, so errorMsg and data must not contain
                // quotes. The values used here do not.
                String body = "{\"errcode\":\"" + code + "\",\"errorMsg\":\"" + errorMsg + "\",\"data\":\"" + fields.get("data") + "\",\"sign\":\"" + sign + "\"}";
                return new MockResponse().setBody(Base64Util.encodeBase64(body.getBytes("UTF-8")));
            } catch (Exception e) {
                // Wraps any failure unchecked, because dispatch cannot throw other checked
                // exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    MockWebServer server;
    OrderServer orders;
    final List<String> results = new ArrayList<>();
    /**
     * Both methods append to results. onPurchaseError entries start with "paid ", which keeps them
     * apart from the "code message" entries.
     */
    final PurchaseCallback callback = new PurchaseCallback() {
        @Override
        public void onPurchaseResult(int resultCode, String resultMsg) {
            results.add(resultCode + " " + resultMsg);
        }

        @Override
        public void onPurchaseError(String msg) {
            results.add("paid " + msg);
        }
    };

    /**
     * Starts the SDK from the facade's init with a signed-in player and points the order URLs at
     * the stand-in order server, which it returns started.
     */
    public static MockWebServer startSdkAndOrderServer(OrderServer[] orders) throws Exception {
        // The ad config is loaded first because the order server's app key is read from it.
        AdConfigManager.loadMetaData(RuntimeEnvironment.getApplication());
        AdConfigManager.refreshConfig(RuntimeEnvironment.getApplication());
        // Cleared before the SDK setup call. The account set afterwards needs that call to have
        // created sdkConfig, or setAccountInfo would fail on null.
        MiSdkContext.sdkConfig = null;
        orders[0] = new OrderServer(AdConfigManager.adUnitIdConfig.getMimoAppKey());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(orders[0]);
        server.start();
        // Must be set before any order request. Host and port exist only once the server has
        // started.
        OrderUrls.BASE_URL = "http://" + server.getHostName() + ":" + server.getPort();
        OooO00o_2.Oooo000().OooooOo(RuntimeEnvironment.getApplication());
        MiSdkContext.sdkConfig.setAccountInfo(new MiAccountInfo(3150001L, "session-7", "player"));
        // The cached login and launcher singletons are dropped so each test builds them against
        // this server and account.
        LoginCache.instance = null;
        LoginCache.accountType = null;
        PurchaseLauncher.instance = null;
        return server;
    }

    public static void stopSdkAndOrderServer(MockWebServer server) throws Exception {
        server.shutdown();
        // Restores the default base URL and clears the same singletons, so tests that follow see
        // no leftover state.
        OrderUrls.BASE_URL = "https://mis.g.mi.com";
        LoginCache.instance = null;
        LoginCache.accountType = null;
        PurchaseLauncher.instance = null;
        MiSdkContext.sdkConfig = null;
    }

    @Before
    public void setUp() throws Exception {
        // A one-element array lets the static helper hand back the OrderServer alongside the
        // MockWebServer it returns.
        OrderServer[] started = new OrderServer[1];
        server = startSdkAndOrderServer(started);
        orders = started[0];
        PurchaseLauncher.init(RuntimeEnvironment.getApplication(), OooO00o_2.OooO.OooOOo(), orders.appKey);
    }

    @After
    public void tearDown() throws Exception {
        stopSdkAndOrderServer(server);
    }

    /** Starts a purchase from a game activity and opens the pay screen it asked for. */
    ActivityController<HyDjActivity> open(int mode) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPurchase purchase = new OrderPurchase();
        purchase.setOrderId("cp-order-42");
        purchase.setAmount("1999");
        purchase.setDisplayName("60 gems");
        // Mode 1 goes through startPurchaseMode1, and the WAP test expects its page. Any other
        // value uses mode 2, which the scan tests expect.
        if (mode == 1) {
            PurchaseLauncher.getInstance().startPurchaseMode1(game, purchase, callback);
        } else {
            PurchaseLauncher.getInstance().startPurchaseMode2(game, purchase, callback);
        }
        // The launcher starts HyDjActivity from the game activity. That recorded intent is reused
        // to build and set up the pay activity.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(HyDjActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HyDjActivity.class, intent).setup();
    }

    /** Runs the main looper until the page has finished or the wait runs out. */
    static void waitFor(Activity activity) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 s. The sleep gives network threads time to answer
        // before the looper is drained.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Copies the ARGB pixels into a ZXing luminance source and decodes them. It throws if no QR
     * code is found.
     */
    static String decodeQr(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void scanPageShowsQrOfPayUrlAndEndsOnServerAnswer() throws Exception {
        HyDjActivity activity = open(2).get();
        ScanPayFragment page = (ScanPayFragment) activity.getFragmentManager().findFragmentByTag(ScanPayFragment.TAG);
        assertNotNull(page);
        // Handing over the URL directly starts the QR drawing and the status polling.
        page.onPayUrl("WXNATIVE", PAY_URL, null);

        assertEquals(PAY_URL, decodeQr(((BitmapDrawable) page.qrImageView.getDrawable()).getBitmap()));
        // An amount of "1999" is shown as 19.99.
        assertTrue(page.priceTextView.getText().toString().contains("19.99"));
        waitFor(activity);
        // the stand-in's unpaid answer cannot be read under the placeholder key: query error
        assertEquals(List.of("3064 查询订单错误"), results);
        assertTrue(activity.isFinishing());
        // The status query is the first request, so no order call came before it.
        assertTrue(orders.requests.get(0).getPath().endsWith(OrderUrls.RECEIPT_STATUS_PATH));
    }

    @Test
    public void scanPollingTimesOutWithCancelCode() throws Exception {
        // Status queries now get no reply, so only the page's own timeout can end the purchase.
        orders.answerStatus = false;
        HyDjActivity activity = open(2).get();
        ScanPayFragment page = (ScanPayFragment) activity.getFragmentManager().findFragmentByTag(ScanPayFragment.TAG);
        page.onPayUrl("WXNATIVE", PAY_URL, null);
        // This is virtual looper time. Four minutes pass with no result, then another 1 min 3 s
        // brings the cancel, so the timeout falls between 4 min and 5 min 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(3));
        assertEquals(List.of("185 支付取消"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnScanPageCancelsOnce() throws Exception {
        HyDjActivity activity = open(2).get();
        ScanPayFragment page = (ScanPayFragment) activity.getFragmentManager().findFragmentByTag(ScanPayFragment.TAG);
        page.onPayUrl("WXNATIVE", PAY_URL, null);
        // A full back press on the fragment's view, down then up.
        page.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("185 支付取消"), results);
        assertTrue(activity.isFinishing());
        // the query sent on Back and the polling's answers reach no one after the cancel
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, results.size());
    }

    @Test
    public void visitorLimitFromOrderServerEndsWith196() throws Exception {
        // The order endpoint now answers 4013 with "visitor limit". The test expects that message
        // passed on under code 196.
        orders.orderCode = "4013";
        // Caches an MI-type login for the same uid and session as the SDK's account.
        LoginCache.parseAndCache("{\"uid\":\"3150001\",\"session\":\"session-7\"}", 9001, AccountType.AccountType_MI);
        HyDjActivity activity = open(2).get();
        waitFor(activity);
        assertEquals(List.of("196 visitor limit"), results);
        // Here the first request is the order call itself, made by the page without onPayUrl being
        // called.
        assertTrue(orders.requests.get(0).getPath().endsWith(OrderUrls.TRANSACTION_DATA_PATH));
    }

    @Test
    public void wapPageHandsUrlOnAndPollsWhenBack() throws Exception {
        ActivityController<HyDjActivity> controller = open(1);
        HyDjActivity activity = controller.get();
        WapPurchaseFragment page = (WapPurchaseFragment) activity.getFragmentManager().findFragmentByTag(WapPurchaseFragment.TAG);
        assertNotNull(page);
        // The page must open the first URL in a view intent.
        page.onPayUrl("WXMWEB", "https://wx.tenpay.example/mweb?prepay_id=wx42", "https://pay.example");

        Intent view = null;
        // The view intent is not started at once, so this polls up to 100 times, 20 ms apart.
        for (int i = 0; i < 100 && view == null; i++) {
            Thread.sleep(20);
            view = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://wx.tenpay.example/mweb?prepay_id=wx42", view.getDataString());
        // No countdown yet: polling has not started while the player is in the pay app.
        assertNull(page.countDownTimer);
        // the player comes back from the pay app: polling starts and ends on the server's answer
        for (int i = 0; i < 100 && page.countDownTimer == null && results.isEmpty(); i++) {
            // Each pause and resume stands for a return from the pay app. It repeats until the
            // timer exists or a result arrives.
            controller.pause().resume();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(activity);
        // Ends with the same query error code, 3064, as the scan page.
        assertEquals(List.of("3064 查询订单错误"), results);
    }
}
