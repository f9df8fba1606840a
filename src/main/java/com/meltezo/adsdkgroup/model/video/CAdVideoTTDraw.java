package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * CAdVideoTTDraw：该平台的广告由占位广告承接（不联网），按 CAdVideoData 的流程展示与回调。
 */
public class CAdVideoTTDraw extends CAdVideoData<Object> {

    public CAdVideoTTDraw(Object adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
        this.rewardFormat = false;
    }
}
