/*
 * Reward ad that holds two underlying ads and drives one at a time. primaryAd comes from the
 * secondary provider and reports as source 1001; fallbackAd comes from the primary provider and
 * reports as TYPE_UNKNOWN. Each load or getAdView calls selectAd, which keeps primaryAd only while
 * AdsSdkGuard answers 0, otherwise destroys it for good, and stores the choice in currentAd. Both
 * ads report through FallbackListener callbacks that compare their source with currentSource(). As
 * a result, only the ad in use reaches the base class notify methods and the result dispatcher.
 */
package com.ixtavio.mobad.fallback;

import android.app.Activity;
import android.view.View;

import app.strings.EventNames;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.reward.AdBaseInfo;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.banner.BannerAdSize;
import com.ixtavio.mobad.base.BaseRewardAd;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.ad.loader.ResultDispatcher;

import java.util.List;

public class FallbackAd extends BaseRewardAd {
    private ResultDispatcher adListener;
    private String posId;
    private RewardAd primaryAd;
    private RewardAd fallbackAd;
    private RewardAd currentAd;

    public FallbackAd(Activity activity, String posId, BannerAdSize rewardParams, AdBaseInfo adBaseInfo, boolean bl, AdProvider2 primaryProvider, AdProvider2 secondaryProvider) {
        super(adBaseInfo);
        // Results are dispatched only when the caller's AdBaseInfo is a ResultDispatcher;
        // otherwise dispatchResult does nothing.
        this.adListener = adBaseInfo instanceof ResultDispatcher ? (ResultDispatcher) adBaseInfo : null;
        this.posId = posId;
        // posId is passed as both the app id and the placement id to each provider.
        this.primaryAd = secondaryProvider != null ? secondaryProvider.createRewardAd(activity, posId, posId, bl, rewardParams, new FallbackListener(1001)) : null;
        this.fallbackAd = primaryProvider != null ? primaryProvider.createRewardAd(activity, posId, posId, bl, rewardParams, new FallbackListener(PageCache.AdItem.TYPE_UNKNOWN)) : null;
    }

    // Uses the ads service ad while it is supported, otherwise drops it for good.
    private RewardAd selectAd() {
        if (this.primaryAd == null) {
            return this.fallbackAd;
        }
        int n2 = AdsSdkGuard.getInstance().checkSdkSupport(this.posId);
        if (n2 == 0) {
            return this.primaryAd;
        }
        // Code 6 (placement disabled in config) is not reported. Every other refusal is sent with
        // its code and the core version.
        if (n2 != 6) {
            MobAdManager2.getReporter().getFallbackReporter().reportFallback(this.posId, n2, AdsSdkGuard.getInstance().getCoreVersionCode());
        }
        this.primaryAd.destroy();
        // Nulling it means later selects skip the guard and return fallbackAd directly, so the
        // switch is one-way.
        this.primaryAd = null;
        return this.fallbackAd;
    }

    private int currentSource() {
        if (this.currentAd == null) {
            return -1;
        }
        // Example: after the switch, primaryAd is null, so a non-null currentAd never matches it
        // and the source is TYPE_UNKNOWN.
        if (this.currentAd == this.primaryAd) {
            return 1001;
        }
        return PageCache.AdItem.TYPE_UNKNOWN;
    }

    @Override
    public void loadAd(int n2, int n3) {
        this.currentAd = this.selectAd();
        if (this.currentAd == null) {
            return;
        }
        this.currentAd.loadAd(n2, n3);
    }

    @Override
    public void destroy() {
        // Does nothing when getState() reports 5. Otherwise it destroys the base and both held
        // ads, then drops the dispatcher.
        if (this.getState() == 5) {
            return;
        }
        super.destroy();
        if (this.fallbackAd != null) {
            this.fallbackAd.destroy();
        }
        if (this.primaryAd != null) {
            this.primaryAd.destroy();
        }
        this.adListener = null;
    }

    @Override
    protected void dispatchResult(int n2, String string2) {
        if (this.adListener != null) {
            this.adListener.onResult(this.currentSource(), n2, string2);
        }
    }

    @Override
    protected boolean doLoad(String string2, int n2) {
        Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", ""));
        this.currentAd = this.selectAd();
        if (this.currentAd == null) {
            return false;
        }
        this.currentAd.loadAd(string2, n2);
        return true;
    }

    @Override
    protected boolean doLoad(String string2, int n2, List<String> list) {
        Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", ""));
        // The list variant bypasses selectAd and always uses fallbackAd.
        this.currentAd = this.fallbackAd;
        if (this.currentAd == null) {
            return false;
        }
        this.currentAd.loadAd(string2, n2, list);
        return true;
    }

    @Override
    public void notifyAction(int n2) {
        if (this.currentAd == null) {
            return;
        }
        this.currentAd.notifyAction(n2);
    }

    @Override
    protected boolean doLoad(String string2) {
        return false;
    }

    @Override
    public int getEcpm() {
        // Before any ad is chosen, the base class values are returned.
        if (this.currentAd == null) {
            return super.getEcpm();
        }
        return this.currentAd.getEcpm();
    }

    @Override
    public int getBidPrice() {
        if (this.currentAd == null) {
            return super.getBidPrice();
        }
        return this.currentAd.getBidPrice();
    }

    @Override
    public View getAdView() {
        // Selecting here can switch currentAd after a load, so later callbacks follow the new
        // source.
        this.currentAd = this.selectAd();
        if (this.currentAd == null) {
            return null;
        }
        return this.currentAd.getAdView();
    }

    // Forwards callbacks only from the ad that is currently in use.
    private class FallbackListener implements AdBaseInfo {
        private final int sourceId;

        public FallbackListener(int n2) {
            this.sourceId = n2;
        }

        @Override
        public void onAdReady() {
            // Example: while primaryAd is current (1001), a callback from fallbackAd's listener
            // (TYPE_UNKNOWN) is dropped.
            if (FallbackAd.this.currentSource() != this.sourceId) {
                return;
            }
            FallbackAd.this.notifyReady();
        }

        @Override
        public void onAdFailed(int n2, String string2) {
            if (FallbackAd.this.currentSource() != this.sourceId) {
                return;
            }
            FallbackAd.this.notifyError(n2, string2);
        }

        @Override
        public void onProgress(long l2) {
            if (FallbackAd.this.currentSource() != this.sourceId) {
                return;
            }
            FallbackAd.this.notifyProgress();
        }

        @Override
        public void onPlay(String string2) {
            if (FallbackAd.this.currentSource() != this.sourceId) {
                return;
            }
            FallbackAd.this.notifyPlay();
        }

        @Override
        public void onDismiss() {
            if (FallbackAd.this.currentSource() != this.sourceId) {
                return;
            }
            FallbackAd.this.notifyDismiss();
        }
    }
}
