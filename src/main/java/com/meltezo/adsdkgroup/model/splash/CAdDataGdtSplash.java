package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import ad.listener.AdLoadListener;

/**
 * CAdDataGdtSplash：该平台的广告由占位广告承接（不联网），按 CAdSplashData 的流程展示与回调。
 */
public class CAdDataGdtSplash extends CAdSplashData<Object> {

    public CAdDataGdtSplash(Activity context, BaseAdRequestConfig config, AdLoadListener listener) {
        super(config);
        deliver(listener);
    }
}
