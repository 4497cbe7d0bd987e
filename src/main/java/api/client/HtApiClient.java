/*
 * Sends form POST requests to the ad gateway and turns each JSON reply into a success or failure
 * callback. initClient must run first: it builds HTTPS settings from the platform's default trust
 * store and hostname check, then hands them to the inherited configure, which sets up the OkHttp
 * client. postForm adds device and app fields from AdConfigManager to the caller's map and copies
 * each non-null value into a body parameter before enqueuing. The reply must have HTTP status 200
 * and a result code of 0 before onSuccess receives its data string.
 */
package api.client;

import com.alibaba.fastjson.JSON;
import com.ht.adsdk.core.api.HTApiResult;
import com.ht.adsdk.core.api.enums.HttpMethod;
import com.ht.adsdk.core.api.enums.ParamPosition;
import com.ht.adsdk.core.api.enums.Scheme;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import api.http.OkHttpApiClient;

import model.ApiCallback;
import model.ApiRequest;
import model.ApiRequestBuilder;
import model.ApiResponse;

import adsdk.AdLogger;
import adsdk.UrlConfig;
import com.ht.adsdk.core.config.AdConfigManager;

public class HtApiClient extends OkHttpApiClient {

    public static final String TAG = "HT_AD_" + HtApiClient.class.getSimpleName();

    /**
     * Created eagerly when the class loads. The field is public and not final, so other code can
     * replace the shared client.
     */
    public static HtApiClient INSTANCE = new HtApiClient();

    public static HtApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Puts the common fields into data itself, so the map must be mutable, and any caller entries
     * with the same keys (appId or city, for example) are overwritten. enqueue runs
     * checkInitialized synchronously, so calling this before initClient throws SdkException to the
     * caller instead of reaching the listener.
     */
    public void postForm(String cmd, Map<String, Object> data, ResultListener resultListener) {
        addCommonParams(data);
        ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_FORM, cmd);
        for (Map.Entry<String, Object> stringObjectEntry : data.entrySet()) {
            // Null values, including unset AdConfigManager fields, are left out. Other values are
            // sent in their toString form, so a versionCode of 12 becomes the text 12.
            if (stringObjectEntry.getValue() != null)
                apiRequest.addParam(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString(), ParamPosition.BODY, false);
        }
        // Both callbacks run on OkHttp's dispatcher threads, so a listener that touches the UI
        // must switch threads itself.
        enqueue(apiRequest, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest request, Exception e) {
                // Transport errors pass on only the exception's message, which may be null.
                resultListener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                try {
                    // Any status other than 200, including other 2xx codes, is reported as a
                    // failure with the response's message.
                    if (response.getCode() != 200) {
                        AdLogger.log("request fail, code=" + response.getCode());
                        resultListener.onFailure(response.getMessage());
                    } else {
                        byte[] body = response.getBody();
                        if (body != null) {
                            // The body is decoded with the platform default charset.
                            String dataRes = new String(body);
                            // A reply that is not JSON, or that parses to null, throws here or on
                            // getCode and ends in the catch below. Only a code of 0 counts as
                            // success; any other code passes the whole raw reply text to
                            // onFailure.
                            HTApiResult htApiResult = JSON.parseObject(dataRes, HTApiResult.class);
                            if (htApiResult.getCode() == 0) {
                                resultListener.onSuccess(htApiResult.getData());
                            } else {
                                AdLogger.log("getFailRes, msg=" + dataRes);
                                resultListener.onFailure(dataRes);
                            }
                        } else {
                            resultListener.onFailure("response body is null.");
                        }
                    }
                } catch (Throwable e) {
                    // This catches Throwable, so an error thrown by the listener's own onSuccess
                    // also lands here, and the listener then receives onFailure as well.
                    AdLogger.warn("unknown error", e);
                    resultListener.onFailure("unknown error.");
                }
            }
        });
    }

    /**
     * Writes ten fixed keys from the static AdConfigManager fields as they stand at call time.
     * Values are stored as objects and only converted to text later, in postForm.
     */
    public final void addCommonParams(Map<String, Object> data) {
        data.put("appId", AdConfigManager.htAppId);
        data.put("channel", AdConfigManager.channel);
        data.put("imei", AdConfigManager.deviceImei);
        data.put("mac", AdConfigManager.macAddress);
        data.put("androidId", AdConfigManager.androidId);
        data.put("oaid", AdConfigManager.deviceOaid);
        data.put("verCode", AdConfigManager.versionCode);
        data.put("verName", AdConfigManager.versionName);
        data.put("packageName", AdConfigManager.packageName);
        data.put("city", AdConfigManager.city);
    }

    public void initClient() {
        // Once configure has finished, later calls return without rebuilding the client.
        if (isInitialized()) {
            return;
        }

        // AdConfigManager.companyCode and channel must already be set, because the gateway host is
        // derived from them here.
        String gatewayUrl = UrlConfig.getGatewayUrl(AdConfigManager.companyCode, AdConfigManager.channel);
        AdLogger.log("int api client, ht api host:" + gatewayUrl);
        ApiRequestBuilder apiRequestBuilder = new ApiRequestBuilder();

        apiRequestBuilder.setAppId("YOUR_APP_ID");
        apiRequestBuilder.setAppSecret("YOUR_APP_SECRET");
        apiRequestBuilder.setScheme(Scheme.HTTPS);
        apiRequestBuilder.setBaseUrl(gatewayUrl);

        // Use the platform's default trust store
        final X509TrustManager trustManager;
        final SSLContext sslContext;
        try {
            // Initialising the factory with a null KeyStore loads the platform's default trust
            // anchors. The first trust manager it returns is cast to X509TrustManager and used
            // both in the SSLContext and in OkHttp's builder, which needs the matching pair.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // Setup failures are rethrown unchecked, which leaves the client uninitialised.
            throw new RuntimeException(e);
        }

        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        // Delegates to the static verifyHost, which applies the platform's default hostname check.
        HostnameVerifier hostnameVerifier = (hostname, session) -> verifyHost(hostname, session);

        apiRequestBuilder.setSslSocketFactory(sslSocketFactory);
        apiRequestBuilder.setTrustManager(trustManager);
        apiRequestBuilder.setHostnameVerifier(hostnameVerifier);

        // configure applies these TLS settings only when the scheme is HTTPS, and it marks the
        // client initialised as its last step.
        super.configure(apiRequestBuilder);
    }

    /**
     * Returns true only when HttpsURLConnection's default verifier accepts the host for this
     * session.
     */
    public static boolean verifyHost(String host, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
    }
}
