/*
 * Default rewarded-video callbacks: every method except onRewardVerified writes a fixed AdLogger
 * line under TAG, and subclasses override the events they act on.
 */
package ad.callback;

import adsdk.AdLogger;

public class RewardAdListener {

    /**
     * Resolves to HT_AD_RewardAdListener even in subclasses, since it names this class directly.
     */
    public static final String TAG = "HT_AD_" + RewardAdListener.class.getSimpleName();

    /**
     * 视频出错回调
     */
    public void onVideoError() {
        AdLogger.log(TAG, "onVideoError");
    }

    /**
     * 激励视频加载失败回调
     */
    public void onRewardVideoLoadFail() {
        AdLogger.log(TAG, "onRewardVideoLoadFail");
    }

    /**
     * 视频缓存成功回调
     */
    public void onRewardVideoCached() {
        // The message differs from the method name, so search logs for "RewardVideo ad cached!".
        AdLogger.log(TAG, "RewardVideo ad cached!");
    }

    /**
     * 激励验证回调
     */
    public void onRewardVerified() {
    }

    /**
     * 激励广告展示回调
     */
    public void onRewardedAdShow() {
        AdLogger.log(TAG, "onRewardedAdShow");
    }

    /**
     * 广告的点击回调
     */
    public void onRewardClick() {
        AdLogger.log(TAG, "onRewardClick");
    }

    /**
     * 广告的视频播放完毕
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

    /**
     * 广告关闭回调
     */
    public void onRewardedAdClosed() {
        AdLogger.log(TAG, "onRewardedAdClosed");
    }
}
