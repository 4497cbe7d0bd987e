// Stand-in for Umeng analytics' configuration (not served): logs the key and channel it is given;
// this device has no OAID service, so the OAID answer is empty.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    public static void preInit(Context context, String appKey, String channel) {
        Log.d(TAG, "preInit " + appKey + " " + channel);
    }

    /**
     * Nothing starts here, unlike Umeng, whose init starts its statistics collection.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init " + appKey + " " + channel);
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(""));
    }
}
