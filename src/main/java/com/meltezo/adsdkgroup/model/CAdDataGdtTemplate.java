package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import ad.listener.AdLoadListener;

/**
 * CAdDataGdtTemplate：该平台的广告由占位广告承接（不联网），按 CAdData 的流程展示与回调。
 */
public class CAdDataGdtTemplate extends CAdData<Object> {

    public CAdDataGdtTemplate(Activity context, BaseAdRequestConfig config, AdLoadListener listener) {
        super(config);
        this.renderType = 3;
        deliver(listener);
    }
}
