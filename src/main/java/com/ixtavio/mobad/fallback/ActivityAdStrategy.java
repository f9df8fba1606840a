/*
 * Wraps two interstitial ads, each built by its own provider, behind one interstitial. On a normal
 * load it asks AdsSdkGuard whether the primary may serve this position, and it loads the primary
 * if so and the fallback otherwise. Each child reports through a SlotGuardListener tagged with a
 * slot number, which passes an event to the base class only while that slot matches currentSlot().
 * Prices, bids, shows and failure reports all go to the child picked by the last load, so a load
 * must come first.
 */
package com.ixtavio.mobad.fallback;

import app.strings.StringLookup;

import android.app.Activity;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdParams;
import com.ixtavio.mobad.base.BaseInterstitialAd;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.ad.loader.ResultDispatcher;

import java.util.List;

/**
 * 广告主备策略。按 {@code AdsSdkGuard.checkSdkSupport} 选择主备。
 */
public class ActivityAdStrategy extends BaseInterstitialAd {
    /**
     * Set to null once the guard rejects it; every later normal load then goes to fallbackAd
     * without asking the guard again.
     */
    private InterstitialAd primaryAd;
    private InterstitialAd fallbackAd;
    private InterstitialAd currentAd;
    private String posId;
    /**
     * Non-null only when the constructor's listener is also a ResultDispatcher; otherwise load
     * failures are not reported per channel.
     */
    private ResultDispatcher reporter;

    public ActivityAdStrategy(Activity activity, String mediaId, InterstitialAdListener resultDispatcher, InterstitialAdParams config,
                             AdProvider2 fallback, AdProvider2 primary) {
        super(resultDispatcher);
        this.reporter = (resultDispatcher instanceof ResultDispatcher) ? (ResultDispatcher) resultDispatcher : null;
        this.posId = mediaId;
        // The primary's listener is tagged 1001 and the fallback's TYPE_UNKNOWN, the same values
        // currentSlot returns for each, so these tags must change together with it.
        this.primaryAd = primary != null ? primary.createInterstitialAd(activity, mediaId, mediaId, config, new SlotGuardListener(1001)) : null;
        this.fallbackAd = fallback != null ? fallback.createInterstitialAd(activity, mediaId, mediaId, config, new SlotGuardListener(PageCache.AdItem.TYPE_UNKNOWN)) : null;
    }

    /**
     * Guard code 0 keeps the primary. Any other code destroys and clears it and returns the
     * fallback. Codes other than 6 are also reported with the core version, so code 3 is reported
     * as unsupported while code 6 switches over silently.
     */
    private InterstitialAd pickAd() {
        if (primaryAd == null) {
            return fallbackAd;
        }
        int guardCode = AdsSdkGuard.getInstance().checkSdkSupport(posId);
        if (guardCode == 0) {
            return primaryAd;
        }
        if (guardCode != 6) {
            MobAdManager2.getReporter().getStatReporter().reportSdkUnsupported(posId, guardCode, AdsSdkGuard.getInstance().getCoreVersionCode());
        }
        primaryAd.destroy();
        primaryAd = null;
        return fallbackAd;
    }

    /**
     * Yields 1001 only while the primary is current; a null current ad and the fallback both give
     * TYPE_UNKNOWN.
     */
    private int currentSlot() {
        if (currentAd == null) {
            return PageCache.AdItem.TYPE_UNKNOWN;
        } else if (currentAd == primaryAd) {
            return 1001;
        } else {
            return PageCache.AdItem.TYPE_UNKNOWN;
        }
    }

    @Override
    public void destroy() {
        // With status 5 the children are not destroyed again.
        if (getStatus() == 5) {
            return;
        }
        super.destroy();
        if (fallbackAd != null) {
            fallbackAd.destroy();
        }
        if (primaryAd != null) {
            primaryAd.destroy();
        }
        // Cleared so reportLoadFailure sends nothing after destruction.
        this.reporter = null;
    }

    @Override
    public int getEcpm() {
        // Before a load has chosen a child, the base class value is returned.
        if (null == currentAd) {
            return super.getEcpm();
        } else {
            return currentAd.getEcpm();
        }
    }

    @Override
    public int getFloorPrice() {
        if (null == currentAd) {
            return super.getFloorPrice();
        } else {
            return currentAd.getFloorPrice();
        }
    }

    @Override
    public void setBidPrice(int p) {
        // A bid given before any load is discarded, not kept for later.
        if (null == currentAd) {
            return;
        }
        currentAd.setBidPrice(p);
    }

    @Override
    protected void reportLoadFailure(int resultCode, String resultMsg) {
        if (reporter != null) {
            reporter.onChannelFailed(currentSlot(), resultCode, resultMsg);
        }
    }

    @Override
    protected boolean doLoad(String mediaId, int platformId) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // The choice is stored before loadAd, so the slot check and failure reports refer to the
        // chosen child from its first callback on.
        currentAd = pickAd();
        if (null == currentAd) {
            return false;
        }
        currentAd.loadAd(mediaId, platformId);
        return true;
    }

    @Override
    protected boolean doLoad(String mediaId, int platformId, List<String> downloadPregeList) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // This overload skips the guard and always uses the fallback; it returns false when no
        // fallback provider was given.
        currentAd = fallbackAd;
        if (null == currentAd) {
            return false;
        }
        currentAd.loadAd(mediaId, platformId, downloadPregeList);
        return true;
    }

    @Override
    protected boolean doShow(Activity activity) {
        // Showing before a load has chosen a child returns false.
        if (null == currentAd) {
            return false;
        }
        currentAd.showAd(activity);
        return true;
    }

    @Override
    protected boolean doLoadWithData(String mediaId) {
        // Returns false unconditionally, the same result the load paths give when no child exists.
        return false;
    }

    // 只转发当前所用渠道的回调
    private class SlotGuardListener implements InterstitialAdListener {
        /**
         * Slot this listener's child was created with; each callback compares it with
         * currentSlot() and drops events from a child not in use.
         */
        private final int slot;
        public SlotGuardListener(int s) { slot = s; }

        @Override
        public void onAdReady() {
            if (currentSlot() != slot) return;
            notifyAdReady();
        }
        @Override
        public void onAdFailed(int errorCode, String errorMsg) {
            if (currentSlot() != slot) return;
            notifyAdFailed(errorCode, errorMsg);
        }
        /**
         * The video argument here and the click area in onAdClick are not passed on; the base
         * class only learns that a show or click happened.
         */
        @Override
        public void onAdShow(long video) {
            if (currentSlot() != slot) return;
            notifyAdShown();
        }
        @Override
        public void onAdClick(String clickArea) {
            if (currentSlot() != slot) return;
            notifyAdClicked();
        }
        @Override
        public void onAdClose() {
            if (currentSlot() != slot) return;
            notifyAdClosed();
        }
    }
}
