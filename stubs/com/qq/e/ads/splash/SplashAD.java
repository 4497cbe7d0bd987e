// Stand-in for Tencent's splash ad (GDT, not served): fetchAdOnly answers from the position id (an
// empty one has no ad); showAd puts the ad's view in the container, counts down and dismisses;
// clicking the view is a click. It reports no bid price (eCPM -1).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchTimeout is ignored here, unlike GDT, where a fetch that runs past it ends in onNoAD.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchTimeout) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "no position id"));
            } else {
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            }
        });
    }

    public int getECPM() {
        return -1;
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("AD " + posId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        // Ticks only at the start and the end here, while GDT ticks through the countdown.
        listener.onADTick(SHOW_MILLIS);
        main.postDelayed(() -> {
            listener.onADTick(0);
            listener.onADDismissed();
        }, SHOW_MILLIS);
    }
}
