/*
 * Wraps a template ad from the mediation SDK in a floating window. initAd builds the container
 * view, the load and interaction listeners and the floating control, and sets configured only
 * after all of them exist. loadAd asks the SDK to fill that container: the load listener keeps the
 * first returned ad, destroys any earlier one, and showAd makes the window visible before
 * rendering. The methods that touch SDK or view fields check configured first. pause and resume
 * only gate new loads, and dismiss, called directly or from the ad's dismissed callback, clears
 * the view, hides the window and stamps AdCacheManager.rewardLoadTime.
 */
package ads.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.petterp.floatingx.assist.FxDisplayMode;
import com.petterp.floatingx.assist.FxGravity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import com.melterel.cjpy3d.mi.resources.R;

import adsdk.AdLogger;
import adsdk.DpUtils;
import o0ooOoO.ExpressAdSlot;
import app.ads2.AdCacheManager;
import app.dispatch.MessageDispatcher;
import floatcontrol.FloatingControl;
import floathelper.FloatingBuilder;
import floatinstall.FloatingInstaller;

public class NativeTemplateAd implements ExpressAdSlot {

    private static final String logTag = "HT_AD_" + NativeTemplateAd.class.getSimpleName();

    private boolean configured;
    /**
     * Starts true so loads are allowed until pause is called.
     */
    private boolean active = true;

    private String adUnitId;
    private Activity activity;

    private FrameLayout adContainer;

    private MMAdConfig adConfig;
    private MMTemplateAd loadedAd;
    private MMAdTemplate templateAd;
    private MMAdTemplate.TemplateAdListener templateListener;
    private MMTemplateAd.TemplateAdInteractionListener adInteractionListener;

    private FloatingControl adWrapper;

    public NativeTemplateAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        initAd();
        // Posts empty message 17 at once through the dispatcher, and only when initAd succeeded,
        // so an unconfigured slot sends nothing.
        if (configured) MessageDispatcher.getInstance().sendEmptyMessageDelayed(17, 0L);
    }

    @Override
    public boolean isConfigured() {
        return configured;
    }

    @Override
    public void loadAd() {
        // Skips the request when the slot is unconfigured, paused, or AdCacheManager reports the
        // reward cache still valid; otherwise each call starts a new SDK request with the shared
        // config and listener.
        if(!configured || !active || AdCacheManager.isRewardCacheValid()) return;
        templateAd.load(adConfig, templateListener);
    }

    @Override
    public void destroy() {
        // The activity is dropped before the configured check, so even an unconfigured slot
        // releases it; the floating control is not touched here.
        activity = null;
        if(!configured) return;
        if(loadedAd != null && !loadedAd.isDestroyed()) loadedAd.destroy();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDelay(long delay) {

    }

    @Override
    public boolean isAdShowing() {
        return false;
    }

    @Override
    public void dismiss() {
        // dismiss uses adContainer and adWrapper, so it does nothing on an instance that did not
        // finish initAd.
        if(!configured) return;
        adContainer.removeAllViews();
        if(loadedAd != null && !loadedAd.isDestroyed()) loadedAd.destroy();
        adWrapper.cancel();
        // Records the dismissal time in the shared AdCacheManager.rewardLoadTime field.
        AdCacheManager.rewardLoadTime = System.currentTimeMillis();
    }

    @Override
    public void pause() {
        if(!configured) return;
        // Only future loadAd calls are blocked; an ad already on screen stays.
        active = false;
    }

    @Override
    public void resume() {
        if(!configured) return;
        active = true;
    }

    private void showAd() {
        // The window is shown only when hidden, so a reload while visible does not show it twice;
        // the ad then renders into adContainer and reports through adInteractionListener.
        if (!adWrapper.isShow()) adWrapper.show();
        loadedAd.showAd(adInteractionListener);
    }

    private void initAd() {
        // Returns before creating anything when the unit id is empty, native ads are disabled in
        // config, or AdConfigManager.reviewing is set, leaving configured false so the guarded
        // methods do nothing.
        if(TextUtils.isEmpty(adUnitId) || !AdConfigManager.adUnitIdConfig.isNativeEnabled() || AdConfigManager.reviewing) {
            configured = false;
            return;
        }
        
        // The inflated container has no parent; it is given both to the SDK config as the template
        // container and to the floating builder, so the SDK renders into the view the window
        // shows.
        adContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.com_ht_adsdk_layout_native, null);
        adConfig = new MMAdConfig();
        adConfig.setTemplateContainer(adContainer);
        templateAd = new MMAdTemplate(activity, adUnitId);
        // onCreate runs on the template loader before any load request uses it.
        templateAd.onCreate();

        templateListener = new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // A null or empty list is ignored, leaving any earlier ad in place.
                if(list != null && list.size() > 0) {
                    AdLogger.log(logTag, "native load success.");
                    // The previous ad is destroyed before being replaced, so repeated loads keep
                    // at most one live ad.
                    if(loadedAd != null && !loadedAd.isDestroyed()) {
                        loadedAd.destroy();
                    }
                    loadedAd = list.get(0);
                    showAd();
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                AdLogger.log(logTag, "native load failed. code=" + mmAdError.externalErrorCode +", msg=" + mmAdError.errorMessage);
            }
        };

        adInteractionListener = new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onError(MMAdError mmAdError) {
                AdLogger.log(logTag, "native onError, code=" + mmAdError.externalErrorCode +",msg=" + mmAdError.errorMessage );
            }

            @Override
            public void onAdLoaded() {
                AdLogger.log(logTag, "native render success");
            }

            @Override
            public void onAdRenderFailed() {
                AdLogger.log(logTag, "native onAdRenderFailed");
            }

            @Override
            public void onAdShow() {
                AdLogger.log(logTag, "native show");
            }

            @Override
            public void onAdClicked() {
                AdLogger.log(logTag, "native click");
                // A click posts empty message 37 after a 300 ms delay.
                MessageDispatcher.getInstance().sendEmptyMessageDelayed(37, 300L);
            }

            @Override
            public void onAdDismissed() {
                AdLogger.log(logTag, "native dismiss");
                // An SDK-side dismissal runs the same teardown as an explicit dismiss.
                dismiss();
            }
        };

        String align = AdConfigManager.adUnitIdConfig.getNativeAlign();
        String pos = AdConfigManager.adUnitIdConfig.getNativePos();
        Integer margin = AdConfigManager.adUnitIdConfig.getNativeMargin();
        final FxGravity gravity;
        // Align RIGHT selects the right-side gravities and any other align value the left ones;
        // within each, pos TOP or BOTTOM picks that edge and any other pos value centers, e.g.
        // align "RIGHT" with pos "TOP" gives RIGHT_OR_TOP.
        if(align.equals(AdUnitIdConfig.Align.RIGHT.name())) {
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity = FxGravity.RIGHT_OR_TOP;
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = FxGravity.RIGHT_OR_BOTTOM;
            } else {
                gravity = FxGravity.RIGHT_OR_CENTER;
            }
        } else {
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity = FxGravity.LEFT_OR_TOP;
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = FxGravity.LEFT_OR_BOTTOM;
            } else {
                gravity = FxGravity.LEFT_OR_CENTER;
            }
        }

        // Half the configured margin goes through DpUtils.dpToPx and becomes the Y offset below;
        // e.g. a margin of 20 passes 10.0.
        int marginHorizontal = DpUtils.dpToPx(activity, margin / 2.f);

        // Zero border margins and edge offset, edge adsorption, no animation and
        // AdConfigManager.mainActivity registered as install white class; the built control is
        // what showAd and dismiss show and cancel.
        adWrapper = FloatingInstaller.install(FloatingBuilder.builder()
                .setContext(activity)
                .setLayoutView(adContainer)
                .setTag("native")
                .setEnableLog(true)
                .setEdgeOffset(0)
                .setEnableEdgeAdsorption(true)
                .setEnableScrollOutsideScreen(true)
                .setTopBorderMargin(0.f)
                .setBottomBorderMargin(0.f)
                .setLeftBorderMargin(0.f)
                .setRightBorderMargin(0.f)
                .setDisplayMode(FxDisplayMode.Normal)
                .setGravity(gravity)
                .setOffsetXY(0.f, marginHorizontal)
                .setEnableAnimation(false)
                .addInstallWhiteClass(AdConfigManager.mainActivity)
                .build());

        // Set last, so if any step above throws, the slot stays unconfigured.
        configured = true;
    }

}
