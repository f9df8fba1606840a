// Stand-in for the MobAd SDK's reward ad handle (called members only).
package com.ixtavio.mobad.ad.reward;

import android.view.View;

import java.util.List;

public interface RewardAd {
    void loadAd(int first, int second);

    void loadAd(String posId, int timeoutMills);

    void loadAd(String posId, int timeoutMills, List<String> activeXList);

    void notifyAction(int action);

    int getEcpm();

    int getBidPrice();

    View getAdView();

    void destroy();
}
