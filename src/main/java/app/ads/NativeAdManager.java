/*
 * Process-wide entry point for native ads that keeps one NativeAdLoader2 per placement id and
 * adapts its results for callers. Each request reuses or creates the loader for its config's
 * posId. A loaded ad is wrapped in CAdDataGdtNative with the current request's config before it
 * reaches the listener.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtNative;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.HashMap;
import java.util.Map;

import ad.listener.AdLoadListener;

public class NativeAdManager {

    public static ADSize defaultAdSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

    public static NativeAdManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final NativeAdManager instance = new NativeAdManager();
    }

    private Map<String, NativeAdLoader2> loaders = new HashMap<>();

    private NativeAdManager() {
    }

    /**
     * A loader keeps the config it was built with, so a later config with the same posId does not
     * change its ad count.
     */
    private synchronized NativeAdLoader2 getLoader(@NonNull BaseAdRequestConfig config) {
        String posId = config.getPosId();
        NativeAdLoader2 loader = loaders.get(posId);
        if (loader == null) {
            loader = new NativeAdLoader2(config);
            loaders.put(posId, loader);
        }
        return loader;
    }


    public synchronized void loadNativeAd(@NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdData> listener) {
        NativeAdLoader2 loader = getLoader(config);
        loader.loadAd(new AdLoadListener<NativeUnifiedADData>() {
            @Override
            public void onAdLoad(NativeUnifiedADData errorModel) {
                // A null listener is allowed; the loaded ad is then dropped.
                if (listener != null) {
                    CAdDataGdtNative cAdDataGdtNative = new CAdDataGdtNative(errorModel, config);
                    listener.onAdLoad(cAdDataGdtNative);
                }
            }

            @Override
            public void onAdFail(String s) {
                if (listener != null) {
                    listener.onAdFail(s);
                }
            }

        });
    }


}
