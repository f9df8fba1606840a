// Stand-in for the Qy ad SDK's ad-load callback: the loaded slot, or an error. The request calls onAdLoaded,
// the preloader implements onLoaded; the one passes on to the other.
package com.norvabex.sspsdk.cache3;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ad.info.AdSlot3;

public interface AdLoadCallback {
    default void onAdLoaded(@NonNull AdSlot3 adSlot) {
        onLoaded(adSlot);
    }

    default void onLoaded(@NonNull AdSlot3 adSlot) {
    }

    void onError(int errorCode, @NonNull String msg);
}
