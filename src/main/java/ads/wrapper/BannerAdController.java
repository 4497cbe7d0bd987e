/*
 * Builds and places a banner ad slot when the object is constructed. The constructor calls init,
 * which runs setupBanner: it reads the unit config, inflates a container, prepares the mediation
 * SDK request and listeners, and adds the container to the activity's decor view using gravity and
 * margins from the config. Ads are loaded only through show(). Its callback displays the first
 * returned ad in the container. When refresh is off, a failed load posts message 6 again after a
 * delay. resume reloads when refresh is on or no ad is loaded, then makes the container visible.
 * dismiss hides the container and destroys the current ad. The added and loaded flags carry state
 * between these steps.
 */
package ads.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.AdController;
import app.ads2.AdCacheManager;
import app.dispatch.MessageDispatcher;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import com.melterel.cjpy3d.mi.resources.R;
import o0ooOoO.BannerAdSlot;

import adsdk.AdLogger;
import adsdk.DpUtils;

// Mi Banner 广告管理
public class BannerAdController implements BannerAdSlot {

    public static final String TAG = "HT_AD_" + BannerAdController.class.getSimpleName();

    public Activity activity;
    public MMAdBanner banner;
    public MMBannerAd bannerAd;
    public MMAdBanner.BannerAdListener bannerListener;
    public MMBannerAd.AdBannerActionListener bannerActionListener;
    public MMAdConfig adConfig;

    public FrameLayout container;

    /**
     * Becomes true only once setupBanner has attached the container. It gates isReady, resume,
     * destroy and the first message that init schedules.
     */
    public boolean added;
    /**
     * Set when a load callback delivers an ad and cleared by dismiss. With refresh off, resume
     * reloads only while this is false.
     */
    public boolean loaded;
    public boolean refreshEnabled = false;

    /**
     * All setup happens here through init, so the activity must already have a window whose decor
     * view can take the banner container.
     */
    public BannerAdController(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * Every early return leaves added false. In that case no container is attached and init
     * schedules nothing.
     */
    public final void setupBanner() {

        if (TextUtils.isEmpty(AdConfigManager.adUnitIdConfig.getBannerUnitId())
                || !AdConfigManager.adUnitIdConfig.isBannerEnabled()) {
            added = false;
            return;
        }

        // 横屏时不显示 banner
        if (AdConfigManager.reviewing) {
            if (AdConfigManager.adUnitIdConfig.getOrientation().equals(2)) {
                added = false;
                return;
            }
        }

        // Refresh is on only for a positive interval. A null or 0 interval turns it off, and then
        // load failures schedule their own retry message.
        refreshEnabled = AdConfigManager.adUnitIdConfig.getBannerRefreshInterval() != null
                && AdConfigManager.adUnitIdConfig.getBannerRefreshInterval() > 0;

        container = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.com_ht_adsdk_layout_banner, null);

        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;

        // 设置banner容器
        adConfig.setBannerContainer(container);
        adConfig.setBannerActivity(activity);

        banner = new MMAdBanner(activity, AdConfigManager.adUnitIdConfig.getBannerUnitId());

        // 设置ad判定事件回调
        bannerListener = new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                AdLogger.log(TAG, "onAdLoadFailed, code=" + error.externalErrorCode + ", msg="
                        + error.errorMessage);
                // With refresh off, a failure posts message 6 again after 12000 ms. This is the
                // same code that init schedules after the start delay.
                if (!refreshEnabled) {
                    MessageDispatcher.getInstance().sendEmptyMessageDelayed(6, 12000L);
                }
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> mmBannerAds) {
                // Only the first ad in the list is shown, inside the container set on adConfig. A
                // null or empty list is handled like a load error.
                if (mmBannerAds != null && mmBannerAds.size() > 0) {
                    AdLogger.log(TAG, "banner load success.");
                    bannerAd = mmBannerAds.get(0);
                    bannerAd.show(bannerActionListener);
                    loaded = true;
                } else {
                    if (!refreshEnabled) {
                        MessageDispatcher.getInstance().sendEmptyMessageDelayed(6, 12000L);
                    }
                }
            }
        };

        // 设置ad展示事件监听
        bannerActionListener = new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                AdLogger.log(TAG, "banner show");
            }

            @Override
            public void onAdDismissed() {
                AdLogger.log(TAG, "banner dismiss");
                // Closing the ad runs dismiss, which hides the container and clears loaded so a
                // later resume loads again.
                dismiss();
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                AdLogger.log(TAG, "onRenderFail, code=" + code + ", msg="
                        + msg);
            }

            @Override
            public void onAdClicked() {
                AdLogger.log(TAG, "banner click");
                MessageDispatcher.getInstance().sendEmptyMessageDelayed(36, 300L);
            }
        };

        // Only bannerHeight is initialised here; the branch below sets bannerWidth.
        int bannerWidth, bannerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (AdConfigManager.adUnitIdConfig.getOrientation().equals(1)
                || AdConfigManager.adUnitIdConfig.isBannerWrapContent()) {
            bannerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // Takes the shorter screen side, for example 1080 on a 1080x2340 display, so the width
            // is the same in either orientation.
            bannerWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);

        String align = AdConfigManager.adUnitIdConfig.getBannerAlign();
        int offset = AdConfigManager.adUnitIdConfig.getBannerOffset();

        int gravity = Gravity.CENTER_HORIZONTAL;
        if (align.equals(AdUnitIdConfig.Align.LEFT.name())) {
            if (offset > 0) {
                // Only half the configured offset becomes a margin, so an offset of 20 gives 10 dp
                // converted to pixels.
                lp.leftMargin = DpUtils.dpToPx(activity, offset / 2f);
            }
            gravity = Gravity.START;
        } else if (align.equals(AdUnitIdConfig.Align.RIGHT.name())) {
            if (offset > 0) {
                lp.rightMargin = DpUtils.dpToPx(activity, offset / 2f);
            }
            gravity = Gravity.END;
        } else {
            // For any align other than LEFT or RIGHT, the banner stays centred and the offset
            // shifts it. A positive offset becomes a left margin. Zero or a negative offset
            // becomes a right margin of half its absolute value, so -30 gives 15 dp.
            if (offset > 0) {
                lp.leftMargin = DpUtils.dpToPx(activity, offset / 2f);
            } else {
                lp.rightMargin = DpUtils.dpToPx(activity, Math.abs((float) offset) / 2f);
            }
        }

        // Any position other than TOP places the banner at the bottom.
        gravity |= AdConfigManager.adUnitIdConfig.getBannerPos().equals(AdUnitIdConfig.Pos.TOP.name()) ? Gravity.TOP : Gravity.BOTTOM;
        lp.gravity = gravity;

        ViewGroup rootView = getRootView(activity);
        // The container is added directly to the decor view at the child index the delegate
        // supplies, which sets its drawing order among the decor view's children.
        rootView.addView(container, AdController.getInstance().getDelegate().getBannerViewIndex(), lp);

        added = true;
    }

    public final ViewGroup getRootView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Override
    public void show() {
        // Requires setupBanner to have completed, because container and banner are null otherwise.
        // Old views are cleared before the new load fills the container.
        container.removeAllViews();
        banner.load(adConfig, bannerListener);
    }

    @Override
    public boolean isReady() {
        return added;
    }

    @Override
    public void resume() {
        if (!added) return;

        // While AdCacheManager reports its interstitial cache as valid, resume returns before
        // reloading or making the container visible.
        if (AdCacheManager.isInterstitialCacheValid()) {
            // 缓存有效中
            return;
        }

        // 是否需要刷新广告 或者 是否需要新广告
        if (refreshEnabled) {
            show();
        } else if (!loaded) {
            // 当上一次广告加载中，没有数据时，需要重新加载
            show();
        }

        // 尝试显示出来
        if (container != null && container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        container.setVisibility(View.GONE);
        if (bannerAd != null && !bannerAd.isDestroyed()) {
            bannerAd.destroy();
        }
        // Clearing loaded makes the next resume load a new ad even with refresh off. The current
        // time is then stored in AdCacheManager.interstitialLoadTime.
        loaded = false;
        AdCacheManager.interstitialLoadTime = System.currentTimeMillis();
    }

    @Override
    public void destroy() {
        this.activity = null;
        // The current ad is destroyed only if setup had attached the container. The container
        // itself stays in the decor view.
        if (this.added) {
            if (this.bannerAd != null && !this.bannerAd.isDestroyed()) {
                this.bannerAd.destroy();
            }
        }
    }

    @Override
    public boolean init() {
        setupBanner();

        if (added) {
            // The first message 6 waits at least 5 seconds. A configured delay of 2 becomes 5,
            // giving 5000 ms, while 8 gives 8000 ms.
            int interval = Math.max(AdConfigManager.adUnitIdConfig.getBannerDelay(), 5);
            MessageDispatcher.getInstance().sendEmptyMessageDelayed(6, interval * 1000L);
        }

        return added;
    }

}
