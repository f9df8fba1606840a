// Stand-in for the Qy ad SDK's task that hands the loaded native ads to the load's listener.
package com.norvabex.sspsdk.nativead;

import com.norvabex.sspsdk.IQyNativeAd;

import java.util.List;

class ResultNotifier implements Runnable {
    private final NativeAdLoader2 loader;
    private final List<IQyNativeAd> ads;

    ResultNotifier(NativeAdLoader2 loader, List<IQyNativeAd> ads) {
        this.loader = loader;
        this.ads = ads;
    }

    @Override
    public void run() {
        if (loader.mListener != null) {
            loader.mListener.onNativeAdLoad(ads);
        }
    }
}
