package api.http;

import com.ht.adsdk.core.api.enums.Scheme;
import com.ht.adsdk.core.api.exception.SdkException;

import model.ApiCallback;
import model.ApiRequest;
import model.ApiResponse;

/**
 * Define client api of library
 *
 */
public abstract class BaseHttpClient {
    /**
     * Credentials copied from the builder in configure and passed to RequestDecorator for every
     * request.
     */
    public String appId;
    public String appSecret;
    public String host;

    /**
     * Execute a api request and get synchronous response
     *
     * @param apiRequest api request
     * @return api response
     */
    public abstract ApiResponse execute(ApiRequest apiRequest);

    /**
     * Execute a api request and get response by callback
     *
     * @param apiRequest api request
     * @param callback   callback
     */
    public abstract void enqueue(ApiRequest apiRequest, ApiCallback callback);

    public Scheme scheme;

    public String userAgent;

    /**
     * Guard at the start of execute and enqueue; throws SdkException until configure has finished.
     */
    public void checkInitialized() {
        if (!initialized) {
            throw new SdkException("MUST initial client before using");
        }
    }


    /**
     * Plain field with no synchronization; only configure sets it to true.
     */
    public boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }
}
