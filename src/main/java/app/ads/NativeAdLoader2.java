/*
 * Loads native ads for one placement and hands them out one per request. Callers that arrive when
 * no ad is cached wait in a queue and are served first-in first-out as SDK load results come back.
 * Ads beyond those needed stay in a cache, and taking from the cache starts a refill when it falls
 * below the configured count. The SDK ad object is built once, on the first request with a
 * non-empty posId, and reused for every later load.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.utils.ListUtils;
import com.meltezo.adsdkgroup.utils.StringUtils2;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import ad.listener.AdLoadListener;
import ads.sdkinit.AdSdkManager;
import app.strings.StringLookup;

public class NativeAdLoader2 {

    private NativeUnifiedAD nativeAd;
    /**
     * Queue of waiting callers; each load result or failure serves only the oldest one.
     */
    private List<AdLoadListener<NativeUnifiedADData>> pendingCallbacks;
    /**
     * Ads loaded but not yet handed out; created lazily in the load callback.
     */
    private List<NativeUnifiedADData> cachedAds;
    private BaseAdRequestConfig config;

    public NativeAdLoader2(@NonNull BaseAdRequestConfig config) {
        this.config = config;
        initAppId(config.getAppId());
        pendingCallbacks = new ArrayList<>();
    }

    public void initAppId(String appId) {

    }

    /**
     * A null callback means a refill, so the loaded ads stay in the cache without serving a new
     * caller.
     */
    private synchronized void requestAd(String posId, AdLoadListener<NativeUnifiedADData> callback) {
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
        if (StringUtils2.isEmpty(posId)) {
            if (callback != null) {
                callback.onAdFail(StringLookup.lookup("", ""));
            }
            return;
        }

        // The posId only matters here; later calls reuse this SDK object even if the posId
        // differs.
        if (nativeAd == null) {
            nativeAd = new NativeUnifiedAD(AdSdkManager.getInstance().getContext(), posId, new NativeADUnifiedListener() {

                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    if (cachedAds == null) {
                        cachedAds = new ArrayList<>();
                    }
                    if (ListUtils.isNotEmpty(list)) {
                        cachedAds.addAll(list);
                        if (ListUtils.isNotEmpty(pendingCallbacks)) {
                            AdLoadListener<NativeUnifiedADData> listener = pendingCallbacks.remove(0);
                            if (listener != null) {
                                // With a count of 3, the oldest queued caller gets the first of
                                // the 3 loaded ads, and 2 stay in the cache.
                                listener.onAdLoad(cachedAds.remove(0));
                            }
                        }
                    }
                    else {
                        if (ListUtils.isNotEmpty(pendingCallbacks)) {
                            AdLoadListener<NativeUnifiedADData> listener = pendingCallbacks.remove(0);
                            if (listener != null) {
                                listener.onAdFail(StringLookup.lookup("", ""));
                            }
                        }
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (ListUtils.isNotEmpty(pendingCallbacks)) {
                        AdLoadListener<NativeUnifiedADData> listener = pendingCallbacks.remove(0);
                        if (listener != null) {
                            listener.onAdFail(StringLookup.lookup("", "") + adError.getErrorCode() + adError.getErrorMsg());
                        }
                    }
                }
            });
        }
        // A count of 0 is written back into the config as 1, so each load asks for at least one ad
        // and the refill threshold in loadAd becomes 1.
        if (config.getAdCount() == 0) {
            config.setAdCount(1);
        }
        nativeAd.loadData(config.getAdCount());
    }

    public synchronized void loadAd(@NonNull AdLoadListener<NativeUnifiedADData> callback) {
        if (ListUtils.isNotEmpty(cachedAds)) {
            callback.onAdLoad(cachedAds.remove(0));
            // With a count of 3 and 2 cached before the call, 1 remains after taking one, so a
            // refill of 3 is requested.
            if (ListUtils.size(cachedAds) < config.getAdCount()) {
                requestAd(config.getPosId(), null);
            }
        }
        else {
            requestAd(config.getPosId(), callback);
        }
    }

}
