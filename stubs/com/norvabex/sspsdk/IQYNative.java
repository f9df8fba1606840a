// Stand-in for the Qy ad SDK's public loader interface (not in the first commit): its loads and the listeners
// they report to.
package com.norvabex.sspsdk;

import android.view.View;

import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import java.util.List;

public interface IQYNative {
    interface RewardVideoAdListener extends AdErrorCallback {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface QYNativeAdListener extends AdErrorCallback {
        void onNativeAdLoad(List<IQyNativeAd> ads);
    }

    interface RollAdListener extends AdErrorCallback {
        void onRollAdLoad(IQyRoll roll);
    }

    interface BannerAdListener extends AdErrorCallback {
        void onBannerAdLoad(View bannerView);
    }

    interface FullScreenAdListener extends AdErrorCallback {
        void onFullScreenAdLoad(View adView);
    }

    interface SplashAdListener extends AdErrorCallback {
        void onSplashAdLoad(View splashView);
    }

    void loadBannerAd(QyAdSlot adSlot, BannerAdListener adListener);

    void loadNativeAd(QyAdSlot adSlot, QYNativeAdListener adListener);

    void loadRollAd(QyAdSlot adSlot, RollAdListener adListener);

    void loadFullScreenAd(QyAdSlot adSlot, FullScreenAdListener adListener);

    void loadRewardVideoAd(QyAdSlot adSlot, RewardVideoAdListener adListener);

    void loadSplashAd(QyAdSlot adSlot, SplashAdListener adListener);
}
