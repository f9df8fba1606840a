/*
 * Puts two video ads, created with the same size and privacy settings, behind one. A normal load
 * uses the ad held in fallbackAd when AdsSdkGuard accepts the position and primaryAd otherwise,
 * while the download-list load always uses primaryAd. Each child reports through a
 * SlotGuardCallback, which passes on only load failures and loaded lists, and only while its slot
 * matches the child in use. Prices and bids go to the chosen child, and destroy releases both
 * children.
 */
package com.ixtavio.mobad.fallback;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.event.VideoAd;
import com.ixtavio.mobad.ad.event.VideoAdData;
import com.ixtavio.mobad.ad.event.VideoAdParams;
import com.ixtavio.mobad.ad.privacy.PrivacyConfig;
import com.ixtavio.mobad.base.BaseVideoAd;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.ad.loader.ResultDispatcher;

import java.util.List;

/**
 * 广告主备策略。按 {@code AdsSdkGuard.checkSdkSupport} 选择主备。
 */
public class NativeAdStrategy extends BaseVideoAd {
    private VideoAd primaryAd;
    private VideoAd fallbackAd;
    private VideoAd currentAd;
    private String posId;
    /**
     * Set only when the callback given to the constructor is a ResultDispatcher.
     */
    private ResultDispatcher reporter;

    public NativeAdStrategy(Context context, String mediaId, int width, int height, VideoAdParams callback,
                          PrivacyConfig privacyConfig, AdProvider2 primary, AdProvider2 fallback) {
        super(callback);
        this.reporter = (callback instanceof ResultDispatcher) ? (ResultDispatcher) callback : null;
        this.posId = mediaId;
        // 1001 tags fallbackAd and TYPE_UNKNOWN tags primaryAd, mirroring currentSlot.
        this.fallbackAd = fallback != null ? fallback.createVideoAd(context, mediaId, mediaId, width, height, new SlotGuardCallback(1001), privacyConfig) : null;
        this.primaryAd = primary != null ? primary.createVideoAd(context, mediaId, mediaId, width, height, new SlotGuardCallback(PageCache.AdItem.TYPE_UNKNOWN), privacyConfig) : null;
    }

    /**
     * A missing fallback provider means primaryAd with no guard check. Otherwise code 0 keeps
     * fallbackAd, while a non-zero code destroys and clears it and is reported with the core
     * version unless it equals 6.
     */
    private VideoAd pickAd() {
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
     * Only fallbackAd yields 1001; a null current ad and primaryAd both give TYPE_UNKNOWN.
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
        // The base class value applies until a load has chosen a child.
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
        // Nothing is released when the status is already 5.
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
        this.reporter = null;
    }

    @Override
    public void setBidPrice(int i) {
        // Bids before any load are discarded.
        if (null == currentAd) {
            return;
        }
        currentAd.setBidPrice(i);
    }

    @Override
    protected void reportLoadFailure(int code, String msg) {
        // Failures carry the slot of the child in use, so the dispatcher can tell the channels
        // apart.
        if(reporter != null){
            reporter.onChannelFailed(currentSlot(), code, msg);
        }
    }

    @Override
    protected boolean doLoad(String mediaId, int platformId) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Storing the choice first lets the slot filter accept the chosen child's callbacks.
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
        // Skips the guard and uses primaryAd; returns false if no primary provider was given.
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
    private class SlotGuardCallback implements VideoAdParams {
        /**
         * Slot checked against currentSlot() before each callback is relayed.
         */
        private final int slot;
        public SlotGuardCallback(int s) { slot = s; }

        @Override
        public void onAdFailed(int code, String msg) {
            if (currentSlot() != slot) return;
            notifyLoadFailed(code, msg);
        }
        @Override
        public void onAdLoaded(List<VideoAdData> videoAdList) {
            if (currentSlot() != slot) return;
            Logger2.debug(StringLookup.lookup("", ""), new Object[]{StringLookup.lookup("", "") + videoAdList});
            notifyAdsLoaded(videoAdList);
        }
    }
}
