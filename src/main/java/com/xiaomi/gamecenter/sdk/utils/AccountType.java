/*
 * Three login account kinds. Values appended at the end keep the existing ordinals 0, 1 and 2.
 */
package com.xiaomi.gamecenter.sdk.utils;

/**
 * Account kinds of the local login. The ordinal names the login cache file, so the order stays.
 */
public enum AccountType {
    AccountType_MI,
    AccountType_QQ,
    AccountType_WX
}
