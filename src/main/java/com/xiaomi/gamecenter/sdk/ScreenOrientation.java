/*
 * Lists the screen orientations the SDK can name; vertical is the only one defined.
 */
package com.xiaomi.gamecenter.sdk;

public enum ScreenOrientation {
    vertical
}
