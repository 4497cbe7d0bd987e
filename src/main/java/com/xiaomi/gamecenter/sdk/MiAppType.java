/*
 * The single app type, offline; no other kind is defined.
 */
package com.xiaomi.gamecenter.sdk;

public enum MiAppType {
    offline
}
