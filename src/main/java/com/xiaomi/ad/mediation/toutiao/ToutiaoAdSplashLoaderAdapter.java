/*
 * Loads a ByteDance splash ad through TTAdNative and reports the result to the mediation layer.
 * The constructor creates the TTAdNative instance and a main-looper Handler. load checks the
 * config, builds an AdSlot and issues loadSplashAd on the main thread. The SDK listener wraps a
 * loaded ad in a ToutiaoSplashAd, weighted by its eCPM. Both load and render failures are sent
 * through notifyLoadError and trackDspLoad on AdExecutors.EXECUTOR.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.sdk.BaseSplashAd;
import com.xiaomi.ad.mediation.sdk.SplashAdUtils;
import com.xiaomi.ad.mediation.sdk.ToutiaoSplashAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplashLoaderAdapter;
import com.xiaomi.ad.mediation.splashad.MMSplashAd;

import java.util.ArrayList;
import java.util.List;

import executor.AdExecutors;

public class ToutiaoAdSplashLoaderAdapter extends MMAdSplashLoaderAdapter {
    private static final String TAG = "ToutiaoAdSplashLoaderAdapter";

    /**
     * Overwritten by every load success, including a null ad, so it always holds the latest
     * result.
     */
    private CSJSplashAd mTtSplashAd;
    private TTAdNative mTTAdNative;
    /**
     * Bound to the main looper so loadSplashAd runs on the main thread whatever thread load was
     * called from.
     */
    private Handler mMainHandler;

    public ToutiaoAdSplashLoaderAdapter(Context context, String posId) {
        super(context, posId);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void load(final AdInternalConfig config, final AdLoadListener<MMSplashAd> adListener) {
        super.load(config, adListener);
        Log.d(TAG, "ToutiaoAdSplashAdapter load 执行了");

        // A failed check ends the load here, before any slot is built or request sent.
        if (!checkActivityAndContainer(config)) {
            return;
        }
        // The slot is built from the context, the load config and a fixed splash type string.
        final AdSlot adSlot = SplashAdUtils.createSplashAdSlot(mContext, config, "AD_TYPE_SPLASH_NEW");
        AndroidUtils.runOnMainThread(mMainHandler, new Runnable() {
            @Override
            public void run() {
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {
                        mTtSplashAd = ad;
                        MLog.d(TAG, "onSplashAdLoad");
                        // A success callback with no ad is treated as a failure with code -100 and
                        // a fixed message, so the listener and tracking both record an error.
                        if (ad == null) {
                            MLog.w(TAG, "onSplashAdLoad empty ad");
                            notifyLoadError(new MMAdError(-100));
                            trackDspLoad(null, String.valueOf(-100), "SplashAdLoad empty ad");
                            return;
                        }
                        List<BaseSplashAd> mmSplashAds = new ArrayList<>();
                        // The eCPM from the ad's media extra info is stored in the inherited
                        // mEcpm. If it comes back fractional, the cast drops the fraction (12.7
                        // becomes 12). It then serves as the wrapper's weight.
                        mEcpm = (long) SplashAdUtils.getEcpm(ad.getMediaExtraInfo());
                        ToutiaoSplashAd toutiaoAd = new ToutiaoSplashAd(mTtSplashAd, mContext, config);
                        toutiaoAd.setWeight(mEcpm);
                        mmSplashAds.add(toutiaoAd);

                        notifyLoadSuccess(mmSplashAds);
                        trackDspLoad(mmSplashAds, null, null);
                    }

                    @Override
                    public void onSplashLoadFail(final CSJAdError csjAdError) {
                        // The SDK's own error code is passed straight through as the mediation
                        // code, with an empty second argument and the SDK message.
                        AdExecutors.EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                MLog.e(TAG, "onError " + csjAdError.getCode() + " " + csjAdError.getMsg());
                                notifyLoadError(new MMAdError(csjAdError.getCode(), "", csjAdError.getMsg()));
                                trackDspLoad(null, String.valueOf(csjAdError.getCode()), csjAdError.getMsg());
                            }
                        });
                    }

                    // A successful render triggers nothing; success was already reported when the
                    // load succeeded.
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, final CSJAdError csjAdError) {
                        // A render failure goes through the same executor-based error reporting as
                        // a load failure.
                        AdExecutors.EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                MLog.e(TAG, "onError " + csjAdError.getCode() + " " + csjAdError.getMsg());
                                notifyLoadError(new MMAdError(csjAdError.getCode(), "", csjAdError.getMsg()));
                                trackDspLoad(null, String.valueOf(csjAdError.getCode()), csjAdError.getMsg());
                            }
                        });
                    }
                }, config.splashAdTimeOut);
            }
        });
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }
}
