// Stand-in for the huichuan ADN's playable reward page style (vendor SDK not served): the plain reward page.
package com.elravo.adn.huichuan.view.rewardvideo.view;

import android.app.Activity;
import android.view.View;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdInfo2;

public class PlayableRewardView extends RewardVideoView {
    public PlayableRewardView(Activity activity, AdInfo2 ad, AdSlotConfig slot, View overlayView) {
        super(activity, ad, slot, overlayView);
    }
}
