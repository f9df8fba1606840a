package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import ad.listener.AdLoadListener;

/**
 * CAdDataKsDraw：该平台的广告由占位广告承接（不联网），按 CAdData 的流程展示与回调。
 */
public class CAdDataKsDraw extends CAdData<Object> {

    public CAdDataKsDraw(BaseAdRequestConfig config, AdLoadListener listener) {
        super(config);
        this.renderType = 2;
        deliver(listener);
    }
}
