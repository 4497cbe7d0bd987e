/*
 * Bundles what one HTTP call needs. create fills the core fields, headers are added afterwards,
 * and the read timeout starts at the default.
 */
package com.xiaomi.gamecenter.sdk.request;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request for app.net2.HttpUtils: url, method, body and its content type, headers.
 */
public class QHttpRequest {
    /**
     * 15000 ms is 15 seconds, used unless readTimeout is set directly.
     */
    public static final int DEFAULT_READ_TIMEOUT_MS = 15000;

    public enum RequestMethod {
        GET, POST
    }

    public String url;
    public RequestMethod method;
    public byte[] body;
    public String contentType;
    /**
     * Stored as given and never read inside this class.
     */
    public boolean flag;
    public int readTimeout = DEFAULT_READ_TIMEOUT_MS;
    /**
     * Header names are map keys, so adding the same name twice keeps only the last value.
     */
    public final Map<String, String> headers = new HashMap<String, String>();

    public static QHttpRequest create(String url, RequestMethod method, byte[] body, String contentType, boolean flag) {
        QHttpRequest request = new QHttpRequest();
        request.url = url;
        request.method = method;
        request.body = body;
        request.contentType = contentType;
        request.flag = flag;
        return request;
    }

    /**
     * Same as create, under another name.
     */
    public static QHttpRequest OooO00o(String url, RequestMethod method, byte[] body, String contentType, boolean flag) {
        return create(url, method, body, contentType, flag);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
