package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import ad.listener.AdLoadListener;

/**
 * CAdVideoKsFull：该平台的广告由占位广告承接（不联网），按 CAdVideoData 的流程展示与回调。
 */
public class CAdVideoKsFull extends CAdVideoData<Object> {

    public CAdVideoKsFull(BaseAdRequestConfig config, boolean rewardScene, AdLoadListener listener) {
        super(config);
        this.rewardFormat = rewardScene;
        deliver(listener);
    }
}
