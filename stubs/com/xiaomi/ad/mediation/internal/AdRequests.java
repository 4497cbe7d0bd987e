// Part of the ad mediation SDK stand-in (not served): checks a load request against the SDK's state
// and answers on the main thread, as the SDK does.
package com.xiaomi.ad.mediation.internal;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class AdRequests {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Unit ids of the mediation are made of letters, digits, "-" and "_". */
    private static final String UNIT_ID_FORM = "[0-9A-Za-z_-]+";

    /** Returns the error a load of this unit id gets, or null when it can load. */
    public static MMAdError check(String unitId) {
        if (!MiMoNewSdk.isInitialized()) {
            return new MMAdError(MMAdError.NOT_INITIALIZED, "", "mediation not initialized");
        }
        if (TextUtils.isEmpty(unitId)) {
            return new MMAdError(MMAdError.UNKNOWN_UNIT_ID, "", "empty unit id");
        }
        if (!unitId.matches(UNIT_ID_FORM)) {
            return new MMAdError(MMAdError.UNKNOWN_UNIT_ID, "", "unknown unit id: " + unitId);
        }
        return null;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The view an ad renders: its unit id on a plain panel; clicking it is clicking the ad. */
    public static View adView(Context context, String unitId, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("AD " + unitId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(90);
        view.setOnClickListener(onClick);
        return view;
    }
}
