// Stand-in for the MobAd SDK's ad channel: the factory of each ad format (called members only).
package com.ixtavio.mobad.ad;

import android.app.Activity;
import android.content.Context;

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

public interface AdProvider2 {

    /** Whether a channel can run here, and why not. */
    class InitResult {
        public final boolean success;
        public final String message;

        public InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    InitResult checkAvailability(Context context);

    void initSdk(Context context, String appId, String posId, String token, boolean privacyReady, AdLogger adLogger);

    void release();

    RewardAd createRewardAd(Activity activity, String appId, String posId, boolean videoMute, BannerAdSize params,
                            AdBaseInfo listener);

    InterstitialAd createInterstitialAd(Activity activity, String appId, String posId, InterstitialAdParams params,
                                        InterstitialAdListener listener);

    VideoAd createVideoAd(Context context, String appId, String posId, int width, int height, VideoAdParams listener,
                          PrivacyConfig privacyConfig);

    EmbeddedAd createEmbeddedAd(Context context, String appId, String posId, boolean videoMute,
                                AdEventListener listener);

    DrawAd createSplashAd(Context context, SizeConfig sizeConfig, String appId, String posId, ItemLogger listener);

    ExpressAd createInterstitialVideoAd(Activity activity, String appId, String posId, boolean videoMute,
                                        InterstitialCallback listener);

    BaseAd createBannerAd(Context context, String appId, String posId, EventLogger listener);

    AdItem createPopupAd(Context context, String appId, String posId, AdConfig2 adConfig, AdCallback listener);

    AdView createOverlayAd(Activity activity, String appId, String posId, AdConfig2 adConfig, AdCallback listener);

    /** The channel's token for the given user tags and source (null when it is not started). */
    String getMaterial(String userTags, int sourceId);
}
