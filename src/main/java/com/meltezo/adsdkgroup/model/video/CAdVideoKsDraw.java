package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import ad.listener.AdLoadListener;

/**
 * CAdVideoKsDraw：该平台的广告由占位广告承接（不联网），按 CAdVideoData 的流程展示与回调。
 */
public class CAdVideoKsDraw extends CAdVideoData<Object> {

    public CAdVideoKsDraw(BaseAdRequestConfig config, AdLoadListener listener) {
        super(config);
        this.rewardFormat = false;
        deliver(listener);
    }
}
