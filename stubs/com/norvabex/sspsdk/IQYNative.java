// Stand-in for the Qy ad SDK's public loader interface (not in the first commit): the loads and listeners its callers use.
package com.norvabex.sspsdk;

import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

public interface IQYNative {
    void loadBannerAd(QyAdSlot adSlot, BannerAdListener adListener);

    void loadNativeAd(QyAdSlot adSlot, QYNativeAdListener adListener);

    void loadRollAd(QyAdSlot adSlot, RollAdListener adListener);

    void loadFullScreenAd(QyAdSlot adSlot, FullScreenAdListener adListener);

    void loadRewardVideoAd(QyAdSlot adSlot, RewardVideoAdListener adListener);

    void loadSplashAd(QyAdSlot adSlot, SplashAdListener adListener);

    interface BannerAdListener extends AdErrorCallback {
    }

    interface QYNativeAdListener extends AdErrorCallback {
    }

    interface RollAdListener extends AdErrorCallback {
    }

    interface FullScreenAdListener extends AdErrorCallback {
    }

    interface RewardVideoAdListener extends AdErrorCallback {
    }

    interface SplashAdListener extends AdErrorCallback {
    }
}
