/*
 * Wraps two embedded ads behind one and chooses between them on a normal load. The ad held in
 * fallbackAd is used when AdsSdkGuard accepts this position, and primaryAd is used otherwise or
 * when no fallback provider was given. Each child reports through a SlotGuardObserver carrying a
 * slot number, and the observer relays every event, from clicks to video progress, only while that
 * number equals currentSlot(). Pricing, bids, focus and failure reports follow the child chosen by
 * the last load, and destroy releases both.
 */
package com.ixtavio.mobad.fallback;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.ad.listener.EmbeddedAd;
import com.ixtavio.mobad.base.BaseEmbeddedAd;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.ad.loader.ResultDispatcher;

import java.util.List;

/**
 * 广告主备策略。按 {@code AdsSdkGuard.checkSdkSupport} 选择主备。
 */
public class BannerAdStrategy extends BaseEmbeddedAd {
    /**
     * Default choice, and the only child used by the overload that takes a download list.
     */
    private EmbeddedAd primaryAd;
    /**
     * The guarded child; cleared after the guard rejects it, so later normal loads reach primaryAd
     * without another guard check.
     */
    private EmbeddedAd fallbackAd;
    private EmbeddedAd currentAd;
    /**
     * Position id handed to the guard and to unsupported-SDK reports; package-visible, unlike the
     * other fields.
     */
    String posId;
    private ResultDispatcher reporter;

    public BannerAdStrategy(Context context, String mediaId, AdEventListener adEventObserver,
                          AdProvider2 primary, AdProvider2 fallback) {
        super(adEventObserver);
        this.reporter = (adEventObserver instanceof ResultDispatcher) ? (ResultDispatcher) adEventObserver : null;
        this.posId = mediaId;
        // fallbackAd gets slot 1001 and the given context, while primaryAd gets TYPE_UNKNOWN and
        // the application context; the slot values must stay in step with currentSlot.
        this.fallbackAd = fallback != null ? fallback.createEmbeddedAd(context, mediaId, mediaId, false, new SlotGuardObserver(1001)) : null;
        this.primaryAd = primary != null ? primary.createEmbeddedAd(context.getApplicationContext(), mediaId, mediaId, false, new SlotGuardObserver(PageCache.AdItem.TYPE_UNKNOWN)) : null;
    }

    /**
     * Guard code 0 keeps fallbackAd. Code 6 destroys and clears it and returns primaryAd without a
     * report. Any other non-zero code does the same but first reports the code together with the
     * core version.
     */
    private EmbeddedAd pickAd() {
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
     * Returns -1 before any load; once a child is chosen, 1001 marks fallbackAd and TYPE_UNKNOWN
     * any other child.
     */
    private int currentSlot() {
        if (currentAd == null) {
            return -1;
        } else if (currentAd == fallbackAd) {
            return 1001;
        } else {
            return PageCache.AdItem.TYPE_UNKNOWN;
        }
    }

    @Override
    protected void reportLoadFailure(int code, String msg) {
        // Per-channel failure reports need a ResultDispatcher listener; the slot tells it which
        // child failed.
        if (reporter != null) {
            reporter.onChannelFailed(currentSlot(), code, msg);
        }
    }

    @Override
    public int getEcpm() {
        // Falls back to the base class value until a load has chosen a child.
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
        // With status 5 the children are not destroyed again.
        if (getStatus() == 5) {
            return;
        }
        // The base class is torn down first, then each child still held; a fallbackAd already
        // cleared by pickAd was destroyed there.
        super.destroy();
        if (primaryAd != null) {
            primaryAd.destroy();
        }
        if (fallbackAd != null) {
            fallbackAd.destroy();
        }
        this.reporter = null;
    }

    @Override
    public void setBidPrice(int i) {
        // A bid before any load has no child to go to and is discarded.
        if (null == currentAd) {
            return;
        }
        currentAd.setBidPrice(i);
    }

    @Override
    protected boolean doLoad(String mediaId, int platformId) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Stored before loadAd so the slot filter accepts the chosen child's callbacks.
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
        // Skips the guard entirely and loads primaryAd, returning false when no primary provider
        // was passed.
        currentAd = primaryAd;
        if (null == currentAd) {
            return false;
        }
        currentAd.loadAd(mediaId, platformId, downloadPregeList);
        return true;
    }

    @Override
    protected boolean doSetFocus(boolean isFocus) {
        // Focus changes before a load return false and are not remembered.
        if (null == currentAd) {
            return false;
        }
        currentAd.setFocus(isFocus);
        return true;
    }

    @Override
    protected boolean doLoadWithData(String mediaId) {
        // Returns false unconditionally, as the load paths do when no child exists.
        return false;
    }

    // 只转发当前所用渠道的回调
    private class SlotGuardObserver implements AdEventListener {
        /**
         * Fixed at creation; every relayed callback first checks it against currentSlot().
         */
        private final int slot;
        public SlotGuardObserver(int s) { slot = s; }

        @Override
        public void onAdReady() {
            if (currentSlot() != slot) return;
            notifyAdReady();
        }
        @Override
        public void onAdFailed(int code, String msg) {
            if (currentSlot() != slot) return;
            notifyAdFailed(code, msg);
        }
        @Override
        public void onAdShow() {
            if (currentSlot() != slot) return;
            notifyAdShown();
        }
        @Override
        public void onAdClick() {
            if (currentSlot() != slot) return;
            notifyAdClicked();
        }
        /**
         * Extra events keep their arguments unchanged when relayed.
         */
        @Override
        public void onAdEvent(Object... args) {
            if (currentSlot() != slot) return;
            notifyExtraEvent(args);
        }
        @Override
        public void onAdInfo(String info) {
            if (currentSlot() != slot) return;
            notifyAdInfo(info);
        }
        @Override
        public void onAdReward() {
            if (currentSlot() != slot) return;
            notifyAdReward();
        }
        @Override
        public void onAdDuration(long duration) {
            if (currentSlot() != slot) return;
            notifyAdDuration(duration);
        }
        @Override
        public void onAdClose() {
            if (currentSlot() != slot) return;
            notifyAdClosed();
        }
        /**
         * Video progress, errors and playback state pass the same check, so callbacks from a child
         * not in use do not reach the base class.
         */
        @Override
        public void onAdPlayProgress(long position) {
            if (currentSlot() != slot) return;
            notifyVideoProgress(position);
        }
        @Override
        public void onAdError(String msg) {
            if (currentSlot() != slot) return;
            notifyVideoError(msg);
        }
        @Override
        public void onVideoStart() {
            if (currentSlot() != slot) return;
            notifyVideoStart();
        }
        @Override
        public void onVideoPause() {
            if (currentSlot() != slot) return;
            notifyVideoPause();
        }
        @Override
        public void onVideoResume() {
            if (currentSlot() != slot) return;
            notifyVideoResume();
        }
        @Override
        public void onAdComplete() {
            if (currentSlot() != slot) return;
            notifyVideoComplete();
        }
    }
}
