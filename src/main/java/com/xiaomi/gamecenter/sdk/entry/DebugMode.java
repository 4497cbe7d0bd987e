/*
 * Names the SDK's debug mode; ONLINE is its only value.
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum DebugMode {
    ONLINE
}
