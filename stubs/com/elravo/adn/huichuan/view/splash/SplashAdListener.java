// Stand-in for the huichuan ADN's splash load listener (vendor SDK not served): SplashAdLoader's results.
package com.elravo.adn.huichuan.view.splash;

import com.elravo.adn.huichuan.constant.HCAdError;

import java.util.List;

public interface SplashAdListener {
    void onAdLoaded(List<SplashAd> ads);

    void onAdError(HCAdError error);
}
