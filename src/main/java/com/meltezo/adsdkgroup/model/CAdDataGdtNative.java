package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * 广点通自渲染广告：标题、描述与图片取自平台返回的广告。
 */
public class CAdDataGdtNative extends CAdData<NativeUnifiedADData> {

    public CAdDataGdtNative(NativeUnifiedADData ad, BaseAdRequestConfig config) {
        super(ad, config);
        this.renderType = 2;
        if (ad != null) {
            this.title = ad.getTitle();
            this.desc = ad.getDesc();
            this.imageUrl = ad.getImgUrl();
        }
    }
}
