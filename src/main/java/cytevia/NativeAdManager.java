package cytevia;

import androidx.annotation.NonNull;

import ad.listener.AdLoadListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataCyteVia;
import com.kwad.sdk.api.KsNativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide entry point for native ads: keeps one NativeAdLoader per position id and converts
 * each loaded KsNativeAd into a CAdDataCyteVia for the caller. A loader is built from the config
 * of the first request for its position, so later configs with the same id do not change its ad
 * count.
 */
public class NativeAdManager {

    //广告加载器集合
    private Map<String, NativeAdLoader> loaders = new HashMap<>();

    /**
     * 私有化构造函数，防止外部创建对象
     */
    private NativeAdManager() {
    }

    /**
     * 获取NativeAdManager对象，先使用懒加载，这里使用静态内部类法
     */
    public static NativeAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 静态内部类实现单例
     */
    private static class SingletonHolder {

        /**
         * The JVM runs this holder's initialization once, on the first getInstance call.
         */
        private static final NativeAdManager INSTANCE = new NativeAdManager();
    }

    /**
     * 获取加载器实例
     */
    private synchronized NativeAdLoader getLoader(@NonNull BaseAdRequestConfig config){
        String posId = config.getPosId();
        NativeAdLoader adLoader = loaders.get(posId);

        if(adLoader==null){
            adLoader = new NativeAdLoader(config);
            loaders.put(posId,adLoader);
        }

        return adLoader;
    }

    public synchronized void loadNativeAd(@NonNull final BaseAdRequestConfig config, AdLoadListener<CAdData> listener){

        NativeAdLoader adLoader = getLoader(config);
        adLoader.loadAd(new AdLoadListener<KsNativeAd>() {
            @Override
            public void onAdLoad(KsNativeAd ad) {
                // A null listener is accepted; results are then discarded, though the ad is still
                // taken from the loader.
                if(listener!=null) {
                    listener.onAdLoad(new CAdDataCyteVia(ad,config));
                }
            }

            @Override
            public void onAdFail(String error) {
                if(listener!=null) {
                    listener.onAdFail(error);
                }
            }
        });

    }
}
