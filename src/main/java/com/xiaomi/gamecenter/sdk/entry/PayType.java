/*
 * Pay types with no constants, so a PayType variable can only hold null.
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum PayType {
}
