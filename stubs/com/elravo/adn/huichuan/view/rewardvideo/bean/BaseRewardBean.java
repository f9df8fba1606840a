// Stand-in for the huichuan ADN's reward video part base (vendor SDK not served): the slot and the ad a part
// of the reward page reads its settings from; each part reads them as it is made (bindData where it has the ad).
package com.elravo.adn.huichuan.view.rewardvideo.bean;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdInfo2;

public abstract class BaseRewardBean {
    protected AdSlotConfig mHCAdSlot;
    protected AdInfo2 mHCAd;

    protected BaseRewardBean(AdSlotConfig hcSlot) {
        mHCAdSlot = hcSlot;
        if (hcSlot != null) {
            applyConfig(hcSlot);
        }
    }

    protected BaseRewardBean(AdSlotConfig hcSlot, AdInfo2 ad) {
        bindData(hcSlot, ad);
    }

    protected void applyConfig(AdSlotConfig hcSlot) {
    }

    protected void bindData(AdSlotConfig hcSlot, AdInfo2 ad) {
        mHCAdSlot = hcSlot;
        mHCAd = ad;
    }

    /** The part's name in the reward page's config. */
    protected abstract String getTypeTag();
}
