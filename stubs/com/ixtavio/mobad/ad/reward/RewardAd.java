// Stand-in for the MobAd SDK's reward ad handle, a loadable ad (called members only).
package com.ixtavio.mobad.ad.reward;

import android.view.View;

import com.ixtavio.mobad.ad.AdInstance;

import java.util.List;

public interface RewardAd extends AdInstance {
    void loadAd(int first, int second);

    void loadAd(String posId, int timeoutMills);

    void loadAd(String posId, int timeoutMills, List<String> activeXList);

    void notifyAction(int action);

    int getEcpm();

    int getBidPrice();

    View getAdView();

    void destroy();
}
