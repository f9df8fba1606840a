package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import ad.listener.AdLoadListener;

/**
 * CAdVideoVivoReward：该平台的广告由占位广告承接（不联网），按 CAdVideoData 的流程展示与回调。
 */
public class CAdVideoVivoReward extends CAdVideoData<Object> {

    public CAdVideoVivoReward(Activity context, BaseAdRequestConfig config, AdLoadListener listener) {
        super(config);
        deliver(listener);
    }
}
