/*
 * Turns ApiRequest objects into OkHttp calls and turns OkHttp responses back into ApiResponse
 * objects. configure copies credentials, scheme, host and user agent from an ApiRequestBuilder
 * into the inherited fields, builds the OkHttpClient, and only then sets the initialised flag.
 * execute and enqueue both check that flag, build the call through buildRequest and read the reply
 * through parseResponse. execute blocks and maps read errors to status 500, while enqueue reports
 * results through an ApiCallback.
 */
package api.http;

import com.ht.adsdk.core.api.enums.HttpConnectionModel;
import com.ht.adsdk.core.api.enums.Scheme;
import com.ht.adsdk.core.api.exception.SdkException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import util.BodyEncoder;
import util.RequestDecorator;

import model.ApiCallback;
import model.ApiRequest;
import model.ApiRequestBuilder;
import model.ApiResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import crypto.SignerRegistry;

/**
 * Api client implemented with OkHttp.
 *
 */
public class OkHttpApiClient extends BaseHttpClient {

    /**
     * Null until configure runs; each call to configure replaces it.
     */
    public OkHttpClient client;

    /**
     * Static bridge used by the anonymous Callback in enqueue; it forwards to parseResponse on the
     * given client.
     */
    public static ApiResponse parseResponseOf(OkHttpApiClient client, final ApiRequest apiRequest, Response response) throws IOException {
        return client.parseResponse(apiRequest, response);
    }

    /**
     * Convert api headers to okhttp headers
     *
     * @param headers api headers
     * @return okhttp headers
     */
    public final Headers toHeaders(Map<String, List<String>> headers) {
        // Flattens the multimap into the alternating name, value array that Headers.of expects. A
        // name with several values is repeated, so {Accept: [a, b]} becomes Accept, a, Accept, b.
        List<String> nameAndValues = new ArrayList<>();

        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            for (String headerValue : header.getValue()) {
                nameAndValues.add(header.getKey());
                nameAndValues.add(headerValue);
            }
        }
        // Headers.of rejects null names or values, so every list entry must be non-null.
        return Headers.of(nameAndValues.toArray(new String[nameAndValues.size()]));
    }

    @Override
    public void enqueue(final ApiRequest apiRequest, final ApiCallback callback) {
        // Throws SdkException synchronously, before any request is built, if configure has not
        // run.
        checkInitialized();

        Request request = buildRequest(apiRequest);
        Call call = client.newCall(request);
        // OkHttp invokes these callbacks on its own dispatcher threads, not on the caller's
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(apiRequest, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the dispatcher thread before the callback sees the
                // response. Non-2xx statuses still arrive through onResponse.
                callback.onResponse(apiRequest, parseResponseOf(OkHttpApiClient.this, apiRequest, response));
            }
        });
    }

    /**
     * Execute a Request
     *
     * @param apiRequest api request object
     * @return api response
     */
    @Override
    public ApiResponse execute(ApiRequest apiRequest) {
        checkInitialized();

        Request request = buildRequest(apiRequest);
        Call call = client.newCall(request);
        try {
            // Blocks the calling thread until the full response has arrived and its body has been
            // read.
            Response response = call.execute();
            return parseResponse(apiRequest, response);
        } catch (IOException e) {
            // Network failures and body read failures both become a synthetic 500 response
            // carrying the exception, so a real server 500 has to be told apart by its message or
            // cause.
            return new ApiResponse(500, "Read response occur error", e);
        }
    }

    public final Request buildRequest(ApiRequest apiRequest) {
        // User agent and scheme are overwritten only for the SINGER_CONNECTION model; other models
        // keep what the request already holds.
        if (apiRequest.getConnectionModel() == HttpConnectionModel.SINGER_CONNECTION) {
            apiRequest.setUserAgent(userAgent);
            apiRequest.setScheme(scheme);
        }

        // The host always comes from the configured base URL and replaces any host already set on
        // the request.
        apiRequest.setHost(host);
        // This runs after host and scheme are set and before body and headers are read, so
        // whatever the decorator adds to the request becomes part of the built call.
        RequestDecorator.decorate(apiRequest, this.appId, this.appSecret);

        RequestBody body = null;
        // Form parameters take precedence, and a raw body is used only when there are none. With
        // neither, the body stays null, which OkHttp's method() rejects for methods that require a
        // body, such as POST.
        if (apiRequest.getFormParams() != null && apiRequest.getFormParams().size() > 0) {
            body = RequestBody.create(
                    MediaType.parse(apiRequest.getMethod().getRequestContentType()),
                    BodyEncoder.encode(apiRequest.getFormParams()));
        } else if (apiRequest.getRawBody() != null && apiRequest.getRawBody().length > 0) {
            body = RequestBody.create(MediaType.parse(apiRequest.getMethod().getRequestContentType()), apiRequest.getRawBody());
        }

        // The URL is read from the request after the host was set above.
        Request.Builder builder = new Request.Builder()
                .method(apiRequest.getMethod().getValue(), body)
                .url(apiRequest.getUrl())
                .headers(toHeaders(apiRequest.getHeaders()));

        return builder.build();
    }


    public final ApiResponse parseResponse(ApiRequest request, Response response) throws IOException {
        ApiResponse apiResp = new ApiResponse(response.code());
        apiResp.setHeaders(response.headers().toMultimap());
        // bytes() loads the entire body into memory and closes it, so the response cannot be read
        // again afterwards.
        apiResp.setBody(response.body().bytes());
        // A missing Content-Type becomes an empty string rather than null.
        apiResp.setContentType(response.header("content-type", ""));
        return apiResp;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public final Map<String, String> toHeaderMap(Headers headers) {
        Map<String, List<String>> headerMap = headers.toMultimap();
        Map<String, String> toHeaders = new HashMap<>();

        for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
            // Keeps only the first value of each header name; a second Set-Cookie value, for
            // instance, is dropped.
            toHeaders.put(entry.getKey(), entry.getValue().get(0));
        }

        return toHeaders;
    }


    /**
     * Must run before execute or enqueue. A null builder throws SdkException, and validate runs
     * before any field is copied.
     */
    public void configure(ApiRequestBuilder apiRequestBuilder) {
        if (apiRequestBuilder == null) {
            throw new SdkException("buildParam must not be null");
        }
        apiRequestBuilder.validate();
        this.appId = apiRequestBuilder.getAppId();
        this.appSecret = apiRequestBuilder.getAppSecret();
        this.userAgent = apiRequestBuilder.getUserAgent();
        this.scheme = apiRequestBuilder.getScheme();
        this.host = apiRequestBuilder.getBaseUrl();

        // The builder's timeouts are taken as milliseconds.
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder()
                .readTimeout(apiRequestBuilder.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(apiRequestBuilder.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .connectTimeout(apiRequestBuilder.getConnectTimeout(), TimeUnit.MILLISECONDS);

        // The event listener factory, socket factory and interceptor are optional and are applied
        // only when non-null. The interceptor is added as an application interceptor.
        if (apiRequestBuilder.getEventListenerFactory() != null) {
            okClientBuilder.eventListenerFactory(apiRequestBuilder.getEventListenerFactory());
        }

        if (apiRequestBuilder.getSocketFactory() != null) {
            okClientBuilder.socketFactory(apiRequestBuilder.getSocketFactory());
        }

        okClientBuilder.retryOnConnectionFailure(apiRequestBuilder.isRetryOnConnectionFailure());

        if (apiRequestBuilder.getInterceptor() != null) {
            okClientBuilder.interceptors().add(apiRequestBuilder.getInterceptor());
        }

        // The TLS socket factory, trust manager and hostname verifier are applied only for HTTPS;
        // with HTTP they are ignored.
        if (scheme == Scheme.HTTPS) {
            okClientBuilder.sslSocketFactory(
                            apiRequestBuilder.getSslSocketFactory(),
                            apiRequestBuilder.getTrustManager())
                    .hostnameVerifier(apiRequestBuilder.getHostnameVerifier());
        }

        this.client = okClientBuilder.build();
        SignerRegistry.registerDefaults();
        // Set last, so if any step above throws, checkInitialized keeps rejecting calls.
        this.initialized = true;
    }
}
