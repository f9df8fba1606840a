// Stand-in for the huichuan ADN's reward page panel (vendor SDK not served): a panel of the reward page.
package com.elravo.adn.huichuan.view.rewardvideo.view;

import android.content.Context;
import android.widget.FrameLayout;

public class RewardPanel extends FrameLayout {
    public RewardPanel(Context context) {
        super(context);
    }
}
