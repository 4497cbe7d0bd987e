/*
 * Verifies that postForm sends a signed form post to the gateway by recomputing the HMAC-SHA256
 * signature from what the mock server recorded. setUp starts a MockWebServer, points the gateway
 * at it through Gateway.pointAt and loads the manifest metadata. tearDown clears gatewayBaseUrl
 * and replaces the singleton INSTANCE, so no test reuses a client built against a server that has
 * shut down.
 */
package api.client;

import testsupport.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ht.adsdk.core.config.AdConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import adsdk.UrlConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HtApiClientTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Gateway.pointAt(server);
        AdConfigManager.loadMetaData(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        UrlConfig.gatewayBaseUrl = null;
        HtApiClient.INSTANCE = new HtApiClient();
        server.shutdown();
    }

    @Test
    public void postFormIsSignedForTheGateway() throws Exception {
        HtApiClient.getInstance().initClient();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"ok\"}"));
        Map<String, Object> data = new HashMap<>();
        data.put("event", "show ad");
        String[] result = new String[1];
        // The listener is called off the test thread, so the latch blocks the assert until a
        // callback fires. await returns false after 10 seconds, which fails the test.
        CountDownLatch done = new CountDownLatch(1);
        HtApiClient.getInstance().postForm("/track/event", data, new ResultListener() {
            @Override
            public void onSuccess(String body) {
                result[0] = body;
                done.countDown();
            }

            @Override
            public void onFailure(String msg) {
                result[0] = "failure: " + msg;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The listener receives only the reply's data field: with the body {"code":0,"data":"ok"}
        // it gets "ok", not the whole JSON.
        assertEquals("ok", result[0]);

        RecordedRequest request = server.takeRequest();
        assertEquals("YOUR_APP_ID", request.getHeader("x-ca-key"));
        assertEquals("HmacSHA256", request.getHeader("X-Ca-Signature-Method"));
        String signedNames = request.getHeader("x-ca-signature-headers");
        assertEquals("x-ca-key,x-ca-nonce,x-ca-signature-method,x-ca-timestamp", signedNames);

        // A TreeMap keeps the decoded form fields sorted by name, and the signed query string
        // needs that order.
        Map<String, String> params = new TreeMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("show ad", params.get("event"));
        // The client adds the channel field on its own; the caller's map held only "event".
        assertEquals("CHANNEL_PLACEHOLDER", params.get("channel"));

        // The string to sign is built as follows: the method, then accept, then an empty line,
        // then content-type and date, each followed by a newline.
        StringBuilder toSign = new StringBuilder("POST\n")
                .append(request.getHeader("accept")).append('\n')
                .append('\n')
                .append(request.getHeader("content-type")).append('\n')
                .append(request.getHeader("date")).append('\n');
        // Each header listed in x-ca-signature-headers follows, in the listed order, as name:value
        // on its own line.
        for (String name : signedNames.split(",")) {
            toSign.append(name).append(':').append(request.getHeader(name)).append('\n');
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(param.getKey());
            // A field with an empty value is written as its bare name with no "=".
            if (!param.getValue().isEmpty()) {
                query.append('=').append(param.getValue());
            }
        }
        toSign.append("/track/event?").append(query);
        Mac mac = Mac.getInstance("HmacSHA256");
        // The expected value is the Base64 of an HMAC-SHA256 over that string, keyed with the app
        // secret as UTF-8 bytes. It must match x-ca-signature exactly.
        mac.init(new SecretKeySpec("YOUR_APP_SECRET".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, request.getHeader("x-ca-signature"));
    }
}
