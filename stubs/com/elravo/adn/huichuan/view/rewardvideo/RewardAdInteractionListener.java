// Stand-in for the huichuan ADN's reward listener (vendor SDK not served): the host's view laid over the page.
package com.elravo.adn.huichuan.view.rewardvideo;

import android.view.View;

public interface RewardAdInteractionListener {
    View getOverlayView();
}
