package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

import ad.listener.AdLoadListener;

/**
 * CAdDataTTInsert：该平台的广告由占位广告承接（不联网），按 CAdData 的流程展示与回调。
 */
public class CAdDataTTInsert extends CAdData<Object> {

    public CAdDataTTInsert(Activity context, BaseAdRequestConfig config, AdLoadListener listener) {
        super(config);
        this.renderType = 3;
        deliver(listener);
    }
}
