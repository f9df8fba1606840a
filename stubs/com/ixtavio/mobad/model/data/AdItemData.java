// Stand-in for the MobAd SDK's loaded ad item: its materials, token, package and expiry (the ad response parser that
// fills it is still out of the build).
package com.ixtavio.mobad.model.data;

import com.ixtavio.mobad.b.message.AdInfo4;

import java.util.ArrayList;
import java.util.List;

public class AdItemData {
    private final List<MaterialData> materials = new ArrayList<>();
    private String adToken;
    private String packageName;
    private long expireTime;
    private String adId;
    private String posId;
    private String requestId;
    private String planId;
    private String traceData;
    private String extraInfo;
    private String extData;
    private int interactionType;
    private long displayTime;
    private int displayCount;
    private boolean cached;
    private AppPrivacyData appPrivacyData;
    private MaterialFileData video;
    private MaterialFileData backImage;
    private MaterialFileData appImage;
    private long createTime;
    private long validTime;
    private CustomInfoData customInfoData;
    private int adType;
    private String strategy;
    private String trackInfo;
    private String bidId;
    private boolean persistent;
    private int price;
    private String deepLinkInfo;
    private boolean installReportEnabled;
    private int mode;
    private final InteractionSensorData interactionSensorData = new InteractionSensorData();
    private String adLabel;
    private String sourceName;
    private String appName;
    private int countdown;
    private int closeDelay;
    private int clickArea;
    private MaterialFileData coverFile;
    private int playMode;
    private int storageType;
    private boolean showClose;
    private boolean clickInteraction;
    private boolean shakeInteraction;
    private boolean twistInteraction;

    /** An ad of a response: its message's ids, its materials and video, and the response's times and slot. */
    public AdItemData(AdInfo4 ad, List<MaterialData> materials, MaterialFileData video, long createTime,
            long expireTime, long validTime, String posId, CustomInfoData customInfoData, int adType, String requestId,
            String strategy, String trackInfo, String bidId) {
        if (materials != null) {
            this.materials.addAll(materials);
        }
        if (ad != null) {
            this.adId = ad.adId;
            this.traceData = ad.traceData;
        }
        this.video = video;
        this.createTime = createTime;
        this.expireTime = expireTime;
        this.validTime = validTime;
        this.posId = posId;
        this.customInfoData = customInfoData;
        this.adType = adType;
        this.requestId = requestId;
        this.strategy = strategy;
        this.trackInfo = trackInfo;
        this.bidId = bidId;
    }

    public void setBackImage(MaterialFileData backImage) {
        this.backImage = backImage;
    }

    public void setAppImage(MaterialFileData appImage) {
        this.appImage = appImage;
    }

    public void setPersistent() {
        this.persistent = true;
    }

    public int getAdType() {
        return adType;
    }

    public InteractionSensorData getInteractionSensorData() {
        return interactionSensorData;
    }

    /** The app image (its logo) and the back image of the ad, as the loader resolved them. */
    public MaterialFileData getLogoFile() {
        return appImage;
    }

    public MaterialFileData getBackgroundFile() {
        return backImage;
    }

    public String getAdLabel() {
        return adLabel;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getAppName() {
        return appName;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public int getClickArea() {
        return clickArea;
    }

    public MaterialFileData getCoverFile() {
        return coverFile;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getStorageType() {
        return storageType;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isClickInteraction() {
        return clickInteraction;
    }

    public boolean isShakeInteraction() {
        return shakeInteraction;
    }

    public boolean isTwistInteraction() {
        return twistInteraction;
    }

    // Under the names cmn/func/util/g reads them (the link it reports, a mode it checks)
    public String g() {
        return deepLinkInfo;
    }

    public int F() {
        return mode;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    /** The slot the ad was loaded for, as its position id. */
    public String getSlotId() {
        return posId;
    }

    public String getDeepLinkInfo() {
        return deepLinkInfo;
    }

    public boolean isInstallReportEnabled() {
        return installReportEnabled;
    }

    public String getBidId() {
        return bidId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public List<MaterialData> getMaterials() {
        return materials;
    }

    public List<MaterialData> getMaterialList() {
        return materials;
    }

    public List<MaterialData> getMaterialDataList() {
        return materials;
    }

    public String getAdToken() {
        return adToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /** An item is available until its expiry time; one without an expiry time stays available. */
    public boolean isAvailable() {
        return expireTime <= 0 || System.currentTimeMillis() < expireTime;
    }

    public String getAdId() {
        return adId;
    }

    public String getPosId() {
        return posId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getTraceData() {
        return traceData;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtData() {
        return extData;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public boolean isCached() {
        return cached;
    }

    public AppPrivacyData getAppPrivacyData() {
        return appPrivacyData;
    }

    // The reward terms of a rewarded ad (which act earns the reward, the play time it takes, the page or app it
    // leads to). The response parser that would fill them is out of the build, so an item carries none.
    private boolean videoReward;
    private boolean clickReward;
    private boolean downloadReward;
    private boolean installReward;
    private boolean openAppReward;
    private boolean interactionReward;
    private long rewardTime;
    private String targetUrl;
    private boolean closeTipsHidden;
    private boolean rewarded;

    public boolean isVideoReward() {
        return videoReward;
    }

    public boolean isClickReward() {
        return clickReward;
    }

    public boolean isDownloadReward() {
        return downloadReward;
    }

    public boolean isInstallReward() {
        return installReward;
    }

    public boolean isOpenAppReward() {
        return openAppReward;
    }

    public boolean isInteractionReward() {
        return interactionReward;
    }

    public long getRewardTime() {
        return rewardTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isCloseTipsHidden() {
        return closeTipsHidden;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    // When the item was received and for how many minutes a click on it counts; no parser fills them.
    private long receiveTime;
    private int validMinutes;

    public long getReceiveTime() {
        return receiveTime;
    }

    public int getValidMinutes() {
        return validMinutes;
    }

    /** The id of the item's material: its first material's. */
    public String getMaterialId() {
        return materials.isEmpty() || materials.get(0) == null ? "" : materials.get(0).getMaterialId();
    }

    // What a click on the item hands to its listener; no parser fills it.
    private String clickExtra;

    public String getClickExtra() {
        return clickExtra;
    }

    // The item's price type and the channel it came from; no parser fills them.
    private int ecpmType;
    private String channel;

    public int getEcpmType() {
        return ecpmType;
    }

    public String getChannel() {
        return channel;
    }

    public long getExpireTime() {
        return expireTime;
    }

    // How long the ad shows, for how many minutes a loaded ad may be shown and a shown one clicked, and the style the
    // adapter gives it; no parser fills the first three.
    private long duration;
    private int cacheValidMinutes;
    private int showValidMinutes;
    private int style;

    public long getDuration() {
        return duration;
    }

    public int getCacheValidMinutes() {
        return cacheValidMinutes;
    }

    public int getShowValidMinutes() {
        return showValidMinutes;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /** The id of the item's template: its first material's. */
    public String getTemplateId() {
        return materials.isEmpty() || materials.get(0) == null ? "" : materials.get(0).getTemplateId();
    }

    // the screen orientation the item asks its end card for (0 as the screen is, 1 landscape, else portrait); no
    // material sets it
    private int screenOrientation;

    public int getScreenOrientation() {
        return screenOrientation;
    }

    // Whether the item's video has started showing (nothing reads it yet).
    private boolean shown;

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    // The banner's refresh interval in seconds (30, the loaders' own default, where the response names none) and its
    // bid floor; nothing in the response sets them.
    public int getRefreshInterval() {
        return 30;
    }

    public int getBidFloor() {
        return 0;
    }

    // the ad's size and its feedback menu entries; nothing fills them
    private int width;
    private int height;
    private List<String> feedbackInfo;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getFeedbackInfo() {
        return feedbackInfo;
    }

    // the strategy the item came under; the config version and template mode nothing fills
    private int version;
    private int templateMode;

    public String getStrategyId() {
        return strategy;
    }

    public int getVersion() {
        return version;
    }

    public int getTemplateMode() {
        return templateMode;
    }

    public int getAdStyle() {
        return style;
    }

    // whether the video ad's end card may show; no parser fills it
    private boolean endCardEnabled;

    public boolean isEndCardEnabled() {
        return endCardEnabled;
    }
}
