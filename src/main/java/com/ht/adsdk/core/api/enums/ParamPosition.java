/*
 * BODY is the only position, so every parameter goes in the body.
 */
package com.ht.adsdk.core.api.enums;

/**
 * Where a request parameter travels; BODY params are sent as the form body.
 */
public enum ParamPosition {
    BODY
}
