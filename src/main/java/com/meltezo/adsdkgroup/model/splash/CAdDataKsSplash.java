package com.meltezo.adsdkgroup.model.splash;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import ad.listener.AdLoadListener;

/**
 * CAdDataKsSplash：该平台的广告由占位广告承接（不联网），按 CAdSplashData 的流程展示与回调。
 */
public class CAdDataKsSplash extends CAdSplashData<Object> {

    public CAdDataKsSplash(BaseAdRequestConfig config, AdLoadListener listener) {
        super(config);
        deliver(listener);
    }
}
