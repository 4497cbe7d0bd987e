/*
 * Default interstitial ad callbacks: each method only writes a fixed log line through AdLogger
 * under TAG, so subclasses override the events they care about and may call super to keep the log.
 */
package ad.callback;

import adsdk.AdLogger;

public class InterstitialAdListener {

    /**
     * Resolves to HT_AD_InterstitialAdListener, and subclasses that call super still log under
     * this tag because it names this class directly.
     */
    public static final String TAG = "HT_AD_" + InterstitialAdListener.class.getSimpleName();

    /**
     * 广告缓存成功
     */
    public void onFullVideoCached() {
        AdLogger.log(TAG, "onFullVideoCached....缓存成功！");
    }

    /**
     * 广告加载失败
     */
    public void onInterstitialLoadError() {
        AdLogger.log(TAG, "load interaction ad error");
    }

    /**
     * 插页广告展示
     */
    public void onInterstitialFullShow() {
        AdLogger.log(TAG, "onInterstitialFullShow");
    }
    /**
     * The default show-failure hook only logs, like the others.
     */
    public void onInterstitialFullShowFail() {
        AdLogger.log(TAG, "onInterstitialFullShowFail");
    }

    /**
     * 广告点击回调
     */
    public void onInterstitialFullClick() {
        AdLogger.log(TAG, "onInterstitialFullClick");
    }

    /**
     * 广告关闭回调
     */
    public void onInterstitialFullClosed() {
        AdLogger.log(TAG, "onInterstitialFullClosed");
    }
    /**
     * 视频播放完成回调
     */
    public void onVideoComplete() {
        AdLogger.log(TAG, "onVideoComplete");
    }
    /**
     * 跳过视频广告回调
     */
    public void onSkippedVideo() {
        AdLogger.log(TAG, "onSkippedVideo");
    }
}
