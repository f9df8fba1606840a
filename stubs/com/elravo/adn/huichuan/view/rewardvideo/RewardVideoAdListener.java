// Stand-in for the huichuan ADN's reward video load listener (vendor SDK not served): RewardVideoAdLoader's results.
package com.elravo.adn.huichuan.view.rewardvideo;

import java.util.List;

public interface RewardVideoAdListener {
    void onAdsLoaded(List<RewardVideoAd> ads);

    void onError(int code, String message);
}
