package com.meltezo.adsdkgroup.loader;

import android.app.Activity;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import ad.listener.AdLoadListener;
import ads.sdkinit.AdSdkManager;
import app.AdCache;

/**
 * 广告分组加载：一个请求位对应一组广告源（{@link AdEntity}，由 {@link AdCache} 按请求位保存），
 * 按顺序逐个向对应平台请求，第一个成功的交给调用方，全部失败才回调失败。
 */
public class SdkAdLoader {

    /** 一种广告形式的平台请求。 */
    interface SourceRequest<T> {
        void request(Activity activity, BaseAdRequestConfig config, AdLoadListener<T> listener);
    }

    static <T> void loadGroup(final Activity activity, final BaseAdRequestConfig config,
                              final AdLoadListener<T> listener, final SourceRequest<T> request) {
        final String key = String.valueOf(config.getRequestPosId());
        AdEntity entity = AdCache.getInstance().getAd(key);
        final AdEntity.AdInfo info = entity == null ? null : AdCache.getInstance().nextAdInfo(entity, key);
        if (info == null) {
            if (listener != null) {
                listener.onAdFail("no ad source for " + key);
            }
            return;
        }
        BaseAdRequestConfig sourceConfig = config.copyForSource(info.posId, info.adType, info.currentId, info.adExt);
        request.request(activity, sourceConfig, new AdLoadListener<T>() {
            @Override
            public void onAdLoad(T ad) {
                if (listener != null) {
                    listener.onAdLoad(ad);
                }
            }

            @Override
            public void onAdFail(String msg) {
                loadGroup(activity, config, listener, request);
            }
        });
    }

    public static void loadSplash(Activity activity, int adType, boolean defaultAd, String posId, int timeout,
                                  AdLoadListener<CAdSplashData> listener) {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().build();
        config.setPosId(posId);
        config.setAdType(adType);
        AdSdkManager.getInstance().loadSplashAd(activity, config, listener);
    }

    /** 激励视频 */
    public static void loadVideo(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdVideoData> listener) {
        loadGroup(activity, config, listener, new SourceRequest<CAdVideoData>() {
            @Override
            public void request(Activity a, BaseAdRequestConfig c, AdLoadListener<CAdVideoData> l) {
                AdSdkManager.getInstance().loadRewardVideo(a, c, l);
            }
        });
    }

    /** 全屏视频（插屏） */
    public static void loadFullScreenVideo(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdVideoData> listener) {
        loadGroup(activity, config, listener, new SourceRequest<CAdVideoData>() {
            @Override
            public void request(Activity a, BaseAdRequestConfig c, AdLoadListener<CAdVideoData> l) {
                AdSdkManager.getInstance().loadInterstitialAd(a, c, l);
            }
        });
    }

    /** 插屏、图片与横幅都走信息流/模板分发。 */
    private static void loadNative(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdData> listener) {
        loadGroup(activity, config, listener, new SourceRequest<CAdData>() {
            @Override
            public void request(Activity a, BaseAdRequestConfig c, AdLoadListener<CAdData> l) {
                AdSdkManager.getInstance().loadNativeAd(a, c, l);
            }
        });
    }

    public static void loadInsertAd(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdData> listener) {
        loadNative(activity, config, listener);
    }

    public static void loadImgAd(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdData> listener) {
        loadNative(activity, config, listener);
    }

    public static void loadBannerAd(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdData> listener) {
        loadNative(activity, config, listener);
    }
}
