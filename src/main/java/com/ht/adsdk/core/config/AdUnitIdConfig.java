/*
 * A mutable bean filled through its setters with no checks; the getters hand the fields back, many
 * under names unlike the field's, so a getter's name is no guide to the key behind it. Unset
 * Integer, Double, String and JSONObject fields stay null and booleans false, so each reader needs
 * its own default. Several getters share one field, which keeps their answers equal by
 * construction.
 */
package com.ht.adsdk.core.config;

import org.json.JSONObject;

/**
 * Ad unit ids, layout and timing of the ads, as parsed from the config asset and the remote
 * config by AdConfigManager. The readers ask under their own names; each getter answers from the
 * parsed key it stands for (e.g. the native express slot reads the feed keys, the media slot the
 * self-render keys, the timer the timing keys).
 */
public class AdUnitIdConfig {

    /**
     * The alignment and position fields hold raw strings, not these enum values; nothing here
     * converts between them.
     */
    public enum Align {
        LEFT, CENTER, RIGHT
    }

    public enum Pos {
        TOP, CENTER, BOTTOM
    }

    /**
     * The fields follow the config's key names; the getters below do not.
     */
    private Integer afterRewardAdType;
    private String appId;
    private String appName;
    private String appSecret;
    private String banner2Align;
    private boolean banner2FullScreen;
    private Double banner2Height;
    private Integer banner2Margin;
    private String banner2Pos;
    private Integer banner2RefreshSecond;
    private String banner2UnitId;
    private Double banner2Width;
    private String banner3Align;
    private boolean banner3FullScreen;
    private Double banner3Height;
    private Integer banner3Margin;
    private String banner3Pos;
    private Integer banner3RefreshSecond;
    private Double banner3Width;
    private String bannerAlign;
    private Integer bannerDelay;
    private boolean bannerFullScreen;
    private Double bannerHeight;
    private Integer bannerMargin;
    private String bannerPos;
    private Integer bannerRefreshSecond;
    private String bannerUnitId;
    private Double bannerWidth;
    private Integer enterAdType;
    private Double feedAutoCloseSecond;
    private Integer feedMargin;
    private String feedPos;
    private String feedUnitId;
    private Integer fullVideoAdType;
    private Integer fullVideoCloseAdRatio;
    private Integer fullVideoCloseInsertRatio;
    private Integer fullVideoTimesInsert;
    private Integer fullVideoTimesInsertAdType;
    private Integer insertAdType;
    private Integer insertCoolDownSecond;
    private String insertUnitId;
    private String interFullUnitId;
    private String nativeBanner2UnitId;
    private String nativeBannerUnitId;
    private Integer orientation;
    /**
     * rewardFirstFullVideo and rewardFirstInsert are the flags behind isFirstFullVideoShowVideo
     * and isFirstInsertShowVideo.
     */
    private boolean rewardFirstFullVideo;
    private boolean rewardFirstInsert;
    private Integer rewardTimingInsert;
    private Integer rewardTimingInsertAdType;
    private String rewardUnitId;
    private boolean rotatable;
    /**
     * Stored and handed out as the same JSONObject, so a change made by any reader shows in later
     * reads.
     */
    private JSONObject sceneConfig;
    private Integer sceneCoolDownSecond;
    private Integer sceneRandomRatio;
    private String selfRender2Align;
    private Integer selfRender2MarginX;
    private Integer selfRender2MarginY;
    private String selfRender2Pos;
    private Integer selfRender2RefreshSecond;
    private String selfRender2UnitId;
    private String selfRenderAlign;
    private Double selfRenderAlpha;
    private Integer selfRenderMarginX;
    private Integer selfRenderMarginY;
    private String selfRenderPos;
    private Integer selfRenderRefreshSecond;
    private Integer selfRenderSize;
    private String selfRenderUnitId;
    /**
     * showBanner2 and showSelfRender are the two enable flags, read by isBannerEnabled and
     * isNativeEnabled.
     */
    private boolean showBanner2;
    private boolean showSelfRender;
    private Integer skipRewardCount;
    private String splashUnitId;
    private Integer timingAdModel;
    private Integer timingAdType;
    private Integer timingInterPeriod;

    public void setAfterRewardAdType(Integer afterRewardAdType) {
        this.afterRewardAdType = afterRewardAdType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setBanner2Align(String banner2Align) {
        this.banner2Align = banner2Align;
    }

    /**
     * The full-screen and show flags take primitive booleans, so unlike the Integer and Double
     * settings they cannot be left unset.
     */
    public void setBanner2FullScreen(boolean banner2FullScreen) {
        this.banner2FullScreen = banner2FullScreen;
    }

    public void setBanner2Height(Double banner2Height) {
        this.banner2Height = banner2Height;
    }

    public void setBanner2Margin(Integer banner2Margin) {
        this.banner2Margin = banner2Margin;
    }

    public void setBanner2Pos(String banner2Pos) {
        this.banner2Pos = banner2Pos;
    }

    public void setBanner2RefreshSecond(Integer banner2RefreshSecond) {
        this.banner2RefreshSecond = banner2RefreshSecond;
    }

    public void setBanner2UnitId(String banner2UnitId) {
        this.banner2UnitId = banner2UnitId;
    }

    public void setBanner2Width(Double banner2Width) {
        this.banner2Width = banner2Width;
    }

    public void setBanner3Align(String banner3Align) {
        this.banner3Align = banner3Align;
    }

    public void setBanner3FullScreen(boolean banner3FullScreen) {
        this.banner3FullScreen = banner3FullScreen;
    }

    public void setBanner3Height(Double banner3Height) {
        this.banner3Height = banner3Height;
    }

    public void setBanner3Margin(Integer banner3Margin) {
        this.banner3Margin = banner3Margin;
    }

    public void setBanner3Pos(String banner3Pos) {
        this.banner3Pos = banner3Pos;
    }

    public void setBanner3RefreshSecond(Integer banner3RefreshSecond) {
        this.banner3RefreshSecond = banner3RefreshSecond;
    }

    public void setBanner3Width(Double banner3Width) {
        this.banner3Width = banner3Width;
    }

    public void setBannerAlign(String bannerAlign) {
        this.bannerAlign = bannerAlign;
    }

    public void setBannerDelay(Integer bannerDelay) {
        this.bannerDelay = bannerDelay;
    }

    public void setBannerFullScreen(boolean bannerFullScreen) {
        this.bannerFullScreen = bannerFullScreen;
    }

    public void setBannerHeight(Double bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public void setBannerMargin(Integer bannerMargin) {
        this.bannerMargin = bannerMargin;
    }

    public void setBannerPos(String bannerPos) {
        this.bannerPos = bannerPos;
    }

    public void setBannerRefreshSecond(Integer bannerRefreshSecond) {
        this.bannerRefreshSecond = bannerRefreshSecond;
    }

    public void setBannerUnitId(String bannerUnitId) {
        this.bannerUnitId = bannerUnitId;
    }

    public void setBannerWidth(Double bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public void setEnterAdType(Integer enterAdType) {
        this.enterAdType = enterAdType;
    }

    public void setFeedAutoCloseSecond(Double feedAutoCloseSecond) {
        this.feedAutoCloseSecond = feedAutoCloseSecond;
    }

    public void setFeedMargin(Integer feedMargin) {
        this.feedMargin = feedMargin;
    }

    public void setFeedPos(String feedPos) {
        this.feedPos = feedPos;
    }

    public void setFeedUnitId(String feedUnitId) {
        this.feedUnitId = feedUnitId;
    }

    public void setFullVideoAdType(Integer fullVideoAdType) {
        this.fullVideoAdType = fullVideoAdType;
    }

    public void setFullVideoCloseAdRatio(Integer fullVideoCloseAdRatio) {
        this.fullVideoCloseAdRatio = fullVideoCloseAdRatio;
    }

    public void setFullVideoCloseInsertRatio(Integer fullVideoCloseInsertRatio) {
        this.fullVideoCloseInsertRatio = fullVideoCloseInsertRatio;
    }

    public void setFullVideoTimesInsert(Integer fullVideoTimesInsert) {
        this.fullVideoTimesInsert = fullVideoTimesInsert;
    }

    public void setFullVideoTimesInsertAdType(Integer fullVideoTimesInsertAdType) {
        this.fullVideoTimesInsertAdType = fullVideoTimesInsertAdType;
    }

    public void setInsertAdType(Integer insertAdType) {
        this.insertAdType = insertAdType;
    }

    public void setInsertCoolDownSecond(Integer insertCoolDownSecond) {
        this.insertCoolDownSecond = insertCoolDownSecond;
    }

    public void setInsertUnitId(String insertUnitId) {
        this.insertUnitId = insertUnitId;
    }

    public void setInterFullUnitId(String interFullUnitId) {
        this.interFullUnitId = interFullUnitId;
    }

    public void setNativeBanner2UnitId(String nativeBanner2UnitId) {
        this.nativeBanner2UnitId = nativeBanner2UnitId;
    }

    public void setNativeBannerUnitId(String nativeBannerUnitId) {
        this.nativeBannerUnitId = nativeBannerUnitId;
    }

    public void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

    public void setRewardFirstFullVideo(boolean rewardFirstFullVideo) {
        this.rewardFirstFullVideo = rewardFirstFullVideo;
    }

    public void setRewardFirstInsert(boolean rewardFirstInsert) {
        this.rewardFirstInsert = rewardFirstInsert;
    }

    public void setRewardTimingInsert(Integer rewardTimingInsert) {
        this.rewardTimingInsert = rewardTimingInsert;
    }

    public void setRewardTimingInsertAdType(Integer rewardTimingInsertAdType) {
        this.rewardTimingInsertAdType = rewardTimingInsertAdType;
    }

    public void setRewardUnitId(String rewardUnitId) {
        this.rewardUnitId = rewardUnitId;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    /**
     * Keeps the caller's JSONObject itself; later changes the caller makes to it show in
     * getScenes.
     */
    public void setSceneConfig(JSONObject sceneConfig) {
        this.sceneConfig = sceneConfig;
    }

    public void setSceneCoolDownSecond(Integer sceneCoolDownSecond) {
        this.sceneCoolDownSecond = sceneCoolDownSecond;
    }

    public void setSceneRandomRatio(Integer sceneRandomRatio) {
        this.sceneRandomRatio = sceneRandomRatio;
    }

    public void setSelfRender2Align(String selfRender2Align) {
        this.selfRender2Align = selfRender2Align;
    }

    public void setSelfRender2MarginX(Integer selfRender2MarginX) {
        this.selfRender2MarginX = selfRender2MarginX;
    }

    public void setSelfRender2MarginY(Integer selfRender2MarginY) {
        this.selfRender2MarginY = selfRender2MarginY;
    }

    public void setSelfRender2Pos(String selfRender2Pos) {
        this.selfRender2Pos = selfRender2Pos;
    }

    public void setSelfRender2RefreshSecond(Integer selfRender2RefreshSecond) {
        this.selfRender2RefreshSecond = selfRender2RefreshSecond;
    }

    public void setSelfRender2UnitId(String selfRender2UnitId) {
        this.selfRender2UnitId = selfRender2UnitId;
    }

    public void setSelfRenderAlign(String selfRenderAlign) {
        this.selfRenderAlign = selfRenderAlign;
    }

    public void setSelfRenderAlpha(Double selfRenderAlpha) {
        this.selfRenderAlpha = selfRenderAlpha;
    }

    public void setSelfRenderMarginX(Integer selfRenderMarginX) {
        this.selfRenderMarginX = selfRenderMarginX;
    }

    public void setSelfRenderMarginY(Integer selfRenderMarginY) {
        this.selfRenderMarginY = selfRenderMarginY;
    }

    public void setSelfRenderPos(String selfRenderPos) {
        this.selfRenderPos = selfRenderPos;
    }

    public void setSelfRenderRefreshSecond(Integer selfRenderRefreshSecond) {
        this.selfRenderRefreshSecond = selfRenderRefreshSecond;
    }

    public void setSelfRenderSize(Integer selfRenderSize) {
        this.selfRenderSize = selfRenderSize;
    }

    public void setSelfRenderUnitId(String selfRenderUnitId) {
        this.selfRenderUnitId = selfRenderUnitId;
    }

    public void setShowBanner2(boolean showBanner2) {
        this.showBanner2 = showBanner2;
    }

    public void setShowSelfRender(boolean showSelfRender) {
        this.showSelfRender = showSelfRender;
    }

    public void setSkipRewardCount(Integer skipRewardCount) {
        this.skipRewardCount = skipRewardCount;
    }

    public void setSplashUnitId(String splashUnitId) {
        this.splashUnitId = splashUnitId;
    }

    public void setTimingAdModel(Integer timingAdModel) {
        this.timingAdModel = timingAdModel;
    }

    public void setTimingAdType(Integer timingAdType) {
        this.timingAdType = timingAdType;
    }

    public void setTimingInterPeriod(Integer timingInterPeriod) {
        this.timingInterPeriod = timingInterPeriod;
    }

    /**
     * getNativeFullScreen returns this same field.
     */
    public Integer getOrientation() {
        return orientation;
    }

    /**
     * Read by HTSplashActivity each time the hot splash is created.
     */
    public String getSplashUnitId() {
        return splashUnitId;
    }

    public String getRewardUnitId() {
        return rewardUnitId;
    }

    public String getInsertUnitId() {
        return insertUnitId;
    }

    /**
     * Answers from interFullUnitId; the full-video settings have no unit id field of their own.
     */
    public String getFullVideoUnitId() {
        return interFullUnitId;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    /**
     * feedUnitId also backs getNativeExpressId and getOtherUnitIds, so these three answer with one
     * unit id.
     */
    public String getNativeUnitId() {
        return feedUnitId;
    }

    /**
     * Same field as getNativeUnitId.
     */
    public String getNativeExpressId() {
        return feedUnitId;
    }

    /**
     * The first self-render unit; the second comes from getSecondaryOtherUnitIds.
     */
    public String getMediaUnitId() {
        return selfRenderUnitId;
    }

    /**
     * Answers with appId; getMimoAppKey pairs it with appSecret.
     */
    public String getMimoAppId() {
        return appId;
    }

    /**
     * Hands out appSecret exactly as set; nothing here checks or masks it.
     */
    public String getMimoAppKey() {
        return appSecret;
    }

    /**
     * Each UnitIds getter returns one String field as stored, unsplit; this one is bannerUnitId,
     * the same as getBannerUnitId.
     */
    public String getPrimaryUnitIds() {
        return bannerUnitId;
    }

    /**
     * The second banner's unit id, banner2UnitId.
     */
    public String getSecondaryBannerUnitIds() {
        return banner2UnitId;
    }

    /**
     * Answers with selfRender2UnitId.
     */
    public String getSecondaryOtherUnitIds() {
        return selfRender2UnitId;
    }

    /**
     * Answers with nativeBannerUnitId.
     */
    public String getTertiaryBannerUnitIds() {
        return nativeBannerUnitId;
    }

    /**
     * Answers with nativeBanner2UnitId.
     */
    public String getTertiaryOtherUnitIds() {
        return nativeBanner2UnitId;
    }

    /**
     * feedUnitId once more, equal to getNativeUnitId and getNativeExpressId.
     */
    public String getOtherUnitIds() {
        return feedUnitId;
    }

    /**
     * Width and height are Doubles left null when unset; unboxing them without a check throws
     * NullPointerException.
     */
    public Double getBannerWidth() {
        return bannerWidth;
    }

    public Double getBannerHeight() {
        return bannerHeight;
    }

    /**
     * False until set, so with nothing set the banner is not full screen.
     */
    public boolean isBannerFullScreen() {
        return bannerFullScreen;
    }

    /**
     * Always the negation of isBannerFullScreen, so the two never agree.
     */
    public boolean isBannerWrapContent() {
        return !bannerFullScreen;
    }

    /**
     * Answers with showBanner2; the first banner has no flag field of its own.
     */
    public boolean isBannerEnabled() {
        return showBanner2;
    }

    /**
     * null when unset; no default is applied here.
     */
    public Integer getBannerDelay() {
        return bannerDelay;
    }

    /**
     * Position and alignment come back as the raw config strings.
     */
    public String getBannerPos() {
        return bannerPos;
    }

    public String getBannerAlign() {
        return bannerAlign;
    }

    /**
     * Answers with bannerMargin.
     */
    public Integer getBannerOffset() {
        return bannerMargin;
    }

    /**
     * getRefreshInterval and getBannerRefreshInterval both read bannerRefreshSecond; the second
     * and third banners' refresh values have no getter.
     */
    public Integer getRefreshInterval() {
        return bannerRefreshSecond;
    }

    public Integer getBannerRefreshInterval() {
        return bannerRefreshSecond;
    }

    /**
     * Answers with showSelfRender; getNativeAlign, getNativePos and getNativeMargin also read the
     * self-render fields.
     */
    public boolean isNativeEnabled() {
        return showSelfRender;
    }

    public String getNativeAlign() {
        return selfRenderAlign;
    }

    public String getNativePos() {
        return selfRenderPos;
    }

    /**
     * Only the vertical margin, selfRenderMarginY, is handed out; selfRenderMarginX has no getter.
     */
    public Integer getNativeMargin() {
        return selfRenderMarginY;
    }

    /**
     * Answers with selfRenderRefreshSecond, the refresh value for the unit from getMediaUnitId.
     */
    public Integer getMediaRefreshInterval() {
        return selfRenderRefreshSecond;
    }

    /**
     * The native express position and margin come from the feed keys, feedPos and feedMargin.
     */
    public String getNativeExpressPos() {
        return feedPos;
    }

    public Integer getNativeExpressMargin() {
        return feedMargin;
    }

    /**
     * An Integer, the same orientation value as getOrientation, not a flag.
     */
    public Integer getNativeFullScreen() {
        return orientation;
    }

    /**
     * Answers with feedAutoCloseSecond, a Double that may be null.
     */
    public Double getNativeShowDelay() {
        return feedAutoCloseSecond;
    }

    /**
     * getConfigJson and getScenes return the same sceneConfig object.
     */
    public JSONObject getConfigJson() {
        return sceneConfig;
    }

    public JSONObject getScenes() {
        return sceneConfig;
    }

    /**
     * The scene values come from sceneCoolDownSecond and, for getRewardRate, sceneRandomRatio.
     */
    public Integer getSceneCoolDown() {
        return sceneCoolDownSecond;
    }

    public Integer getRewardRate() {
        return sceneRandomRatio;
    }

    /**
     * Answers with insertCoolDownSecond, null when unset.
     */
    public Integer getInsertCoolDown() {
        return insertCoolDownSecond;
    }

    /**
     * Both first-show flags are false until set: rewardFirstInsert here, rewardFirstFullVideo
     * below.
     */
    public boolean isFirstInsertShowVideo() {
        return rewardFirstInsert;
    }

    public boolean isFirstFullVideoShowVideo() {
        return rewardFirstFullVideo;
    }

    /**
     * The Cp pair reads rewardTimingInsert and rewardTimingInsertAdType.
     */
    public Integer getCpAdInterval() {
        return rewardTimingInsert;
    }

    /**
     * rewardTimingInsertAdType, the type that goes with getCpAdInterval.
     */
    public Integer getCpAdType() {
        return rewardTimingInsertAdType;
    }

    /**
     * insertAdType and fullVideoAdType are the only type getters that match their field names.
     */
    public Integer getInsertAdType() {
        return insertAdType;
    }

    public Integer getFullVideoAdType() {
        return fullVideoAdType;
    }

    /**
     * Answers with skipRewardCount.
     */
    public Integer getRewardVideoMinCount() {
        return skipRewardCount;
    }

    /**
     * Answers with afterRewardAdType.
     */
    public Integer getInteractiveAdType() {
        return afterRewardAdType;
    }

    /**
     * Answers with enterAdType.
     */
    public Integer getSplashMode() {
        return enterAdType;
    }

    /**
     * Answers with timingAdModel.
     */
    public Integer getTimerSwitch() {
        return timingAdModel;
    }

    /**
     * AdState.isFeedReady compares this with idle ticks times 5 and uses 90 when null; example: 60
     * makes the 12th idle tick due.
     */
    public Integer getTimerDelay() {
        return timingInterPeriod;
    }

    /**
     * Answers with fullVideoTimesInsert, a full-video key, not a timing key.
     */
    public Integer getFeedPeriod() {
        return fullVideoTimesInsert;
    }

    /**
     * Answers with timingAdType, while getAltFeedType answers with fullVideoTimesInsertAdType.
     */
    public Integer getFeedType() {
        return timingAdType;
    }

    public Integer getAltFeedType() {
        return fullVideoTimesInsertAdType;
    }

    /**
     * Answers with fullVideoCloseAdRatio.
     */
    public Integer getRandomTriggerRate() {
        return fullVideoCloseAdRatio;
    }

    /**
     * Answers with fullVideoCloseInsertRatio.
     */
    public Integer getInsertRate() {
        return fullVideoCloseInsertRatio;
    }
}
