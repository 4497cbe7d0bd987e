/*
 * Two-valued upload outcome; there is no third status such as a retry.
 */
package com.xiaomi.gamecenter.sdk.log;

/**
 * Outcome of one log upload: OK when the log server answered with HTTP 200, FAILED otherwise.
 */
public enum NetworkSuccessStatus {
    OK,
    FAILED
}
