// Stand-in for the ad mediation SDK's splash adapter base (not served): the part the network adapters
// extend; results go to the mediation's listener.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.sdk.BaseSplashAd;

import java.util.ArrayList;
import java.util.List;

public abstract class MMAdSplashLoaderAdapter {
    protected Context mContext;
    protected String mPosId;
    protected AdInternalConfig mConfig;
    protected long mEcpm;
    private AdLoadListener<MMSplashAd> mListener;

    public MMAdSplashLoaderAdapter(Context context, String posId) {
        mContext = context;
        mPosId = posId;
    }

    public void load(AdInternalConfig config, AdLoadListener<MMSplashAd> listener) {
        mConfig = config;
        mListener = listener;
    }

    protected boolean checkActivityAndContainer(AdInternalConfig config) {
        if (config.getSplashActivity() == null || config.getSplashContainer() == null) {
            notifyLoadError(new MMAdError(-1, "", "splash needs an activity and a container"));
            return false;
        }
        return true;
    }

    protected void notifyLoadError(MMAdError error) {
        if (mListener != null) {
            mListener.onAdLoadFailed(error);
        }
    }

    protected void notifyLoadSuccess(List<BaseSplashAd> ads) {
        if (mListener != null) {
            mListener.onAdLoaded(new ArrayList<MMSplashAd>(ads));
        }
    }

    protected void trackDspLoad(List<BaseSplashAd> ads, String errorCode, String errorMsg) {
        MLog.d(getDspName(), ads != null ? "loaded " + ads.size() : "failed " + errorCode + " " + errorMsg);
    }

    public abstract String getDspName();
}
