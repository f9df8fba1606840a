/*
 * Combines two draw ads into one, each built through a provider's createSplashAd with the same
 * size config. A normal load uses the ad held in fallbackAd when AdsSdkGuard accepts the position,
 * and primaryAd otherwise. Callbacks from each child pass through a SlotGuardDelegate, which drops
 * them unless its slot matches the ad in use. Accepted callbacks go to the base class
 * notifications for load failure, item events, loaded lists, shows, clicks, closes and errors.
 * Prices and bids follow the child chosen by the last load.
 */
package com.ixtavio.mobad.fallback;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.event.AdInfo2;
import com.ixtavio.mobad.ad.event.DrawAd;
import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.event.PageInfo2;
import com.ixtavio.mobad.ad.event.SizeConfig;
import com.ixtavio.mobad.base.BaseDrawAd;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.ad.loader.ResultDispatcher;

import java.util.List;

/**
 * 广告主备策略。按 {@code AdsSdkGuard.checkSdkSupport} 选择主备。
 */
public class FeedAdStrategy extends BaseDrawAd {
    /**
     * Null until the first load; every delegate check and every price query reads it.
     */
    private DrawAd currentAd;
    private DrawAd primaryAd;
    /**
     * Tagged 1001, and destroyed and cleared as soon as the guard rejects this position.
     */
    private DrawAd fallbackAd;
    private String posId;
    private ResultDispatcher reporter;

    public FeedAdStrategy(final Context context, final String mediaId, ItemLogger adListener,
                         SizeConfig feedAdSize, AdProvider2 primary, AdProvider2 fallback) {
        super(adListener);
        this.reporter = (adListener instanceof ResultDispatcher) ? (ResultDispatcher) adListener : null;
        this.posId = mediaId;
        // The slots given here, 1001 for fallbackAd and TYPE_UNKNOWN for primaryAd, are the values
        // currentSlot returns, which keeps the filtering consistent.
        fallbackAd = fallback != null ? fallback.createSplashAd(context, feedAdSize, mediaId, mediaId, new SlotGuardDelegate(1001)) : null;
        primaryAd = primary != null ? primary.createSplashAd(context, feedAdSize, mediaId, mediaId, new SlotGuardDelegate(PageCache.AdItem.TYPE_UNKNOWN)) : null;
    }

    /**
     * Code 0 keeps fallbackAd. Any other code, say 2, is reported with the core version unless it
     * is 6; fallbackAd is then destroyed so later loads reach primaryAd directly.
     */
    private DrawAd pickAd() {
        if (fallbackAd == null) {
            return primaryAd;
        }
        int guardCode = AdsSdkGuard.getInstance().checkSdkSupport(posId);
        if (guardCode == 0) {
            return fallbackAd;
        }
        if (guardCode != 6) {
            MobAdManager2.getReporter().getStatReporter().reportSdkUnsupported(posId, guardCode, AdsSdkGuard.getInstance().getCoreVersionCode());
        }
        fallbackAd.destroy();
        fallbackAd = null;
        return primaryAd;
    }

    /**
     * The null case and primaryAd share TYPE_UNKNOWN; only fallbackAd yields 1001.
     */
    private int currentSlot() {
        if (currentAd == null) {
            return PageCache.AdItem.TYPE_UNKNOWN;
        } else if (currentAd == fallbackAd) {
            return 1001;
        } else {
            return PageCache.AdItem.TYPE_UNKNOWN;
        }
    }

    @Override
    public int getEcpm() {
        // Uses the base class value until a load has chosen a child.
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
    public void destroy() {
        // Status 5 skips the whole teardown.
        if (getStatus() == 5) {
            return;
        }
        super.destroy();
        if (primaryAd != null) {
            primaryAd.destroy();
        }
        if (fallbackAd != null) {
            fallbackAd.destroy();
        }
        // Cleared so reportLoadFailure sends nothing after destruction.
        this.reporter = null;
    }

    @Override
    public void setBidPrice(int i) {
        // Dropped when no child has been chosen yet.
        if (null == currentAd) {
            return;
        }
        currentAd.setBidPrice(i);
    }

    @Override
    protected void reportLoadFailure(int code, String msg) {
        // Only reports when the constructor's listener was a ResultDispatcher; the slot names the
        // failing child.
        if (reporter != null) {
            reporter.onChannelFailed(currentSlot(), code, msg);
        }
    }

    @Override
    protected boolean doLoad(String mediaId, int platformId) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Stored before loadAd so the delegate's slot check accepts this child's callbacks.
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
        // Always primaryAd here, without a guard check; returns false if no primary provider was
        // given.
        currentAd = primaryAd;
        if (null == currentAd) {
            return false;
        }
        currentAd.loadAd(mediaId, platformId, downloadPregeList);
        return true;
    }

    @Override
    protected boolean doLoadWithData(String mediaId) {
        // Returns false unconditionally, as the load paths do when no child exists.
        return false;
    }

    // 只转发当前所用渠道的回调
    private class SlotGuardDelegate implements ItemLogger {
        /**
         * Slot of the child this delegate serves, compared with currentSlot() on every callback.
         */
        private final int slot;
        public SlotGuardDelegate(int s) { slot = s; }

        /**
         * Relayed as a load failure with its code and message.
         */
        @Override
        public void logIndexed(int code, String message) {
            if (currentSlot() != slot) return;
            notifyLoadFailed(code, message);
        }
        /**
         * Relayed as an item event for that page and ad.
         */
        @Override
        public void logPair(PageInfo2 pageInfo2, AdInfo2 adInfo2) {
            if (currentSlot() != slot) return;
            notifyItemEvent(pageInfo2, adInfo2);
        }
        @Override
        public void logList(List<AdInfo2> ads) {
            if (currentSlot() != slot) return;
            Logger2.debug(StringLookup.lookup("", ""), new Object[]{StringLookup.lookup("", "") + ads});
            notifyAdsLoaded(ads);
        }
        @Override
        public void onShow(AdInfo2 adInfo) {
            if (currentSlot() != slot) return;
            notifyAdShown(adInfo);
        }
        @Override
        public void onClick(AdInfo2 adInfo) {
            if (currentSlot() != slot) return;
            notifyAdClicked(adInfo);
        }
        @Override
        public void onClose(AdInfo2 adInfo) {
            if (currentSlot() != slot) return;
            notifyAdClosed(adInfo);
        }
        /**
         * Errors carry only the ad info and are relayed as they are.
         */
        @Override
        public void onError(AdInfo2 adInfo) {
            if (currentSlot() != slot) return;
            notifyAdError(adInfo);
        }
    }
}
