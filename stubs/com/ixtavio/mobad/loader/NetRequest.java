// Stand-in for the MobAd SDK's mediation channel of one placement load (called members only): built from the
// placement's load strategy, its channel list, the channel to try first and the wait, over the started channels. It
// mixes nothing: each ad is made by the started channel of the first choice (the default channel when there is none
// or it is not started). It starts and releases nothing of its own; the channels belong to the registry.
package com.ixtavio.mobad.loader;

import android.app.Activity;
import android.content.Context;

import com.ixtavio.mobad.ad.AdLogger;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.banner.BannerAdSize;
import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdConfig2;
import com.ixtavio.mobad.ad.config.AdItem;
import com.ixtavio.mobad.ad.config.AdView;
import com.ixtavio.mobad.ad.event.BaseAd;
import com.ixtavio.mobad.ad.event.DrawAd;
import com.ixtavio.mobad.ad.event.EventLogger;
import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.event.SizeConfig;
import com.ixtavio.mobad.ad.event.VideoAd;
import com.ixtavio.mobad.ad.event.VideoAdParams;
import com.ixtavio.mobad.ad.interstitial.ExpressAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdParams;
import com.ixtavio.mobad.ad.interstitial.InterstitialCallback;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.ad.listener.EmbeddedAd;
import com.ixtavio.mobad.ad.privacy.PrivacyConfig;
import com.ixtavio.mobad.ad.reward.AdBaseInfo;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.loader.mixed.strategy.MixStrategy;

import java.util.List;

public class NetRequest implements AdProvider2 {
    private final PageCache.AdItem first;
    private final NodeTreeWrapper registry;

    public NetRequest(MixStrategy strategy, List<PageCache.AdItem> items, PageCache.AdItem first, long timeout,
                      NodeTreeWrapper registry) {
        this.first = first;
        this.registry = registry;
    }

    private AdProvider2 channel() {
        AdProvider2 provider = first == null ? null : registry.getAd(first.type);
        return provider != null ? provider : registry.getAd(PageCache.AdItem.TYPE_UNKNOWN);
    }

    @Override
    public InitResult checkAvailability(Context context) {
        AdProvider2 provider = channel();
        return provider == null ? new InitResult(false, "") : provider.checkAvailability(context);
    }

    @Override
    public void initSdk(Context context, String appId, String posId, String token, boolean privacyReady,
                        AdLogger adLogger) {
    }

    @Override
    public void release() {
    }

    @Override
    public RewardAd createRewardAd(Activity activity, String appId, String posId, boolean videoMute,
                                   BannerAdSize params, AdBaseInfo listener) {
        AdProvider2 provider = channel();
        return provider == null ? null : provider.createRewardAd(activity, appId, posId, videoMute, params, listener);
    }

    @Override
    public InterstitialAd createInterstitialAd(Activity activity, String appId, String posId,
                                               InterstitialAdParams params, InterstitialAdListener listener) {
        AdProvider2 provider = channel();
        return provider == null ? null : provider.createInterstitialAd(activity, appId, posId, params, listener);
    }

    @Override
    public VideoAd createVideoAd(Context context, String appId, String posId, int width, int height,
                                 VideoAdParams listener, PrivacyConfig privacyConfig) {
        AdProvider2 provider = channel();
        return provider == null ? null
                : provider.createVideoAd(context, appId, posId, width, height, listener, privacyConfig);
    }

    @Override
    public EmbeddedAd createEmbeddedAd(Context context, String appId, String posId, boolean videoMute,
                                       AdEventListener listener) {
        AdProvider2 provider = channel();
        return provider == null ? null : provider.createEmbeddedAd(context, appId, posId, videoMute, listener);
    }

    @Override
    public DrawAd createSplashAd(Context context, SizeConfig sizeConfig, String appId, String posId,
                                 ItemLogger listener) {
        AdProvider2 provider = channel();
        return provider == null ? null : provider.createSplashAd(context, sizeConfig, appId, posId, listener);
    }

    @Override
    public ExpressAd createInterstitialVideoAd(Activity activity, String appId, String posId, boolean videoMute,
                                               InterstitialCallback listener) {
        AdProvider2 provider = channel();
        return provider == null ? null
                : provider.createInterstitialVideoAd(activity, appId, posId, videoMute, listener);
    }

    @Override
    public BaseAd createBannerAd(Context context, String appId, String posId, EventLogger listener) {
        AdProvider2 provider = channel();
        return provider == null ? null : provider.createBannerAd(context, appId, posId, listener);
    }

    @Override
    public AdItem createPopupAd(Context context, String appId, String posId, AdConfig2 adConfig,
                                AdCallback listener) {
        AdProvider2 provider = channel();
        return provider == null ? null : provider.createPopupAd(context, appId, posId, adConfig, listener);
    }

    @Override
    public AdView createOverlayAd(Activity activity, String appId, String posId, AdConfig2 adConfig,
                                  AdCallback listener) {
        AdProvider2 provider = channel();
        return provider == null ? null : provider.createOverlayAd(activity, appId, posId, adConfig, listener);
    }

    @Override
    public String getMaterial(String userTags, int sourceId) {
        AdProvider2 provider = channel();
        return provider == null ? null : provider.getMaterial(userTags, sourceId);
    }
}
