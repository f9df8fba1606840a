/*
 * Loads native ads through KsAdSDK for one ad position and keeps surplus ads in a cache for later
 * requests. loadAd serves from the cache when it can, otherwise it queues the caller through
 * requestAds. Each SDK response pops the oldest queued callback, so results pair with callers in
 * request order. loadedAds and pendingCallbacks are shared between loadAd, requestAds and the SDK
 * listener.
 */
package cytevia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.listener.AdLoadListener;
import app.strings.StringLookup;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 *原生广告加载
 */
public class NativeAdLoader {

    //原生广告列表
    private List<KsNativeAd> loadedAds;

    //广告配置
    private BaseAdRequestConfig config;

    //监听列表
    private List<AdLoadListener<KsNativeAd>> pendingCallbacks;

    /**
     * loadedAds starts null and is created on the first onNativeAdLoad response, whether or not it
     * carries ads.
     */
    public NativeAdLoader(@NonNull BaseAdRequestConfig config){
        this.config = config;
        this.pendingCallbacks = new ArrayList<>();
    }

    /**
     * 请求广告
     */
    private synchronized void requestAds(String posId, AdLoadListener<KsNativeAd> callback){
        if(callback!=null) {
            pendingCallbacks.add(callback);
        }

        if (posId == null || posId.length() == 0) {
            if(callback!=null) {
                callback.onAdFail(StringLookup.lookup("",""));
            }
            return;
        }

        // Long.parseLong throws NumberFormatException if posId is not a decimal number.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();

        // 未配置数量时默认请求1条
        if(config.getAdCount()==0){
            scene.setAdNum(1);
        }
        else{
            scene.setAdNum(config.getAdCount());
        }
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // An error reaches only the oldest queued callback; with none queued it is
                // dropped.
                if(pendingCallbacks!=null && pendingCallbacks.size()>0) {
                    AdLoadListener<KsNativeAd> callback = pendingCallbacks.remove(0);
                    if (callback != null) {
                        callback.onAdFail(StringLookup.lookup("","")+msg);
                    }
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                if(loadedAds==null){
                    loadedAds = new ArrayList<>();
                }

                if (adList != null && adList.size() > 0) {
                    // All returned ads are cached first; the oldest caller gets the first of them
                    // and the rest wait, e.g. 3 ads returned leave 2 for later loadAd calls.
                    loadedAds.addAll(adList);

                    if(pendingCallbacks!=null && pendingCallbacks.size()>0) {
                        AdLoadListener<KsNativeAd> callback = pendingCallbacks.remove(0);
                        if (callback != null) {
                            callback.onAdLoad(loadedAds.remove(0));
                        }
                    }
                }else{

                    if(pendingCallbacks!=null && pendingCallbacks.size()>0) {
                        AdLoadListener<KsNativeAd> callback = pendingCallbacks.remove(0);
                        if (callback != null) {
                            callback.onAdFail(StringLookup.lookup("",""));
                        }
                    }
                }

            }
        });
    }

    /**
     * 加载广告
     * @param adLelLoadListener 广告加载结果监听
     */
    public synchronized void loadAd(@NonNull AdLoadListener<KsNativeAd> adLelLoadListener){
        // A cached ad is returned at once; if fewer than getAdCount remain, a refill is requested
        // with no callback, e.g. count 3 with 2 cached serves one and refills from 1.
        if(loadedAds!=null && loadedAds.size()>0){
            adLelLoadListener.onAdLoad(loadedAds.remove(0));
            if(loadedAds.size()<config.getAdCount()){
                requestAds(config.getPosId(),null);
            }
        }
        else{
            requestAds(config.getPosId(),adLelLoadListener);
        }
    }
}
