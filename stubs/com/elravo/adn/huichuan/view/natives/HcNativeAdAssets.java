// Stand-in for the huichuan ADN's native ad assets (vendor SDK not served): the ad's data and its native ad; the main
// image is the content's first image, a gif where its gif flag says so.
package com.elravo.adn.huichuan.view.natives;

import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.common.INativeSimpleAdAssets;
import com.elravo.sdk.business.ad.AdData2;

public class HcNativeAdAssets implements INativeSimpleAdAssets {
    final AdData2 adData;
    private final HcNativeAd nativeAd;

    public HcNativeAdAssets(AdData2 adData, HcNativeAd nativeAd) {
        this.adData = adData;
        this.nativeAd = nativeAd;
    }

    @Override
    public String getImageUrl() {
        AdContent c = nativeAd.getAdInfo().adContent;
        return c == null ? null : c.img1;
    }

    @Override
    public boolean isGifAd() {
        AdContent c = nativeAd.getAdInfo().adContent;
        return c != null && AdSizeUtils.isPresetValue(c.img1T);
    }
}
