package com.xiaomi.gamecenter.sdk;

public enum PayMode {
    custom
}
