/*
 * Only SINGER_CONNECTION exists, so every request uses that mode.
 */
package com.ht.adsdk.core.api.enums;

/**
 * A request on the single shared connection takes the client's scheme and user agent.
 */
public enum HttpConnectionModel {
    SINGER_CONNECTION
}
