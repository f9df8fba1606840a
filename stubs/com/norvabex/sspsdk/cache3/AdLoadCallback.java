// Stand-in for the Qy ad SDK's ad-load callback: the loaded slot, or an error. The request reports under one
// pair of names, the loaders listen under others; each name passes on to the next.
package com.norvabex.sspsdk.cache3;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ad.info.AdSlot3;

public interface AdLoadCallback {
    default void onAdLoaded(@NonNull AdSlot3 adSlot) {
        onLoaded(adSlot);
    }

    default void onLoaded(@NonNull AdSlot3 adSlot) {
        onSuccess(adSlot);
    }

    default void onSuccess(@NonNull AdSlot3 adSlot) {
        onResponse(adSlot);
    }

    default void onResponse(@NonNull AdSlot3 adSlot) {
        onNativeAdsLoaded(adSlot);
    }

    default void onNativeAdsLoaded(@NonNull AdSlot3 adSlot) {
    }

    default void onError(int errorCode, @NonNull String msg) {
        onFailure(errorCode, msg);
    }

    default void onFailure(int errorCode, @NonNull String msg) {
    }
}
