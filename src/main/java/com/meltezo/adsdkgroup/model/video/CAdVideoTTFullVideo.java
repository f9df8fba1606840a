package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * CAdVideoTTFullVideo：该平台的广告由占位广告承接（不联网），按 CAdVideoData 的流程展示与回调。
 */
public class CAdVideoTTFullVideo extends CAdVideoData<Object> {

    public CAdVideoTTFullVideo(Object adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
        this.rewardFormat = false;
    }
}
