package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

import ad.listener.AdLoadListener;

/**
 * CAdDataTTBanner：该平台的广告由占位广告承接（不联网），按 CAdData 的流程展示与回调。
 */
public class CAdDataTTBanner extends CAdData<Object> {

    public CAdDataTTBanner(Activity context, BaseAdRequestConfig config, AdLoadListener listener) {
        super(config);
        this.renderType = 3;
        deliver(listener);
    }
}
