// Stand-in for the MobAd SDK's interstitial ad handle, a loadable ad (called members only).
package com.ixtavio.mobad.ad.interstitial;

import android.app.Activity;

import com.ixtavio.mobad.ad.AdInstance;

import java.util.List;

public interface InterstitialAd extends AdInstance {
    void loadAd(String posId, int timeoutMills);

    void loadAd(String posId, int timeoutMills, List<String> activeXList);

    void showAd(Activity activity);

    int getEcpm();

    int getFloorPrice();

    void setBidPrice(int price);

    void destroy();
}
