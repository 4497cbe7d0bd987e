/*
 * Sends the SDK's ad gateway calls to a local MockWebServer by rewriting the static base url and
 * replacing the client singleton. answeringEmptySuccess builds, starts and points such a server in
 * one call.
 */
package testsupport;

import adsdk.UrlConfig;
import api.client.HtApiClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

/** The ad gateway played by a MockWebServer on this machine. */
public final class Gateway {
    private Gateway() {
    }

    /** Points the gateway host at the server; the gateway client is set up anew, as in a new process. */
    public static void pointAt(MockWebServer server) {
        UrlConfig.gatewayBaseUrl = "http://" + server.getHostName() + ":" + server.getPort();
        HtApiClient.INSTANCE = new HtApiClient();
    }

    /** A started server that answers every call it has no queued answer for with an empty success. */
    public static MockWebServer answeringEmptySuccess() throws Exception {
        MockWebServer server = new MockWebServer();
        QueueDispatcher gateway = new QueueDispatcher();
        // With its queue empty, the dispatcher returns this code-0 body with empty data for every
        // request. Tests may still enqueue answers, and those come out ahead of it.
        gateway.setFailFast(new MockResponse().setBody("{\"code\":0,\"data\":\"\"}"));
        server.setDispatcher(gateway);
        server.start();
        pointAt(server);
        return server;
    }
}
