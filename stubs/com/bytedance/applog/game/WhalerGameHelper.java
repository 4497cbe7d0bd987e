// Stand-in for ByteDance AppLog's game ad event helper (not served): events are logged.
package com.bytedance.applog.game;

import android.util.Log;

import java.util.HashMap;

public class WhalerGameHelper {
    private static final String TAG = "WhalerGameHelper";

    /**
     * These methods only log here and drop positionName and extra, which AppLog sends with the
     * event.
     */
    public static void adButtonClick(String adType, String position, String positionName, HashMap<String, Object> extra) {
        Log.d(TAG, "click " + adType + " " + position);
    }

    public static void adShow(String adType, String position, String positionName, HashMap<String, Object> extra) {
        Log.d(TAG, "show " + adType + " " + position);
    }

    public static void adShowEnd(String adType, String position, String positionName, String result, HashMap<String, Object> extra) {
        Log.d(TAG, "showEnd " + adType + " " + position + " " + result);
    }
}
