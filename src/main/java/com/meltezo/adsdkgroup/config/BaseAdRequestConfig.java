package com.meltezo.adsdkgroup.config;

import android.view.ViewGroup;

import com.meltezo.adsdkgroup.model.AdEntity;

/**
 * 一次广告请求的参数：广告位、平台类型、尺寸以及竞价信息。
 */
public class BaseAdRequestConfig {
    private int requestPosId;
    private String posId;
    private int adType;
    private int adid;
    private int adCount = 1;
    private String adPage;
    private int position;
    private int adWidth;
    private int adHight;
    private boolean goldPosition;
    private boolean defaultAd;
    private String appId;
    private String hid;
    private AdEntity.AdExt adExt = new AdEntity.AdExt();
    private Float realEcpm = 0f;
    private Boolean bidFlag;
    private String bidAdm;
    private ViewGroup parentView;

    public int getRequestPosId() { return requestPosId; }
    public String getPosId() { return posId; }
    public void setPosId(String posId) { this.posId = posId; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public int getAdid() { return adid; }
    public void setAdid(int adid) { this.adid = adid; }
    public int getAdCount() { return adCount; }
    public void setAdCount(int adCount) { this.adCount = adCount; }
    public String getAdPage() { return adPage; }
    public int getHitAdPostion() { return position; }
    public int getAdWidth() { return adWidth; }
    public void setAdWidth(int adWidth) { this.adWidth = adWidth; }
    public int getAdHight() { return adHight; }
    public void setAdHight(int adHight) { this.adHight = adHight; }
    public boolean isGoldPosition() { return goldPosition; }
    public boolean isDefaultAd() { return defaultAd; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getHid() { return hid; }
    public AdEntity.AdExt getAdExt() { return adExt; }
    public void setAdExt(AdEntity.AdExt adExt) { this.adExt = adExt; }
    public Float getRealEcpm() { return realEcpm; }
    public void setRealEcpm(Float realEcpm) { this.realEcpm = realEcpm; }
    public Boolean getBidFlag() { return bidFlag; }
    public void setBidFlag(Boolean bidFlag) { this.bidFlag = bidFlag; }
    public String getBidAdm() { return bidAdm; }
    public void setBidAdm(String bidAdm) { this.bidAdm = bidAdm; }

    /** 同一请求换一个广告源（瀑布流的下一层）时复制页面参数。 */
    public BaseAdRequestConfig copyForSource(String posId, int adType, int adid, AdEntity.AdExt adExt) {
        BaseAdRequestConfig c = new BaseAdRequestConfig();
        c.requestPosId = requestPosId;
        c.adPage = adPage;
        c.position = position;
        c.adWidth = adWidth;
        c.adHight = adHight;
        c.adCount = adCount;
        c.goldPosition = goldPosition;
        c.parentView = parentView;
        c.appId = appId;
        c.hid = hid;
        c.posId = posId;
        c.adType = adType;
        c.adid = adid;
        if (adExt != null) {
            c.adExt = adExt;
        }
        return c;
    }

    public static class Builder {
        private final BaseAdRequestConfig config = new BaseAdRequestConfig();

        public Builder setRequestPosId(int requestPosId) { config.requestPosId = requestPosId; return this; }
        public Builder setGoldPostion(boolean gold) { config.goldPosition = gold; return this; }
        public Builder setAdPage(String adPage) { config.adPage = adPage; return this; }
        public Builder setPosition(int position) { config.position = position; return this; }
        public Builder setAdWidth(int width) { config.adWidth = width; return this; }
        public Builder setAdHeight(int height) { config.adHight = height; return this; }
        public Builder setParentView(ViewGroup parentView) { config.parentView = parentView; return this; }
        public BaseAdRequestConfig build() { return config; }
    }
}
