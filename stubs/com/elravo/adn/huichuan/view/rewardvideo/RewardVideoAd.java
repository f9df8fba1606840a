// Stand-in for the huichuan ADN's reward video ad (vendor SDK not served): one loaded ad of a slot with the data the
// response's ads share.
package com.elravo.adn.huichuan.view.rewardvideo;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdInfo2;

public class RewardVideoAd {
    final AdSlotConfig slot;
    final AdInfo2 ad;
    String commonData;

    public RewardVideoAd(AdSlotConfig slot, AdInfo2 ad) {
        this.slot = slot;
        this.ad = ad;
    }

    public void setCommonData(String commonData) {
        this.commonData = commonData;
    }
}
