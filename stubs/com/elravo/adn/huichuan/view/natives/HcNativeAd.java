// Stand-in for the huichuan ADN's native ad (vendor SDK not served): the texts, logo and action of an ad as
// NativeAdLoader2 reads them from the ad's content.
package com.elravo.adn.huichuan.view.natives;

import android.content.Context;

import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdInfo2;

public class HcNativeAd {
    private final AdInfo2 adInfo;
    final Context context;

    public HcNativeAd(AdInfo2 adInfo, Context context) {
        this.adInfo = adInfo;
        this.context = context;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public String getTitle() {
        return adInfo.getTitle();
    }

    public String getDescription() {
        AdContent c = adInfo.adContent;
        return c == null ? null : c.description;
    }

    public String getButtonText() {
        AdContent c = adInfo.adContent;
        return c == null ? null : c.buttonText;
    }

    public String getLogoUrl() {
        AdContent c = adInfo.adContent;
        return c == null ? null : c.logoUrl;
    }

    public String getAdId() {
        return adInfo.adId;
    }

    /** How a click acts (the ad action's type). */
    public String getAction() {
        return adInfo.adAction == null ? null : adInfo.adAction.actionType;
    }
}
