/*
 * Keeps the last load time of interstitial and reward ads and reports a cache as valid only while
 * AdConfigManager.reviewing is set, a time is recorded and at most 30 seconds have passed.
 */
package app.ads2;

import com.ht.adsdk.core.config.AdConfigManager;

public class AdCacheManager {
    public static final String TAG = "HT_AD_" + AdCacheManager.class.getSimpleName();

    /**
     * 插屏/激励缓存过期时间（毫秒）。
     */
    public static final long CACHE_TTL_MS = 30_000L;

    /**
     * Zero means no load recorded, which both checks treat as invalid.
     */
    public static long interstitialLoadTime = 0L;
    public static long rewardLoadTime = 0L;

    public static boolean isInterstitialCacheValid() {
        // Loaded at 1,000 ms and checked at 31,000 ms, the age is 30,000 and still valid; at
        // 31,001 it has expired.
        if (AdConfigManager.reviewing
                && interstitialLoadTime > 0L
                && System.currentTimeMillis() - interstitialLoadTime <= CACHE_TTL_MS) {
            return true;
        }
        return false;
    }

    public static boolean isRewardCacheValid() {
        if (AdConfigManager.reviewing
                && rewardLoadTime > 0L
                && System.currentTimeMillis() - rewardLoadTime <= CACHE_TTL_MS) {
            return true;
        }
        return false;
    }

}
