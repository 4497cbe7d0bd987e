// Stand-in for ByteDance AppLog's game event helper (not served): events are logged.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {
    /**
     * Only logs here, where AppLog records a login event.
     */
    public static void onEventLogin(String method, boolean success) {
        Log.d("GameReportHelper", "login " + method + " " + success);
    }
}
