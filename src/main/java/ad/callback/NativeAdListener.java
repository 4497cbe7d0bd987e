/*
 * Default native ad callbacks that only log each event under HT_AD_NativeAdListener through
 * AdLogger; subclasses override the events they need to act on.
 */
package ad.callback;

import adsdk.AdLogger;

public class NativeAdListener {

    public static final String TAG = "HT_AD_" + NativeAdListener.class.getSimpleName();

    /**
     * 广告展示回调
     */
    public void onNativeAdShow() {
        AdLogger.log(TAG, "onNativeAdShow");
    }


    /**
     * 广告点击回调
     */
    public void onNativeAdClick() {
        AdLogger.log(TAG, "onNativeAdClick");
    }

    /**
     * 广告关闭回调
     */
    public void onNativeAdClose() {
        AdLogger.log(TAG, "onNativeAdClose");
    }

}
