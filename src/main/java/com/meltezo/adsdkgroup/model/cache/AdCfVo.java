package com.meltezo.adsdkgroup.model.cache;

/**
 * 一个广告源的配置：平台类型、代码位、广告id与底价。
 */
public class AdCfVo {
    private Integer adType;
    private String posId;
    private int adId;
    private Double ecpm;

    public Integer getAdType() { return adType; }
    public String getPosId() { return posId; }
    public int getAdId() { return adId; }
    public Double getEcpm() { return ecpm; }
}
