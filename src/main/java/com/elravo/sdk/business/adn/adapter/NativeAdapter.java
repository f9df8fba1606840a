/*
 * Wraps a NativeAdnAd for self-rendered ads and forwards nearly every view, playback and binding
 * call to it, passing this adapter as the first argument. The adapter keeps little state of its
 * own. One flag is armed when views are registered for interaction and cleared once the
 * friendly-obstruction calculation succeeds, and an optional MediaViewInfo is stored for callers.
 * Shown status merges the base class flag with the recyclable flag on the ad's cache entry, which
 * markAdShown sets.
 */
package com.elravo.sdk.business.adn.adapter;

import ZN6hfv.UxhSlYxRhr_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.IAdInteractionListener;
import com.elravo.api.MediaViewInfo;
import com.elravo.api.delegate.IVideoLifeCallback;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.NativeAdnAd;
import com.elravo.sdk.business.cache.CacheEntryPool;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.common.model.AdInfoModel;
import com.elravo.sdk.constant.AdConstants;

import java.util.List;

/**
 * is pair with：{@link NativeAdnAd}
 *
 */
public class NativeAdapter extends BaseAdAdapter {

    /**
     * Set by registerViewForInteraction. While it is true, each calculateFriendlyObstructions call
     * asks the network again, so a failed calculation is retried on the next call.
     */
    protected boolean friendlyObstructionsActive = false;

    protected NativeAdnAd nativeAdnAd;

    /**
     * 媒体视图的信息配置
     */
    @Nullable
    protected MediaViewInfo mMediaViewInfo;

    public NativeAdapter(@NonNull AdData2 adData, NativeAdnAd nativeAdnAd, @NonNull final AdTask task) {
        super(adData, task);
        this.nativeAdnAd = nativeAdnAd;
    }

    public void destroyMediaView(View view) {
        nativeAdnAd.destroyMediaView(this, view);
    }

    public void destroyAdIconView(View view) {
        nativeAdnAd.destroyAdIconView(this, view);
    }

    public void playMediaView(View view) {
        nativeAdnAd.play(this, view);
    }

    public void autoPlayMediaView(View view) {
        nativeAdnAd.autoPlay(this, view);
    }

    public void pauseMediaView(View view) {
        nativeAdnAd.pause(this, view);
    }

    public void replayMediaView(View view) {
        nativeAdnAd.replay(this, view);
    }

    public void registerViewForInteraction(ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews,
                                           @Nullable List<View> otherViews) {
        // Raised before forwarding so that the next calculateFriendlyObstructions call runs for
        // the newly registered views.
        friendlyObstructionsActive = true;
        nativeAdnAd.registerViewForInteraction(this, container, clickViews, creativeViews, otherViews);
    }

    public void setMute(View view, boolean mute) {
        nativeAdnAd.setMute(this, view, mute);
    }

    @Override
    public void markAdShown(int timeout) {
        super.markAdShown(timeout);
        // Marking the entry recyclable is what later lets isAdShown return true when the base
        // class flag is false; an ad with no cache entry is skipped.
        CacheEntryPool.CacheEntry cacheEntry = getAdData().getCacheEntry();
        if (cacheEntry != null) {
            cacheEntry.recyclable = true;
        }
    }

    public void calculateFriendlyObstructions(View view) {
        if (friendlyObstructionsActive) {
            // The network call returns true on success, which turns the flag off so later calls do
            // nothing; false leaves it on for another attempt.
            friendlyObstructionsActive = !nativeAdnAd.calculateFriendlyObstructions(this, view);
        }
    }

    /**
     * 触发自渲染广告的展示统计，业务任意时机调用
     */
    public void customImpression() {
        // Only requests that opted into custom impressions may report one; otherwise an error is
        // logged and the network is never told.
        if (!getAdTask().getRequestInfo().customImpression) {
            RunLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        nativeAdnAd.customImpression(this);
    }

    @Override
    public void destroy() {
        nativeAdnAd.destroy(this);
    }

    @AdConstants.NetworkState
    @Override
    public final int getAdType() {
        return 1;
    }

    public boolean isClickCta() {
        // True only when errorCode is exactly 600.
        return this.errorCode == 600;
    }

    @Override
    public boolean isReadyForShow() {
        return nativeAdnAd.isReadyForShow(this);
    }

    @Override
    public boolean isAdShown() {
        boolean isOuterAdShown = super.isAdShown();
        // 父类无展示标记时，查询缓存池中的记录
        if (!isOuterAdShown) {
            CacheEntryPool.CacheEntry cacheEntry = getAdData().getCacheEntry();
            if (cacheEntry != null) {
                // The recyclable flag set in markAdShown counts as the shown record, so a second
                // adapter over the same cache entry also reports shown.
                isOuterAdShown = cacheEntry.recyclable;
            }
        }
        return isOuterAdShown;
    }

    @Override
    public void onAdExposed() {
        super.onAdExposed();
        // Base handling runs first, then the network object is told that the exposure came from
        // the SDK.
        nativeAdnAd.onShowFromSdk(this);
    }

    @Nullable
    public ViewGroup getAdContainer() {
        // Always null at this level; subclasses that own a container can override it.
        return null;
    }

    @Nullable
    public MediaViewInfo getMediaViewInfo() {
        return mMediaViewInfo;
    }

    public View getAdChoicesView() {
        return nativeAdnAd.getAdChoicesView(this);
    }

    public View getMediaView() {
        return nativeAdnAd.getMediaView(this);
    }

    public View getAdIconView() {
        return nativeAdnAd.getAdIconView(this);
    }

    public View getShakeView() {
        return nativeAdnAd.getShakeView(this);
    }

    @androidx.annotation.Nullable
    public View getWinNoticeWarningView() {
        return nativeAdnAd.getWinNoticeWarningView(this);
    }

    public void notifyAdClosed2() {
        // Copied to a local once so the null check and the call see the same listener even if the
        // field is changed in between.
        IAdInteractionListener listener = interactionListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void remove() {
        nativeAdnAd.deleteLocal(this);
    }

    public void unregister() {
        nativeAdnAd.unregister(this);
    }

    public void setNativeAdToMediaView(View mediaView) {
        nativeAdnAd.setNativeAdToMediaView(this, mediaView);
    }

    public void setNativeAdToAdIconView(View adIcon) {
        nativeAdnAd.setNativeAdToAdIconView(this, adIcon);
    }

    public void setNativeAdToChoiceView(View adChoice) {
        nativeAdnAd.setNativeAdToChoiceView(this, adChoice);
    }

    public void setMediaViewInfo(@Nullable MediaViewInfo mediaViewInfo) {
        mMediaViewInfo = mediaViewInfo;
    }

    public void pauseIfNeed(View view, boolean pauseAtInactiveState) {
        nativeAdnAd.pauseIfNeed(this, view, pauseAtInactiveState);
    }

    @CallSuper
    @Override
    public void setVideoLifeCallback(@Nullable IVideoLifeCallback callback) {
        // The base class stores the callback before it reaches the network object; @CallSuper
        // obliges overriding classes to keep calling this chain.
        super.setVideoLifeCallback(callback);
        nativeAdnAd.setVideoLifeCallback(this, callback);
    }

    /**
     * Empty hook that subclasses may override to react to updated ad info.
     */
    public void onInfoUpdated(AdInfoModel model) {
    }

    /**
     * Empty hook that subclasses may override to react to size changes of the ad view.
     */
    public void onLayoutChanged(View view, int width, int height) {
    }
}
