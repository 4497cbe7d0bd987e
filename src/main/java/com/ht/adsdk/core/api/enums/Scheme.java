/*
 * HTTPS is the only scheme; its value is the URL prefix with its separator.
 */
package com.ht.adsdk.core.api.enums;

public enum Scheme {
    HTTPS("https://");

    private final String value;

    Scheme(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
