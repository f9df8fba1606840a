// Stand-in for the MobAd SDK's multi-channel loader, as the channels' callbacks report to it (called members only):
// a channel failed (onResult; the request callback names it onRequestFailed), a channel's ad is ready
// (onChannelSuccess; onRequestLoaded), a channel's ad is done (onChannelComplete).
package com.ixtavio.mobad.ad.loader;

public interface AdLoader<T> {
    void onResult(AdBidResult result);

    void onChannelSuccess(int channel);

    void onChannelComplete(int channel);

    default void onRequestFailed(AdBidResult result) {
        onResult(result);
    }

    default void onRequestLoaded(int channel) {
        onChannelSuccess(channel);
    }
}
