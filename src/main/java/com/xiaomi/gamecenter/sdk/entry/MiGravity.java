/*
 * Placement values; MI_TOP_RIGHT is the only one defined.
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGravity {
    MI_TOP_RIGHT
}
