/*
 * Pairs each method with its verb and request content type; both send form url-encoded, GET
 * included, and POST_FORM's verb is plain POST.
 */
package com.ht.adsdk.core.api.enums;

import api.gateway.HttpHeaders;

public enum HttpMethod {
    GET("GET", HttpHeaders.formUrlEncodedContentType),
    POST_FORM("POST", HttpHeaders.formUrlEncodedContentType);

    private final String value;
    private final String requestContentType;

    HttpMethod(String value, String requestContentType) {
        this.value = value;
        this.requestContentType = requestContentType;
    }

    public String getValue() {
        return value;
    }

    public String getRequestContentType() {
        return requestContentType;
    }
}
