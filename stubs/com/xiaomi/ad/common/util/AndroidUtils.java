// Stand-in for the ad mediation SDK's thread helper (not served).
package com.xiaomi.ad.common.util;

import android.os.Handler;
import android.os.Looper;

public class AndroidUtils {
    public static void runOnMainThread(Handler handler, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
