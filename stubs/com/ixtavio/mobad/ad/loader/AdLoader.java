// Stand-in for the MobAd SDK's multi-channel loader, as the channels' callbacks report to it and its owners ask it
// (called members only). The loaders name each callback differently; every implementor writes one name of each and the
// others hand on to it: a channel's request failed (onResult, onResponse; the request callback says onRequestFailed),
// a channel's ad is ready (onChannelSuccess, onReady, onLoadFailed; onRequestLoaded), a channel's ad is done
// (onChannelComplete, onActiveChange, onAdClosed); the chosen channel's ad (getCurrentAd, getInstance), its placement
// item (getCurrentItem, getCurrentAdItem, getAdItem) and its channel (getCurrentId, getCurrentIndex, getCurrentChannel).
package com.ixtavio.mobad.ad.loader;

import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.cache2.PageCache;

import java.util.List;

public interface AdLoader<T> {
    default void onResult(AdBidResult result) {
        onResponse(result);
    }

    default void onResponse(AdBidResult result) {
        onResult(result);
    }

    default void onRequestFailed(AdBidResult result) {
        onResult(result);
    }

    default void onChannelSuccess(int channel) {
        onReady(channel);
    }

    default void onReady(int channel) {
        onLoadFailed(channel);
    }

    default void onLoadFailed(int channel) {
        onChannelSuccess(channel);
    }

    default void onRequestLoaded(int channel) {
        onChannelSuccess(channel);
    }

    default void onChannelComplete(int channel) {
        onActiveChange(channel);
    }

    default void onActiveChange(int channel) {
        onAdClosed(channel);
    }

    default void onAdClosed(int channel) {
        onChannelComplete(channel);
    }

    void loadAd(String posId, int timeoutMills, List<String> activeXList, String account);

    void destroy();

    int getState();

    default int getStatus() {
        return getState();
    }

    @SuppressWarnings("unchecked")
    default T getCurrentAd() {
        return (T) getInstance();
    }

    default AdInstance getInstance() {
        return (AdInstance) getCurrentAd();
    }

    default PageCache.AdItem getCurrentItem() {
        return getCurrentAdItem();
    }

    default PageCache.AdItem getCurrentAdItem() {
        return getAdItem();
    }

    default PageCache.AdItem getAdItem() {
        return getCurrentItem();
    }

    default int getCurrentId() {
        return getCurrentIndex();
    }

    default int getCurrentIndex() {
        PageCache.AdItem item = getAdItem();
        return item == null ? -1 : item.type;
    }

    default int getCurrentChannel() {
        return getCurrentIndex();
    }
}
