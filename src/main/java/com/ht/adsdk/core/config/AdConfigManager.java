/*
 * Keeps the SDK's process-wide settings in public static fields and fills them from three sources:
 * manifest meta-data, a bundled ad-unit JSON asset that is read plain or decrypted, and a remote
 * config from the backend or a CDN path. The order matters: loadMetaData must run first because it
 * sets channel and htAppId, initChannel may then replace channel, and init or refreshConfig builds
 * adUnitIdConfig and reads device values. After that, fetchConfig, fetchCdnConfig and updateCity
 * change the same adUnitIdConfig in place through parseTimingConfig and parseOverrideConfig, and
 * they write the review flags to preferences. Their callbacks arrive asynchronously and write the
 * same shared statics.
 */
package com.ht.adsdk.core.config;

import channel.ToutiaoChannelUtils;

import adsdk.UrlConfig;
import adsdk.AssetUtils;
import adsdk.ChannelChecks;
import adsdk.CryptoUtils;
import adsdk.AdLogger;
import adsdk.DeviceIds;
import adsdk.JsonUtils;
import adsdk.ListUtils;
import adsdk.PrefsUtils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import ad.callback.SimpleAdListener;

import androidx.annotation.NonNull;

import api.client.HtApiClient;
import api.client.ResultListener;

import com.ht.adsdk.core.api.enums.HttpMethod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import apk.channel.ApkChannelUtils;

import model.ApiCallback;
import model.ApiRequest;
import model.ApiResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class works as one configuration holder shared by the whole
 * process, and a write from any thread or callback is seen by every later reader.
 */
public class AdConfigManager {

    /**
     * The tag resolves to "HT_AD_AdConfigManager". updateCity's callbacks read it through
     * getTag().
     */
    public static final String TAG = "HT_AD_" + AdConfigManager.class.getSimpleName();

    // 以下参数主要来自meta-data
    public static String macAddress;
    public static String deviceImei;
    public static String deviceOaid;
    public static String packageName;
    public static String umengAppKey;
    public static String mainActivity;
    public static String channel;
    /**
     * Set by loadMetaData from a string meta-data value with its first character dropped, and used
     * in the CDN config path.
     */
    public static Long htAppId;
    /**
     * Holds the string form of an int meta-data value, so it is "0" when the key is missing or
     * zero, never null after loadMetaData.
     */
    public static String ttAppId;
    public static String atAppKey;
    // 是否是开发环境
    public static boolean devMode;
    /**
     * Read from the preference KEY_ACTIVE by init and refreshConfig, with false when that
     * preference has never been stored.
     */
    public static boolean isActive;
    public static Integer versionCode;
    public static String versionName;
    public static String androidId;
    public static String extraInfo;
    public static String extraData;
    public static boolean extraFlag;
    /**
     * Optional meta-data. getMetaInt returns 0 for a missing key, so 0 here means unset.
     */
    public static Integer unzipDataType;
    public static boolean forceAgreePrivacy;
    /**
     * Required meta-data: a missing or zero value makes getMetaInt throw, which aborts
     * loadMetaData.
     */
    public static Integer companyCode;
    public static boolean addOverlayByWm;
    /**
     * Stays false until applyRemoteConfig runs. A failed remote fetch leaves it unchanged.
     */
    public static boolean showAd = false;
    public static boolean pauseBySchedule = false;
    /**
     * Set from the remote KEY_REVIEWING flag, or forced to true when fetchRemoteConfig fails with
     * failOverride set. Both paths also persist it under the same preference key.
     */
    public static boolean reviewing = false;
    /**
     * Only applyRemoteConfig writes this, from the remote flag, with false when the flag is
     * absent, and it mirrors the value into preferences.
     */
    public static boolean skipAntiAddict = false;
    /**
     * Starts from the cached KEY_CITY preference (null if never stored) and is later replaced by
     * updateCity once the IP-city service answers with a non-empty city.
     */
    public static String city;
    public static String copyrightCode;
    public static String copyrightCompany;
    public static String privacyAlign;
    public static String privacyPos;
    public static Integer privacyMargin;
    public static boolean playMusic = false;
    /**
     * Null until init or refreshConfig runs. Those two replace the whole object, while
     * applyRemoteConfig changes it in place, so remote values are lost on the next refreshConfig
     * until config is fetched again.
     */
    public static AdUnitIdConfig adUnitIdConfig;

    /**
     * Builds a new array on each call from the primary unit id list. It throws
     * NullPointerException if called before init or refreshConfig has set adUnitIdConfig.
     */
    public static String[] getUnitIdList() {
        List<String> ids = new ArrayList<>();
        ListUtils.addIfNotEmpty(ids, adUnitIdConfig.getPrimaryUnitIds());
        return ids.toArray(new String[0]);
    }

    /**
     * Concatenates the secondary banner ids and then the other secondary ids, so banner ids always
     * come first in the returned array.
     */
    public static String[] getSecondaryUnitIdList() {
        List<String> ids = new ArrayList<>();
        ListUtils.addIfNotEmpty(ids, adUnitIdConfig.getSecondaryBannerUnitIds());
        ListUtils.addIfNotEmpty(ids, adUnitIdConfig.getSecondaryOtherUnitIds());
        return ids.toArray(new String[0]);
    }

    /**
     * Same layout as the secondary list: tertiary banner ids first, then the remaining tertiary
     * ids.
     */
    public static String[] getTertiaryUnitIdList() {
        List<String> ids = new ArrayList<>();
        ListUtils.addIfNotEmpty(ids, adUnitIdConfig.getTertiaryBannerUnitIds());
        ListUtils.addIfNotEmpty(ids, adUnitIdConfig.getTertiaryOtherUnitIds());
        return ids.toArray(new String[0]);
    }

    /**
     * Wraps a single list, so the array order follows getOtherUnitIds exactly.
     */
    public static String[] getOtherUnitIdList() {
        List<String> ids = new ArrayList<>();
        ListUtils.addIfNotEmpty(ids, adUnitIdConfig.getOtherUnitIds());
        return ids.toArray(new String[0]);
    }

    /**
     * Needs loadMetaData to have set channel first. Otherwise loadAdUnitConfig falls back to a
     * config built without the asset values. The adult flag only decides whether device
     * identifiers are collected.
     */
    public static void init(Context context, boolean adult) {
        adUnitIdConfig = loadAdUnitConfig(context);
        isActive = PrefsUtils.getBoolean(context, "KEY_ACTIVE", false);
        // With adult true, androidId and macAddress become empty strings rather than null, so
        // later string use of them does not fail.
        if (adult) {
            androidId = "";
            macAddress = "";
        } else {
            androidId = DeviceIds.getAndroidId(context);
            macAddress = DeviceIds.getMacAddress(context);
        }
        versionCode = DeviceIds.getVersionCode(context);
        versionName = DeviceIds.getVersionName(context);
        packageName = context.getPackageName();
        city = PrefsUtils.getString(context, "KEY_CITY", null);
        // Runs last, after the package and version fields are filled.
        HtApiClient.getInstance().initClient();
    }

    /**
     * Does the same work as init but always reads androidId and macAddress, whatever adult flag
     * init was given earlier.
     */
    public static void refreshConfig(Context context) {
        adUnitIdConfig = loadAdUnitConfig(context);
        isActive = PrefsUtils.getBoolean(context, "KEY_ACTIVE", false);
        androidId = DeviceIds.getAndroidId(context);
        macAddress = DeviceIds.getMacAddress(context);
        versionCode = DeviceIds.getVersionCode(context);
        versionName = DeviceIds.getVersionName(context);
        packageName = context.getPackageName();
        city = PrefsUtils.getString(context, "KEY_CITY", null);
        HtApiClient.getInstance().initClient();
    }

    /**
     * 加载广告单元ID配置
     */
    public static AdUnitIdConfig loadAdUnitConfig(Context context) {
        // Created before the try, so whatever fields were set before an exception are kept and
        // returned, and the remaining ones hold the AdUnitIdConfig defaults.
        AdUnitIdConfig unitConfig = new AdUnitIdConfig();
        try {
            String jsonString;
            // This branch depends on loadMetaData having set channel first; a null channel
            // throws here and is caught below, leaving a default config. The placeholder channel
            // reads the plain asset, and every other channel reads the encrypted one.
            if (channel.equals("CHANNEL_PLACEHOLDER")) {
                jsonString = AssetUtils.readText(UrlConfig.getConfigFileName(true), context);
            } else {
                // Non-placeholder channels read the encrypted asset; the bytes are decrypted with
                // a key derived from the package name, so the asset only decrypts inside the app
                // it was built for.
                byte[] encryptedBytes = AssetUtils.readBytes(UrlConfig.getConfigFileName(false), context);
                String key = CryptoUtils.deriveKey(context.getPackageName());
                byte[] decryptedBytes = CryptoUtils.decrypt(encryptedBytes, key);
                jsonString = new String(decryptedBytes, StandardCharsets.UTF_8);
            }
            // the config holds the app secret, so only its size is logged
            AdLogger.debug(TAG, "parseConfig: length=" + jsonString.length());
            JSONObject config = new JSONObject(jsonString);
            unitConfig.setAppId(config.optString("appId", ""));
            unitConfig.setAppName(config.optString("appName", ""));
            unitConfig.setAppSecret(config.optString("appSecret", ""));
            unitConfig.setOrientation(config.optInt("orientation", 1));
            unitConfig.setRotatable(config.optBoolean("rotatable", false));
            unitConfig.setBannerUnitId(config.optString("bannerUnitId", ""));
            unitConfig.setSplashUnitId(config.optString("splashUnitId", ""));
            unitConfig.setInsertUnitId(config.optString("insertUnitId", ""));
            unitConfig.setInterFullUnitId(config.optString("interFullUnitId", ""));
            unitConfig.setRewardUnitId(config.optString("rewardUnitId", ""));
            unitConfig.setFeedUnitId(config.optString("feedUnitId", ""));
            unitConfig.setSelfRenderUnitId(config.optString("selfRenderUnitId", ""));
            unitConfig.setSelfRender2UnitId(config.optString("selfRender2UnitId", ""));
            unitConfig.setBanner2UnitId(config.optString("banner2UnitId", ""));
            unitConfig.setNativeBannerUnitId(config.optString("nativeBannerUnitId", ""));
            unitConfig.setNativeBanner2UnitId(config.optString("nativeBanner2UnitId", ""));
            unitConfig.setBannerWidth(config.optDouble("bannerWidth", 640.0));
            unitConfig.setBannerHeight(config.optDouble("bannerHeight", 100.0));
            unitConfig.setBannerDelay(config.optInt("bannerDelay", 10));
            unitConfig.setBannerRefreshSecond(config.optInt("bannerRefreshSecond", 30));
            unitConfig.setBanner2RefreshSecond(config.optInt("banner2RefreshSecond", 10));
            unitConfig.setBanner3RefreshSecond(config.optInt("banner3RefreshSecond", 10));
            unitConfig.setBannerPos(config.optString("bannerPos", ""));
            // Enum defaults are stored as their name strings, for example "CENTER", matching the
            // form the JSON values take.
            unitConfig.setBannerAlign(config.optString("bannerAlign", AdUnitIdConfig.Align.CENTER.name()));
            unitConfig.setBannerMargin(config.optInt("bannerMargin", 0));
            unitConfig.setBannerFullScreen(config.optBoolean("bannerFullScreen", true));
            unitConfig.setBanner2Pos(config.optString("banner2Pos", ""));
            unitConfig.setBanner2Align(config.optString("banner2Align", AdUnitIdConfig.Align.CENTER.name()));
            unitConfig.setBanner2Margin(config.optInt("banner2Margin", 0));
            // Secondary and tertiary banner sizes and full-screen flags fall back to the primary
            // banner values already parsed above, so the primary lines must stay first. For
            // example, bannerWidth 600 with no banner2Width gives banner2Width 600, and with
            // neither key both are 640.0.
            unitConfig.setBanner2Width(config.optDouble("banner2Width", unitConfig.getBannerWidth()));
            unitConfig.setBanner2Height(config.optDouble("banner2Height", unitConfig.getBannerHeight()));
            unitConfig.setBanner2FullScreen(config.optBoolean("banner2FullScreen", unitConfig.isBannerFullScreen()));
            unitConfig.setBanner3Pos(config.optString("banner3Pos", ""));
            unitConfig.setBanner3Align(config.optString("banner3Align", AdUnitIdConfig.Align.CENTER.name()));
            unitConfig.setBanner3Margin(config.optInt("banner3Margin", 0));
            unitConfig.setBanner3Width(config.optDouble("banner3Width", unitConfig.getBannerWidth()));
            unitConfig.setBanner3Height(config.optDouble("banner3Height", unitConfig.getBannerHeight()));
            unitConfig.setBanner3FullScreen(config.optBoolean("banner3FullScreen", unitConfig.isBannerFullScreen()));
            unitConfig.setSelfRenderPos(config.optString("selfRenderPos", AdUnitIdConfig.Pos.TOP.name()));
            unitConfig.setSelfRenderAlign(config.optString("selfRenderAlign", AdUnitIdConfig.Align.LEFT.name()));
            unitConfig.setSelfRenderMarginX(config.optInt("selfRenderMarginX", 0));
            unitConfig.setSelfRenderMarginY(config.optInt("selfRenderMarginY", 0));
            unitConfig.setSelfRender2Pos(config.optString("selfRender2Pos", AdUnitIdConfig.Pos.TOP.name()));
            unitConfig.setSelfRender2Align(config.optString("selfRender2Align", AdUnitIdConfig.Align.LEFT.name()));
            unitConfig.setSelfRender2MarginX(config.optInt("selfRender2MarginX", 0));
            unitConfig.setSelfRender2MarginY(config.optInt("selfRender2MarginY", 0));
            unitConfig.setSelfRenderSize(config.optInt("selfRenderSize", 75));
            unitConfig.setSelfRenderAlpha(config.optDouble("selfRenderAlpha", 1));
            unitConfig.setSelfRenderRefreshSecond(config.optInt("selfRenderRefreshSecond", 15));
            unitConfig.setSelfRender2RefreshSecond(config.optInt("selfRender2RefreshSecond", 60));
            unitConfig.setSkipRewardCount(config.optInt("skipRewardCount", 0));
            unitConfig.setFeedPos(config.optString("feedPos", AdUnitIdConfig.Pos.CENTER.name()));
            unitConfig.setFeedMargin(config.optInt("feedMargin", 0));
            unitConfig.setFeedAutoCloseSecond(config.optDouble("feedAutoCloseSecond", 0));
            // optString turns a nested JSON object into its text, which is parsed back into a
            // JSONObject. An absent key gives an empty string and leaves the scene config
            // untouched.
            if (!TextUtils.isEmpty(config.optString("sceneConfig"))) {
                unitConfig.setSceneConfig(JsonUtils.parseJson(config.optString("sceneConfig")));
            }
            // This repeats feedAutoCloseSecond and the three banner refresh intervals with the
            // same keys and defaults, so their values do not change. It also adds the timing and
            // ratio settings that are not read above.
            parseTimingConfig(unitConfig, config);
        } catch (Exception e) {
            // Any failure in reading, decrypting or parsing, including a null channel, ends up
            // here. The config is returned rather than the exception being rethrown, so callers
            // always get an object and never null.
            AdLogger.error(TAG, "htgm加载失败", e);
        }
        return unitConfig;
    }

    /**
     * Every key is written with a default, so a missing key resets the field instead of keeping
     * its old value. For example, an asset value of timingInterPeriod 60 becomes 90 when a remote
     * response without that key is applied.
     */
    public static void parseTimingConfig(AdUnitIdConfig unitConfig, JSONObject config) {
        unitConfig.setShowSelfRender(config.optBoolean("showSelfRender", true));
        unitConfig.setShowBanner2(config.optBoolean("showBanner2", true));
        unitConfig.setTimingInterPeriod(config.optInt("timingInterPeriod", 90));
        unitConfig.setRewardTimingInsert(config.optInt("rewardTimingInsert", 3));
        unitConfig.setRewardTimingInsertAdType(config.optInt("rewardTimingInsertAdType", 7));
        unitConfig.setRewardFirstInsert(config.optBoolean("rewardFirstInsert", false));
        unitConfig.setRewardFirstFullVideo(config.optBoolean("rewardFirstFullVideo", false));
        unitConfig.setFullVideoTimesInsert(config.optInt("fullVideoTimesInsert", 0));
        unitConfig.setFullVideoTimesInsertAdType(config.optInt("fullVideoTimesInsertAdType", 1));
        unitConfig.setInsertCoolDownSecond(config.optInt("insertCoolDownSecond", 0));
        unitConfig.setTimingAdModel(config.optInt("timingAdModel", 3));
        unitConfig.setTimingAdType(config.optInt("timingAdType", 2));
        unitConfig.setInsertAdType(config.optInt("insertAdType", 4));
        unitConfig.setFullVideoAdType(config.optInt("fullVideoAdType", 1));
        unitConfig.setEnterAdType(config.optInt("enterAdType", 0));
        unitConfig.setAfterRewardAdType(config.optInt("afterRewardAdType", 4));
        unitConfig.setSceneCoolDownSecond(config.optInt("sceneCoolDownSecond", 0));
        unitConfig.setSceneRandomRatio(config.optInt("sceneRandomRatio", 10));
        unitConfig.setFullVideoCloseAdRatio(config.optInt("fullVideoCloseAdRatio", 68));
        unitConfig.setFullVideoCloseInsertRatio(config.optInt("fullVideoCloseInsertRatio", 50));
        unitConfig.setFeedAutoCloseSecond(config.optDouble("feedAutoCloseSecond", 0));
        unitConfig.setBannerRefreshSecond(config.optInt("bannerRefreshSecond", 30));
        unitConfig.setBanner2RefreshSecond(config.optInt("banner2RefreshSecond", 10));
        unitConfig.setBanner3RefreshSecond(config.optInt("banner3RefreshSecond", 10));
    }

    /**
     * Unlike parseTimingConfig, this changes only the keys present in config, and keys it does not
     * list, such as bannerUnitId or splashUnitId, are ignored. The exception is the banner2 and
     * banner3 size and full-screen fields, which are rebuilt from the primary banner when their
     * key is absent.
     */
    public static void parseOverrideConfig(AdUnitIdConfig unitConfig, JSONObject config) {
        if (config.has("feedUnitId")) {
            unitConfig.setFeedUnitId(config.optString("feedUnitId"));
        }
        if (config.has("selfRenderUnitId")) {
            unitConfig.setSelfRenderUnitId(config.optString("selfRenderUnitId"));
        }
        if (config.has("selfRender2UnitId")) {
            unitConfig.setSelfRender2UnitId(config.optString("selfRender2UnitId"));
        }
        if (config.has("banner2UnitId")) {
            unitConfig.setBanner2UnitId(config.optString("banner2UnitId"));
        }
        if (config.has("nativeBannerUnitId")) {
            unitConfig.setNativeBannerUnitId(config.optString("nativeBannerUnitId"));
        }
        if (config.has("nativeBanner2UnitId")) {
            unitConfig.setNativeBanner2UnitId(config.optString("nativeBanner2UnitId"));
        }
        if (config.has("bannerWidth")) {
            unitConfig.setBannerWidth(config.optDouble("bannerWidth"));
        }
        if (config.has("bannerHeight")) {
            unitConfig.setBannerHeight(config.optDouble("bannerHeight"));
        }
        if (config.has("bannerDelay")) {
            unitConfig.setBannerDelay(config.optInt("bannerDelay"));
        }
        if (config.has("bannerRefreshSecond")) {
            unitConfig.setBannerRefreshSecond(config.optInt("bannerRefreshSecond"));
        }
        if (config.has("banner2RefreshSecond")) {
            unitConfig.setBanner2RefreshSecond(config.optInt("banner2RefreshSecond"));
        }
        if (config.has("banner3RefreshSecond")) {
            unitConfig.setBanner3RefreshSecond(config.optInt("banner3RefreshSecond"));
        }
        if (config.has("bannerPos")) {
            unitConfig.setBannerPos(config.optString("bannerPos"));
        }
        if (config.has("bannerAlign")) {
            unitConfig.setBannerAlign(config.optString("bannerAlign"));
        }
        if (config.has("bannerMargin")) {
            unitConfig.setBannerMargin(config.optInt("bannerMargin"));
        }
        if (config.has("bannerFullScreen")) {
            unitConfig.setBannerFullScreen(config.optBoolean("bannerFullScreen"));
        }
        if (config.has("banner2Pos")) {
            unitConfig.setBanner2Pos(config.optString("banner2Pos"));
        }
        if (config.has("banner2Align")) {
            unitConfig.setBanner2Align(config.optString("banner2Align"));
        }
        if (config.has("banner2Margin")) {
            unitConfig.setBanner2Margin(config.optInt("banner2Margin"));
        }
        // Without its own key, banner2Width copies the primary width as it stands now, which may
        // have been overridden above. For example, bannerWidth 720 with no banner2Width gives 720
        // even if the asset had set banner2Width to 500.
        if (config.has("banner2Width")) {
            unitConfig.setBanner2Width(config.optDouble("banner2Width"));
        } else {
            unitConfig.setBanner2Width(unitConfig.getBannerWidth());
        }
        if (config.has("banner2Height")) {
            unitConfig.setBanner2Height(config.optDouble("banner2Height"));
        } else {
            unitConfig.setBanner2Height(unitConfig.getBannerHeight());
        }
        if (config.has("banner2FullScreen")) {
            unitConfig.setBanner2FullScreen(config.optBoolean("banner2FullScreen"));
        } else {
            unitConfig.setBanner2FullScreen(unitConfig.isBannerFullScreen());
        }
        if (config.has("banner3Pos")) {
            unitConfig.setBanner3Pos(config.optString("banner3Pos"));
        }
        if (config.has("banner3Align")) {
            unitConfig.setBanner3Align(config.optString("banner3Align"));
        }
        if (config.has("banner3Margin")) {
            unitConfig.setBanner3Margin(config.optInt("banner3Margin"));
        }
        if (config.has("banner3Width")) {
            unitConfig.setBanner3Width(config.optDouble("banner3Width"));
        } else {
            unitConfig.setBanner3Width(unitConfig.getBannerWidth());
        }
        if (config.has("banner3Height")) {
            unitConfig.setBanner3Height(config.optDouble("banner3Height"));
        } else {
            unitConfig.setBanner3Height(unitConfig.getBannerHeight());
        }
        if (config.has("banner3FullScreen")) {
            unitConfig.setBanner3FullScreen(config.optBoolean("banner3FullScreen"));
        } else {
            unitConfig.setBanner3FullScreen(unitConfig.isBannerFullScreen());
        }
        if (config.has("selfRenderPos")) {
            unitConfig.setSelfRenderPos(config.optString("selfRenderPos"));
        }
        if (config.has("selfRenderAlign")) {
            unitConfig.setSelfRenderAlign(config.optString("selfRenderAlign"));
        }
        if (config.has("selfRenderMarginX")) {
            unitConfig.setSelfRenderMarginX(config.optInt("selfRenderMarginX"));
        }
        if (config.has("selfRenderMarginY")) {
            unitConfig.setSelfRenderMarginY(config.optInt("selfRenderMarginY"));
        }
        if (config.has("selfRenderSize")) {
            unitConfig.setSelfRenderSize(config.optInt("selfRenderSize"));
        }
        if (config.has("selfRenderAlpha")) {
            unitConfig.setSelfRenderAlpha(config.optDouble("selfRenderAlpha"));
        }
        if (config.has("selfRenderRefreshSecond")) {
            unitConfig.setSelfRenderRefreshSecond(config.optInt("selfRenderRefreshSecond"));
        }
        if (config.has("skipRewardCount")) {
            unitConfig.setSkipRewardCount(config.optInt("skipRewardCount"));
        }
        if (config.has("selfRender2Pos")) {
            unitConfig.setSelfRender2Pos(config.optString("selfRender2Pos"));
        }
        if (config.has("selfRender2Align")) {
            unitConfig.setSelfRender2Align(config.optString("selfRender2Align"));
        }
        if (config.has("selfRender2MarginX")) {
            unitConfig.setSelfRender2MarginX(config.optInt("selfRender2MarginX"));
        }
        if (config.has("selfRender2MarginY")) {
            unitConfig.setSelfRender2MarginY(config.optInt("selfRender2MarginY"));
        }
        if (config.has("selfRender2RefreshSecond")) {
            unitConfig.setSelfRender2RefreshSecond(config.optInt("selfRender2RefreshSecond"));
        }
        if (config.has("feedPos")) {
            unitConfig.setFeedPos(config.optString("feedPos"));
        }
        if (config.has("feedMargin")) {
            unitConfig.setFeedMargin(config.optInt("feedMargin"));
        }
        if (config.has("feedAutoCloseSecond")) {
            unitConfig.setFeedAutoCloseSecond(config.optDouble("feedAutoCloseSecond"));
        }
    }

    /**
     * 读取meta_data
     */
    public static void loadMetaData(Application app) {
        // Meta-data read fails fast: a required key that is missing throws RuntimeException from
        // the helpers, and nothing here catches it, so app startup stops there.
        try {
            ApplicationInfo appInfo = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // MAIN_ACTIVITY, UMENG_APPKEY, UMENG_CHANNEL, HT_APP_ID and COMPANY_CODE are the
            // required keys, marked by allowNull false or a non-zero check.
            mainActivity = getMetaString(appInfo.metaData, "MAIN_ACTIVITY", false);
            umengAppKey = getMetaString(appInfo.metaData, "UMENG_APPKEY", false);
            channel = getMetaString(appInfo.metaData, "UMENG_CHANNEL", false);
            mainActivity = getMetaString(appInfo.metaData, "MAIN_ACTIVITY", false);
            // Besides a missing key, a malformed value throws NumberFormatException out of
            // getMetaLong, and this method does not catch it.
            htAppId = getMetaLong(appInfo.metaData, "HT_APP_ID", false);
            // With allowNull true a missing key yields 0, so toString never sees null here.
            ttAppId = getMetaInt(appInfo.metaData, "TT_APP_ID", true).toString();
            atAppKey = getMetaString(appInfo.metaData, "AT_APPKEY", true);
            // channel is required here, so this equals call cannot see null.
            devMode = channel.equals("dev");
            unzipDataType = getMetaInt(appInfo.metaData, "UNZIP_DATA_TYPE", true);
            forceAgreePrivacy = getMetaBoolean(appInfo.metaData, "FORCE_AGREE_PRIVACY", false);
            companyCode = getMetaInt(appInfo.metaData, "COMPANY_CODE", false);
            addOverlayByWm = getMetaBoolean(appInfo.metaData, "ADD_OVERLAY_BY_WM", false);
            pauseBySchedule = getMetaBoolean(appInfo.metaData, "PAUSE_BY_SCHEDULE", false);
            copyrightCode = getMetaString(appInfo.metaData, "COPYRIGHT_CODE", true);
            copyrightCompany = getMetaString(appInfo.metaData, "COPYRIGHT_COMPANY", true);
            // These fall back to the RIGHT and TOP names when absent, so getMetaStringOr never
            // throws for them.
            privacyAlign = getMetaStringOr(appInfo.metaData, "PRIVACY_ALIGN", AdUnitIdConfig.Align.RIGHT.name());
            privacyPos = getMetaStringOr(appInfo.metaData, "PRIVACY_POS", AdUnitIdConfig.Pos.TOP.name());
            privacyMargin = getMetaInt(appInfo.metaData, "PRIVACY_MARGIN", true);
            playMusic = getMetaBoolean(appInfo.metaData, "PLAY_MUSIC", false);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("getMetaString fail.", e);
        }
    }

    /**
     * Bundle.getBoolean returns the default when the key is absent or holds another type. The
     * defaultValue argument is unboxed, and the callers shown pass the literal false.
     */
    public static boolean getMetaBoolean(Bundle metaData, String key, Boolean defaultValue) {
        return metaData.getBoolean(key, defaultValue);
    }

    /**
     * The int value 0 counts as unset, so a key explicitly set to 0 fails the same way as a
     * missing one when allowNull is false.
     */
    public static Integer getMetaInt(Bundle metaData, String key, boolean allowNull) {
        // Bundle.getInt also yields the default 0 when the stored value is not an int, for example
        // a string.
        int value = metaData.getInt(key, 0);
        if (value == 0 && !allowNull) {
            throw new RuntimeException("please set " + key);
        }
        return value;
    }

    /**
     * The value is stored as a string, so a large id is not narrowed to an int. A missing optional
     * key gives 0L.
     */
    public static Long getMetaLong(Bundle metaData, String key, boolean allowNull) {
        String value = metaData.getString(key);
        if (value == null) {
            if (allowNull) {
                return 0L;
            }
            throw new RuntimeException("please set " + key);
        }
        // The first character is always dropped before parsing, so "A12" gives 12. A one-character
        // value leaves an empty string and throws NumberFormatException, and an empty value throws
        // StringIndexOutOfBoundsException.
        return Long.parseLong(value.substring(1));
    }

    public static String getMetaString(Bundle metaData, String key, boolean allowNull) {
        String value = metaData.getString(key);
        if (value == null && !allowNull) {
            throw new RuntimeException("please set " + key);
        }
        return value;
    }

    /**
     * Returns the stored value or the default. It throws only when the key is missing and no
     * default was given.
     */
    public static String getMetaStringOr(Bundle metaData, String key, String defaultValue) {
        String value = metaData.getString(key);
        if (value == null) {
            if (defaultValue != null) {
                return defaultValue;
            } else {
                throw new RuntimeException("please set " + key);
            }
        }
        return value;
    }

    // The IP-city service; a test points this at a server on this machine.
    public static String cityServiceUrl = "https://api.bilibili.com/x/web-interface/zone";

    /**
     * Asynchronous: the method returns at once, and city, the KEY_CITY preference and possibly the
     * remote config are updated later on OkHttp's callback thread.
     */
    public static void updateCity(Context context, boolean needUpdateConfig) {
        Request request = new Request.Builder().url(cityServiceUrl).get().build();
        // OkHttp runs these callbacks on its dispatcher thread, not the main thread, so anything
        // they touch must tolerate background writes.
        HtApiClient.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AdLogger.error(getTag(), "updateCity fail.", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is parsed whatever the HTTP status. The city is used only when the JSON
                // has a data object with a non-empty city.
                if (response.body() != null) {
                    JSONObject json = JsonUtils.parseJson(response.body().string());
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String city = data.optString("city");
                        AdLogger.debug(getTag(), "city: " + city);
                        // An empty city keeps both the static value and the stored preference
                        // unchanged.
                        if (TextUtils.isEmpty(city)) return;
                        AdConfigManager.city = city;
                        // The comparison must come before putString below, or it would always
                        // match. The stored default is "", so the first non-empty city always
                        // counts as a change and, when needUpdateConfig is true, triggers a remote
                        // config fetch with a no-op listener.
                        if (!city.equals(PrefsUtils.getString(context, "KEY_CITY", "")) && needUpdateConfig) {
                            fetchRemoteConfig(context, () -> doNothing(), false);
                        }
                        // Stored whether or not a refetch was started, so the next run compares
                        // against this city.
                        PrefsUtils.putString(context, "KEY_CITY", city);
                    }
                }
            }

            public void doNothing() {
            }
        });
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The channel is replaced only when a sub-package channel is found and non-empty. This must
     * run after loadMetaData, since it reads channel.
     */
    public static void initChannel(Context context) {
        // Only channels with these prefixes look for a sub-package channel. For example,
        // "toutiao_x" is replaced by whatever ToutiaoChannelUtils reads, while "dev" is left
        // alone. devMode was computed from the manifest channel and is not recomputed here.
        if (AdConfigManager.channel.startsWith("juliang") || AdConfigManager.channel.startsWith("toutiao")) {
            String channel = ToutiaoChannelUtils.readChannel(context);
            if (!TextUtils.isEmpty(channel)) {
                AdConfigManager.channel = channel;
                Log.d(TAG, "设置头条分包渠道号：" + channel);
            }
        } else if (AdConfigManager.channel.startsWith("kuaishou")) {
            String channel = ApkChannelUtils.getChannel(context);
            if (!TextUtils.isEmpty(channel)) {
                AdConfigManager.channel = channel;
                Log.d(TAG, "设置快手分包渠道号：" + channel);
            }
        }
    }

    /**
     * Uses failOverride false, so a failed request here never forces reviewing mode.
     */
    public static void fetchConfig(Context context, SimpleAdListener simpleAdListener) {
        fetchRemoteConfig(context, simpleAdListener, false);
    }

    /**
     * Posts an empty form to the backend. The listener, when not null, is notified exactly once:
     * through applyRemoteConfig on success or directly on failure.
     */
    public static void fetchRemoteConfig(Context context, SimpleAdListener simpleAdListener, Boolean failOverride) {
        HtApiClient.getInstance().postForm("/track/getConfig", new HashMap<>(), new ResultListener() {
            @Override
            public void onSuccess(String body) {
                parseRemoteConfig(context, simpleAdListener, body);
            }

            @Override
            public void onFailure(String msg) {
                Log.d(getTag(), "getRemoteConfig fail: " + msg);
                // On failure with failOverride set, the app is pushed into reviewing mode and the
                // flag is persisted, but showAd is not recomputed here.
                if (failOverride) {
                    reviewing = true;
                    PrefsUtils.putBoolean(context, "KEY_REVIEWING", true);
                }
                if (simpleAdListener != null) {
                    simpleAdListener.onEvent();
                }
            }
        });
    }

    /**
     * A single entry point that both the backend and the CDN fetch paths call.
     */
    public static void parseRemoteConfig(Context context, SimpleAdListener simpleAdListener, String response) {
        applyRemoteConfig(context, simpleAdListener, response);
    }

    /**
     * Needs adUnitIdConfig to be set by init or refreshConfig first, because the timing and
     * override values are written into that object in place.
     */
    public static void applyRemoteConfig(Context context, SimpleAdListener simpleAdListener, String response) {
        JSONObject json = JsonUtils.parseJson(response);
        // Locals shadow the static fields of the same name, which is why the assignments below are
        // qualified with the class name.
        boolean reviewing = json.optBoolean("KEY_REVIEWING", false);
        boolean skipAntiAddict = json.optBoolean("KEY_SKIP_ANTI_ADDICT", false);
        AdConfigManager.reviewing = reviewing;
        AdConfigManager.skipAntiAddict = skipAntiAddict;
        PrefsUtils.putBoolean(context, "KEY_REVIEWING", reviewing);
        PrefsUtils.putBoolean(context, "KEY_SKIP_ANTI_ADDICT", skipAntiAddict);
        // Ads show only when not reviewing and the channel check passes. For example, reviewing
        // false and a passing check set showAd to true, while reviewing true sets it to false
        // whatever the channel.
        showAd = !reviewing && ChannelChecks.isNotGreenChannel();
        // Applied to the whole response, so timing keys missing from it fall back to their
        // defaults and do not keep the asset values.
        parseTimingConfig(adUnitIdConfig, json);
        try {
            // getString throws when adExtraConfig is absent. Because the scene config sits in the
            // same try, it is then skipped as well, and only a log line is written.
            String extraConfig = json.getString("adExtraConfig");
            if (!TextUtils.isEmpty(extraConfig)) {
                JSONObject extraConfigJson = JsonUtils.parseJson(extraConfig);
                parseOverrideConfig(adUnitIdConfig, extraConfigJson);
            }
            String sceneConfig = json.optString("adSceneConfig");
            if (!TextUtils.isEmpty(sceneConfig)) {
                JSONObject sceneConfigJson = JsonUtils.parseJson(sceneConfig);
                adUnitIdConfig.setSceneConfig(sceneConfigJson);
            }
        } catch (JSONException e) {
            Log.d(TAG, "getExtraConfig fail: " + response);
        }
        // Runs after all fields are written, so a listener reading the config sees the new values.
        if (simpleAdListener != null) {
            simpleAdListener.onEvent();
        }
    }

    /**
     * The path is built from channel and htAppId, so both must be set from meta-data first.
     * For example, channel "dev" with app id 12 requests "/gmconfig/dev_12.json".
     */
    public static void fetchCdnConfig(Context context, SimpleAdListener listener) {
        // Built at call time, so a channel replaced by initChannel is used in the path.
        ApiRequest request = new ApiRequest(HttpMethod.GET, "/gmconfig/" + channel + '_' + htAppId + ".json");
        // Unlike fetchRemoteConfig, this path calls listener without a null check in every branch,
        // so callers must pass one.
        HtApiClient.getInstance().enqueue(request, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest apiRequest, Exception e) {
                AdLogger.error("updateRemoteConfigAsyncByCdn fail", e);
                listener.onEvent();
            }

            @Override
            public void onResponse(ApiRequest apiRequest, ApiResponse response) {
                try {
                    // Any non-200 status, or a missing body, ends the request with the listener
                    // called and no config change.
                    if (response.getCode() != 200) {
                        AdLogger.warn("updateRemoteConfigAsyncByCdn fail, code=" + response.getCode());
                        listener.onEvent();
                        return;
                    }
                    if (response.getBody() == null) {
                        AdLogger.warn("updateRemoteConfigAsyncByCdn fail, body is null");
                        listener.onEvent();
                        return;
                    }
                    // A successful body goes through the same parseRemoteConfig path as the
                    // backend response. The listener is then called from applyRemoteConfig, not
                    // from here.
                    parseRemoteConfig(context, listener, new String(response.getBody()));
                } catch (Throwable e) {
                    AdLogger.error("unknown error", e);
                    listener.onEvent();
                }
            }
        });
    }
}
