package com.meltezo.adsdkgroup.model.splash;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * CAdDataTTSplash：该平台的广告由占位广告承接（不联网），按 CAdSplashData 的流程展示与回调。
 */
public class CAdDataTTSplash extends CAdSplashData<Object> {

    public CAdDataTTSplash(Object adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
    }
}
