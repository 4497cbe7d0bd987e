/*
 * Loads a Tencent splash ad for the mediation layer and turns the Tencent SDK callbacks into
 * mediation events. load builds a SplashAD with an inline listener, wraps it in a TencentSplashAd,
 * then only fetches the ad without showing it. The listener keeps the wrapper's remainingMillis
 * and clicked fields up to date. Those fields decide whether a dismissal also counts as a skip.
 * Load results go to notifyLoadSuccess or notifyLoadError, with trackDspLoad called for each.
 */
package com.xiaomi.ad.mediation.tencent;

import android.content.Context;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.sdk.BaseSplashAd;
import com.xiaomi.ad.mediation.sdk.TencentSplashAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplashLoaderAdapter;
import com.xiaomi.ad.mediation.splashad.MMSplashAd;

import java.util.ArrayList;
import java.util.List;

import executor.AdExecutors;

public class TencentAdSplashLoaderAdapter extends MMAdSplashLoaderAdapter {
    private static final String TAG = "TencentAdSplashLoaderAdapter";

    /**
     * Wrapper handed to the mediation layer on success; every listener callback reads or writes
     * it, and each callback returns quietly while it is still null.
     */
    private TencentSplashAd mTencentSplashAd;
    private SplashAD mSplashAD;

    public TencentAdSplashLoaderAdapter(Context context, String posId) {
        super(context, posId);
    }

    @Override
    public void load(final AdInternalConfig config, final AdLoadListener<MMSplashAd> adListener) {
        super.load(config, adListener);

        MLog.w(TAG, "tencent start load splash ad");
        // When the activity or container check fails, no SplashAD is created, so no callback for
        // this load will fire.
        if (!checkActivityAndContainer(config)) {
            return;
        }
        mSplashAD = new SplashAD(mConfig.getSplashActivity(), config.adPositionId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                MLog.d(TAG, "onADDismissed 执行了");
                if (mTencentSplashAd == null) {
                    return;
                }
                // Example: dismissed with 3200 ms left and no click gives a skip event and then a
                // dismissal; once ticks have brought it to 400 ms, only the dismissal is sent.
                if (mTencentSplashAd.remainingMillis > 500 && !mTencentSplashAd.clicked) {
                    mTencentSplashAd.notifyAdSkip();
                }
                mTencentSplashAd.notifyAdDismissed();
            }

            @Override
            public void onNoAD(final AdError adError) {
                MLog.d(TAG, "onNoAD 执行了");

                // The error is reported on AdExecutors.EXECUTOR rather than on the callback's
                // thread, using -100 as the mediation code and the SDK code as a string.
                AdExecutors.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadError(new MMAdError(-100, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
                        trackDspLoad(null, String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    }
                });
            }

            @Override
            public void onADPresent() {
                MLog.d(TAG, "onADPresent 执行了");
                if (mTencentSplashAd != null) {
                    // Reset on each presentation; 1000 is above the 500 ms skip threshold, so a
                    // dismissal before any tick arrives counts as a skip.
                    mTencentSplashAd.remainingMillis = 1000;
                    mTencentSplashAd.clicked = false;
                    mTencentSplashAd.notifyAdShow();
                }
            }

            @Override
            public void onADClicked() {
                MLog.d(TAG, "onADClicked 执行了");
                if (mTencentSplashAd != null) {
                    mTencentSplashAd.clicked = true;
                    mTencentSplashAd.notifyAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (mTencentSplashAd != null) {
                    mTencentSplashAd.remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onADExposure() {
                MLog.d(TAG, "onADExposure 执行了");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                MLog.d(TAG, "onADLoaded 执行了");

                if (mTencentSplashAd == null) {
                    return;
                }
                // The SDK's eCPM becomes the ad's weight, which the mediation layer receives
                // inside the one-element list.
                mTencentSplashAd.setWeight(mSplashAD.getECPM());
                List<BaseSplashAd> mmSplashAds = new ArrayList<>();
                mmSplashAds.add(mTencentSplashAd);
                notifyLoadSuccess(mmSplashAds);
                trackDspLoad(mmSplashAds, null, null);
            }
        }, config.splashAdTimeOut);

        // Assigned after the SplashAD exists but before fetchAdOnly starts the request, so load
        // callbacks normally find it set.
        mTencentSplashAd = new TencentSplashAd(mSplashAD, mContext, config);
        mSplashAD.fetchAdOnly();
    }

    @Override
    public String getDspName() {
        return "tencent";
    }
}
