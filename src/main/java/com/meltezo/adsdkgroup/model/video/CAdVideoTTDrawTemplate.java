package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * CAdVideoTTDrawTemplate：该平台的广告由占位广告承接（不联网），按 CAdVideoData 的流程展示与回调。
 */
public class CAdVideoTTDrawTemplate extends CAdVideoData<Object> {

    public CAdVideoTTDrawTemplate(Activity activity, Object adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
        this.rewardFormat = false;
    }
}
