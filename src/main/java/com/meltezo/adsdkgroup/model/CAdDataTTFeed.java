package com.meltezo.adsdkgroup.model;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * 穿山甲自渲染广告：标题与描述取自平台返回的广告。
 */
public class CAdDataTTFeed extends CAdData<TTFeedAd> {

    public CAdDataTTFeed(TTFeedAd ad, BaseAdRequestConfig config) {
        super(ad, config);
        this.renderType = 2;
        if (ad != null) {
            this.title = ad.getTitle();
            this.desc = ad.getDescription();
        }
    }
}
