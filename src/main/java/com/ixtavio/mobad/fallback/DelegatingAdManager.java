/*
 * Implements AdProvider2 over two providers. initSdk must come first: it keeps the application
 * context and asks the primary provider whether it is available. It then initializes the primary,
 * initializes the secondary only when its config checks pass, and finally sets started. Until
 * started is set, every create method returns null. Reward, interstitial, video, splash and
 * embedded requests are wrapped in strategy objects that hold both providers, while the other
 * requests go to the primary alone. release() undoes this once, releasing both providers and
 * resetting the shared AdsSdkGuard.
 */
package com.ixtavio.mobad.fallback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.strings.EventNames;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSdkImpl;
import com.ixtavio.mobad.ad.AdLogger;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdConfig2;
import com.ixtavio.mobad.ad.config.AdItem;
import com.ixtavio.mobad.ad.config.AdView;
import com.ixtavio.mobad.ad.event.BaseAd;
import com.ixtavio.mobad.ad.event.DrawAd;
import com.ixtavio.mobad.ad.event.EventLogger;
import com.ixtavio.mobad.ad.event.ExtendedLogger;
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
import com.ixtavio.mobad.ad.banner.BannerAdSize;
import com.ixtavio.mobad.cache.MobAdManager2;

import java.util.concurrent.atomic.AtomicBoolean;

public class DelegatingAdManager implements AdProvider2 {
    private AdProvider2 primaryDelegate;
    private AdProvider2 secondaryDelegate;
    private Context appContext;
    private AtomicBoolean started;

    private boolean isStarted() {
        return this.started.get();
    }

    /**
     * Initializes the secondary provider only when config type 1001 is enabled, has a non-empty
     * placement id, and isAdEnabled() reports false. Any failed check just logs and leaves the
     * secondary uninitialized, without affecting the primary.
     */
    private void checkPreconditionsAndLoad(Context context, String string2, String string3, String string4, boolean bl, AdLogger adLogger) {
        if (!MobAdManager2.getSdkConfig().isEnabled(1001)) {
            Logger2.verbose(EventNames.lookup("", ""), EventNames.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(MobAdManager2.getSdkConfig().getPlacementId(1001))) {
            Logger2.verbose(EventNames.lookup("", ""), EventNames.lookup("", ""));
            return;
        }
        if (MobAdManager2.getConfigHolder().isAdEnabled()) {
            Logger2.verbose(EventNames.lookup("", ""), EventNames.lookup("", ""));
            return;
        }
        this.secondaryDelegate.initSdk(context, string2, string3, string4, bl, adLogger);
    }

    @Override
    public RewardAd createRewardAd(Activity activity, String appId, String posId, boolean bl, BannerAdSize rewardAdParams, AdBaseInfo adBaseInfo) {
        if (!this.isStarted()) {
            return null;
        }
        // posId is passed to the strategy, and appId is not used.
        return new FallbackAd(activity, posId, rewardAdParams, adBaseInfo, bl, this.primaryDelegate, this.secondaryDelegate);
    }

    @Override
    public InterstitialAd createInterstitialAd(Activity activity, String appId, String posId, InterstitialAdParams interstitialAdParams, InterstitialAdListener interstitialAdListener) {
        if (!this.isStarted()) {
            return null;
        }
        return new ActivityAdStrategy(activity, posId, interstitialAdListener, interstitialAdParams, this.primaryDelegate, this.secondaryDelegate);
    }

    @Override
    public ExpressAd createInterstitialVideoAd(Activity activity, String appId, String string2, boolean bl, InterstitialCallback interstitialCallback) {
        if (!this.isStarted()) {
            return null;
        }
        // The primary's result is returned as is, including null, with no second provider to fall
        // back on.
        return this.primaryDelegate.createInterstitialVideoAd(activity, appId, string2, bl, interstitialCallback);
    }

    @Override
    public AdProvider2.InitResult checkAvailability(Context context) {
        return this.primaryDelegate.checkAvailability(context);
    }

    public BaseAd createNativeAd(Context context, String string2, String string3, int n2, ExtendedLogger extendedLogger) {
        if (!this.isStarted()) {
            return null;
        }
        // The cast requires the primary provider to be an AdSdkImpl; any other type throws
        // ClassCastException here.
        return ((AdSdkImpl) this.primaryDelegate).createNativeAd(context, string2, string3, n2, extendedLogger);
    }

    @Override
    public BaseAd createBannerAd(Context context, String string2, String string3, EventLogger eventLogger) {
        if (!this.isStarted()) {
            return null;
        }
        return this.primaryDelegate.createBannerAd(context, string2, string3, eventLogger);
    }

    @Override
    public VideoAd createVideoAd(Context context, String appId, String posId, int n2, int n3, VideoAdParams videoAdParams, PrivacyConfig privacyConfig) {
        if (!this.isStarted()) {
            return null;
        }
        return new NativeAdStrategy(context, posId, n2, n3, videoAdParams, privacyConfig, this.primaryDelegate, this.secondaryDelegate);
    }

    @Override
    public DrawAd createSplashAd(Context context, SizeConfig sizeConfig, String sdkId, String posId, ItemLogger itemLogger) {
        if (!this.isStarted()) {
            return null;
        }
        return new FeedAdStrategy(context, posId, itemLogger, sizeConfig, this.primaryDelegate, this.secondaryDelegate);
    }

    @Override
    public EmbeddedAd createEmbeddedAd(Context context, String appId, String posId, boolean bl, AdEventListener adEventListener) {
        if (!this.isStarted()) {
            return null;
        }
        return new BannerAdStrategy(context, posId, adEventListener, this.primaryDelegate, this.secondaryDelegate);
    }

    @Override
    public AdItem createPopupAd(Context context, String appId, String posId, AdConfig2 adConfig, AdCallback adCallback) {
        if (!this.isStarted()) {
            return null;
        }
        return this.primaryDelegate.createPopupAd(context, appId, posId, adConfig, adCallback);
    }

    @Override
    public AdView createOverlayAd(Activity activity, String appId, String posId, AdConfig2 adConfig, AdCallback adCallback) {
        if (!this.isStarted()) {
            return null;
        }
        return this.primaryDelegate.createOverlayAd(activity, appId, posId, adConfig, adCallback);
    }

    @Override
    public String getMaterial(String string2, int n2) {
        if (!this.isStarted()) {
            // Material lookups before init are logged with the requested id and answered with
            // null.
            Logger2.error("", EventNames.lookup("", "") + string2);
            return null;
        }
        // Returns null rather than calling through a null primary provider.
        if (this.primaryDelegate == null) {
            return null;
        }
        return this.primaryDelegate.getMaterial(string2, n2);
    }

    @Override
    public void initSdk(Context context, String appId, String posId, String token, boolean privacyReady, AdLogger adLogger) {
        this.appContext = context.getApplicationContext();
        // The application context is kept so the manager does not hold an Activity. A null result
        // aborts init before started is set.
        if (this.appContext == null) {
            Logger2.verbose(EventNames.lookup("", ""), EventNames.lookup("", ""));
            return;
        }
        // Availability is judged by the primary provider alone. A failed result leaves started
        // false, so every create method keeps returning null.
        InitResult result = this.checkAvailability(context);
        if (!result.success) {
            return;
        }
        this.primaryDelegate.initSdk(context, appId, posId, token, privacyReady, adLogger);
        // The primary is initialized first and unconditionally; the secondary follows only if its
        // preconditions pass.
        this.checkPreconditionsAndLoad(context, appId, posId, token, privacyReady, adLogger);
        // Only the call that first flips started hands the context to AdsSdkGuard. A repeated
        // initSdk still reinitializes both delegates.
        if (this.started.compareAndSet(false, true)) {
            AdsSdkGuard.getInstance().setAppContext(context);
        }
    }

    @Override
    public void release() {
        // A release before init, or a second release, finds started false and does nothing.
        if (this.started.compareAndSet(true, false)) {
            this.primaryDelegate.release();
            if (this.secondaryDelegate != null) {
                this.secondaryDelegate.release();
            }
            // Resetting the shared guard clears its tripped breaker and disabled flag, so a later
            // initSdk starts with the ads service allowed again.
            AdsSdkGuard.getInstance().reset();
        }
    }
}
