// Stand-in for the Kuaishou ad SDK's loader: with no ad network, a load hands back plain ads at once.
package com.kwad.sdk.api;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class KsLoadManager {
    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(@Nullable List<KsNativeAd> adList);
    }

    KsLoadManager() {
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (listener == null) {
            return;
        }
        if (scene == null || scene.getPosId() <= 0) {
            listener.onError(40003, "invalid ad slot");
            return;
        }
        List<KsNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
            ads.add(new KsNativeAd() {
            });
        }
        listener.onNativeAdLoad(ads);
    }
}
