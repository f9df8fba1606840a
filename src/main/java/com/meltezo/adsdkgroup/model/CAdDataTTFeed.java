package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * CAdDataTTFeed：该平台的广告由占位广告承接（不联网），按 CAdData 的流程展示与回调。
 */
public class CAdDataTTFeed extends CAdData<Object> {

    public CAdDataTTFeed(Object adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
        this.renderType = 2;
    }
}
