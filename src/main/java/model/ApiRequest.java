/*
 * Collects a request's parts before it is sent. A required parameter that is empty fails at once
 * with SdkException, and only body parameters are kept. getUrl and getHostHeader both derive from
 * host, so setHost must be called before either. getUrl also needs a scheme when host carries
 * none.
 */
package model;

import android.text.TextUtils;

import com.ht.adsdk.core.api.enums.HttpConnectionModel;
import com.ht.adsdk.core.api.enums.HttpMethod;
import com.ht.adsdk.core.api.enums.ParamPosition;
import com.ht.adsdk.core.api.enums.Scheme;
import com.ht.adsdk.core.api.exception.SdkException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One gateway request: method, path, form params and headers. The host and scheme come from the
 * client; a host that already carries a scheme ("http://...") is used as it stands.
 */
public class ApiRequest {

    private final HttpMethod method;
    private final String path;
    private String host;
    private Scheme scheme;
    private String userAgent;
    /**
     * Fixed; nothing here changes it.
     */
    private final HttpConnectionModel connectionModel = HttpConnectionModel.SINGER_CONNECTION;
    /**
     * A TreeMap, so parameters come out sorted by key, whatever the order they were added in.
     */
    private final Map<String, String> formParams = new TreeMap<>();
    /**
     * Keeps headers in insertion order. Each name maps to a list of values.
     */
    private final Map<String, List<String>> headers = new LinkedHashMap<>();
    private byte[] rawBody;

    public ApiRequest(HttpMethod method, String path) {
        this.method = method;
        this.path = path;
    }

    public void addParam(String key, String value, ParamPosition position, boolean isRequired) {
        // A null or empty value fails only when isRequired is true; otherwise it is stored as it
        // is.
        if (isRequired && TextUtils.isEmpty(value)) {
            throw new SdkException("param " + key + " is required");
        }
        // Only BODY parameters are stored. Other positions pass the required check and are not
        // kept.
        if (position == ParamPosition.BODY) {
            formParams.put(key, value);
        }
    }

    /**
     * Sets a header to one value, replacing any value it had.
     */
    public void setHeader(String name, String value) {
        // A new list on each call, so earlier values for the name are dropped.
        List<String> values = new ArrayList<>();
        values.add(value);
        headers.put(name, values);
    }

    public String getUrl() {
        String base = host.contains("://") ? host : scheme.getValue() + host;
        return base + path;
    }

    /**
     * The host as sent in the Host header, without any scheme.
     */
    public String getHostHeader() {
        int i = host.indexOf("://");
        return i < 0 ? host : host.substring(i + 3);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setScheme(Scheme scheme) {
        this.scheme = scheme;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public HttpConnectionModel getConnectionModel() {
        return connectionModel;
    }

    public Map<String, String> getFormParams() {
        return formParams;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public byte[] getRawBody() {
        return rawBody;
    }
}
