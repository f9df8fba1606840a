// Stand-in for the Noah SDK's simple native ad (vendor SDK not served): the ad's assets and the host's gif loader;
// AdListener hears a load's ads or its error.
package com.elravo.common;

import com.elravo.api.IGlideLoader;

import java.util.List;

public class NativeSimpleAd {

    public interface AdListener {
        void onAdLoaded(List<NativeSimpleAd> ads);

        void onAdError(int code, String message);
    }

    private final INativeSimpleAdAssets assets;
    final IGlideLoader glideLoader;

    public NativeSimpleAd(INativeSimpleAdAssets assets, IGlideLoader glideLoader) {
        this.assets = assets;
        this.glideLoader = glideLoader;
    }

    public INativeSimpleAdAssets getAdAssets() {
        return assets;
    }
}
