/*
 * Only NORMAL is defined, so no other login origin can be sent.
 */
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Where a login was started from; sent to the game-center service as "loginType".
 */
public enum LoginType {
    NORMAL
}
