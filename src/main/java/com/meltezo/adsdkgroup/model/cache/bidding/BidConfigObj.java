package com.meltezo.adsdkgroup.model.cache.bidding;

/**
 * 参与竞价的代码位。
 */
public class BidConfigObj {
    private String posId;
    private Integer adType;
    private int adId;
    private int startEcpm;

    public String getPosId() { return posId; }
    public void setPosId(String posId) { this.posId = posId; }
    public Integer getAdType() { return adType; }
    public void setAdType(Integer adType) { this.adType = adType; }
    public int getAdId() { return adId; }
    public void setAdId(int adId) { this.adId = adId; }
    public void setStartEcpm(int startEcpm) { this.startEcpm = startEcpm; }
}
