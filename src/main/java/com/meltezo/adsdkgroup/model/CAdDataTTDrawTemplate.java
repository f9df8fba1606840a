package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * CAdDataTTDrawTemplate：该平台的广告由占位广告承接（不联网），按 CAdData 的流程展示与回调。
 */
public class CAdDataTTDrawTemplate extends CAdData<Object> {

    public CAdDataTTDrawTemplate(Activity activity, Object adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
        this.renderType = 3;
    }
}
