/*
 * Singleton that reports ad and login events as form posts to /track/event via HtApiClient, with
 * side calls to applog game helpers and MobclickAgent counters. Track methods build an event key
 * and funnel into sendEvent, which adds placement and revenue fields and, for show events, the
 * seconds since the previous show. setApplication must run before fetchOaid. The OAID and last
 * show time are kept in static fields of AdConfigManager and AdState.
 */
package ad.tracking;

import android.app.Activity;
import android.app.Application;

import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.applog.game.WhalerGameHelper;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdState;
import com.ht.adsdk.core.constants.AdEnums;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.Map;

import o0ooOoO.FeedAdSlot;

import ad.revenue.AdRevenue;
import adsdk.AdLogger;
import adsdk.ChannelChecks;
import api.client.HtApiClient;
import api.client.ResultListener;

public class AdReporter {

    public static final String TAG = "HT_AD_" + AdReporter.class.getSimpleName();

    public static final AdReporter INSTANCE = new AdReporter();

    /**
     * Read by fetchOaid, so it must be set through setApplication first.
     */
    public Application application;

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    // 保存OAID
    public static void setOaid(String oaid) {
        AdConfigManager.deviceOaid = oaid;
    }

    // 上报登录事件
    public void trackLogin(Activity activity) {
        // The key is LOGIN, with the show-end phrase as action and no placement or revenue.
        sendEvent(activity, "LOGIN", AdEnums.AdEvent.EVENT_AD_SHOW_END.getPhrase(), null, null);
        // The applog helpers are only called when forceAgreePrivacy is set.
        if (AdConfigManager.forceAgreePrivacy) {
            GameReportHelper.onEventLogin("wechat", true);
        }
    }

    // 上报广告点击
    public void trackAdClick(Activity activity, AdEnums.AdType adType, String placementId, AdRevenue adRevenue) {
        trackAdEvent(activity, adType, AdEnums.AdEvent.EVENT_AD_CLICK, placementId, adRevenue);
        if (AdConfigManager.forceAgreePrivacy) {
            WhalerGameHelper.adButtonClick(adType.name(), "default", "default", new HashMap<>());
        }
    }

    // 上报广告展示
    public void trackAdShow(Activity activity, AdEnums.AdType adType, String placementId, AdRevenue adRevenue) {
        trackAdEvent(activity, adType, AdEnums.AdEvent.EVENT_AD_SHOW, placementId, adRevenue);
        if (AdConfigManager.forceAgreePrivacy) {
            WhalerGameHelper.adShow(adType.name(), "default", "default", new HashMap<>());
        }
    }

    // 上报广告展示结束
    public void trackAdShowEnd(Activity activity, AdEnums.AdType adType, String placementId, AdEnums.AdShowResult showResult, AdRevenue adRevenue) {
        // A failed show skips the server post but, with forceAgreePrivacy on, still reports
        // show-end with result fail to applog.
        if (!showResult.equals(AdEnums.AdShowResult.fail)) {
            trackAdEvent(activity, adType, AdEnums.AdEvent.EVENT_AD_SHOW_END, placementId, adRevenue);
        }
        if (AdConfigManager.forceAgreePrivacy) {
            WhalerGameHelper.adShowEnd(adType.name(), "default", "default", showResult.name(), new HashMap<>());
        }
    }

    // 上报广告失败
    public void trackAdFailed(Activity activity, String name, String msg) {
        // Nothing goes to /track/event; only a log line and a counter such as um_ad_failed_banner
        // for name banner.
        String event = "um_ad_failed_" + name;
        AdLogger.log(TAG, event);
        MobclickAgent.onEvent(activity.getApplicationContext(), event, msg);
    }

    // 获取OAID
    public void fetchOaid(final FeedAdSlot callback) {
        // The OAID arrives asynchronously, so it may not be stored yet when callback.show
        // runs below.
        OnGetOaidListener listener = new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                AdReporter.setOaid(oaid);
            }
        };
        // The listener stores the OAID through setOaid whenever it fires.
        UMConfigure.getOaid(application.getApplicationContext(), listener);
        callback.show();
    }

    // 上报网络断开
    public void trackNetworkLost(Activity activity) {
        String event = "um_network_lost";
        // Only a counter; nothing is posted to /track/event.
        MobclickAgent.onEvent(activity.getApplicationContext(), event);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * 广告事件上报
     */
    public final void trackAdEvent(Activity context, AdEnums.AdType adType, AdEnums.AdEvent adEvent, String mAdPlacementId, AdRevenue adRevenue) {
        // For type name T and phrase p the key is T_p, and p is also sent as action.
        sendEvent(context, adType.name() + "_" + adEvent.getPhrase(), adEvent.getPhrase(), mAdPlacementId, adRevenue);
    }

    public final void sendEvent(Activity activity, String eventKey, String action, String mAdPlacementId, AdRevenue adRevenue) {
        // This is the gate for every server post in this class; the applog and MobclickAgent calls
        // do not pass through it.
        if (!ChannelChecks.isNotRunChannel()) return;
        Map<String, Object> params = new HashMap<>();
        params.put("event", eventKey);
        // A null action, placement or revenue leaves those keys out of the form.
        if (action != null) {
            params.put("action", action);
        }
        if (mAdPlacementId != null) {
            params.put("placementId", mAdPlacementId);
        }
        if (adRevenue != null) {
            params.put("ecpm", adRevenue.getEcpm());
            params.put("revenue", adRevenue.getRevenue());
            params.put("currency", adRevenue.getCurrency());
            params.put("ecpmPrecision", adRevenue.getEcpmPrecision());
        }
        if (action != null && action.equals(AdEnums.AdEvent.EVENT_AD_SHOW.getPhrase())) {
            // 记录距上次展示的秒数
            if (AdState.lastShowTime > 0) {
                long t = System.currentTimeMillis();
                long ts = (t - AdState.lastShowTime) / 1000;
                params.put("duration", ts);
                // Resetting makes each duration measure show to show.
                AdState.lastShowTime = t;
                AdLogger.debug("duration: " + ts);
            }
        }
        // Both callbacks are empty, so failures are neither retried nor logged.
        HtApiClient.getInstance().postForm("/track/event", params, new ResultListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
