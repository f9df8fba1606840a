/*
 * Loads ads through per-position loaders and wraps each raw SDK ad in a model object paired with
 * the request config, passing results and failure messages to a caller's AdLoadListener. Every
 * load method first calls getLoader, which looks up or creates the loader cached under the
 * config's position id, then supplies an adapter callback that converts the SDK ad type into the
 * matching wrapper. Public methods are synchronized on the single instance, so loader creation and
 * lookup never interleave. Splash loading also records elapsed time and sends an analytics event
 * for each outcome.
 */
package ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataTTDraw;
import com.meltezo.adsdkgroup.model.CAdDataTTDrawTemplate;
import com.meltezo.adsdkgroup.model.CAdDataTTFeed;
import com.meltezo.adsdkgroup.model.CAdDataTTTemplate;
import com.meltezo.adsdkgroup.model.splash.CAdDataTTSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTDraw;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTDrawTemplate;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTFullVideo;

import java.util.HashMap;
import java.util.Map;

import ad.listener.AdLoadListener;
import ads.sdkinit.AdSdkManager;
import app.Logger2;
import app.strings.StringLookup;

public class AdLoader2 {


    /**
     * The nested holder class is initialised by the JVM only on first access, so the instance is
     * created lazily without explicit locking.
     */
    public static AdLoader2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A loaded ad is wrapped in CAdVideoTTFullVideo with the same config, and failure messages are
     * passed on unchanged; with a null listener both outcomes are dropped.
     */
    public synchronized void loadFullScreenVideo(@NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> listener) {
        getLoader(config).loadFullScreenVideoAd(new AdLoadListener<TTFullScreenVideoAd>() {
            @Override
            public void onAdLoad(TTFullScreenVideoAd data) {
                if (listener != null) {
                    listener.onAdLoad(new CAdVideoTTFullVideo(data, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
            }
        });
    }

    /**
     * The activity is captured by the callback and only used when the ad arrives, to build
     * CAdDataTTTemplate, so it stays referenced until the loader answers.
     */
    public synchronized void loadExpressFeed(final Activity activity, @NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdData> listener) {
        getLoader(config).getNativeExpressAd(new AdLoadListener<TTNativeExpressAd>() {
            @Override
            public void onAdLoad(TTNativeExpressAd data) {
                if (listener != null) {
                    listener.onAdLoad(new CAdDataTTTemplate(activity,data, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
            }
        });
    }

    /**
     * No activity is needed here; the feed ad is wrapped with only the config.
     */
    public synchronized void loadFeed(@NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdData> listener) {
        getLoader(config).getFeedAd(new AdLoadListener<TTFeedAd>() {
            @Override
            public void onAdLoad(TTFeedAd data) {
                if (listener != null) {
                    listener.onAdLoad(new CAdDataTTFeed(data, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
            }
        });
    }

    /**
     * Issues the same getExpressDrawAd request as loadVideoDrawExpress; only the wrapper differs,
     * here CAdDataTTDrawTemplate for a generic CAdData listener.
     */
    public synchronized void loadDrawExpress(final Activity activity, @NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdData> listener) {
        getLoader(config).getExpressDrawAd(new AdLoadListener<TTNativeExpressAd>() {
            @Override
            public void onAdLoad(TTNativeExpressAd data) {
                if (listener != null) {
                    listener.onAdLoad(new CAdDataTTDrawTemplate(activity, data, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
            }
        });
    }

    /**
     * Video-typed counterpart of loadDrawExpress, wrapping the same express draw ad in
     * CAdVideoTTDrawTemplate.
     */
    public synchronized void loadVideoDrawExpress(final Activity activity, @NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> listener) {
        getLoader(config).getExpressDrawAd(new AdLoadListener<TTNativeExpressAd>() {
            @Override
            public void onAdLoad(TTNativeExpressAd data) {
                if (listener != null) {
                    listener.onAdLoad(new CAdVideoTTDrawTemplate(activity, data, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
            }
        });
    }

    /**
     * Unlike the other loaders, this passes the position id explicitly and uses the SDK's
     * CSJSplashAdListener directly, so each outcome is logged, sent as an event and then
     * translated for the listener here.
     */
    public synchronized void loadSplash(@NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdSplashData> listener) {
        Logger2.debug(StringLookup.lookup("", "") +  config.getAdid());

        // Taken before the request so each event's elapsed value spans request to callback, e.g. a
        // start of 1000 ms and a callback at 1350 ms gives 350.
        final long startTime = System.currentTimeMillis();
        getLoader(config).loadSplashAd(config.getPosId(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Logger2.debug(StringLookup.lookup("", "") +  config.getAdid());
                HitProperty.hit(StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                        .put(StringLookup.lookup("", ""), System.currentTimeMillis() - startTime)
                        .put(StringLookup.lookup("", ""), config.getAdType())
                        .send();
                // Success is delivered at load time, before any render result arrives.
                listener.onAdLoad(new CAdDataTTSplash(csjSplashAd, config));
            }

            // Intentionally empty: a render success sends no event and calls nothing on the
            // listener.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Logger2.debug(StringLookup.lookup("", "") +  config.getAdid());
                HitProperty.hit(StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                        .put(StringLookup.lookup("", ""), System.currentTimeMillis() - startTime)
                        .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), config.getAdType())
                        .send();
                // The message combines the ad type and ad id only; the SDK error object is not
                // included in it.
                listener.onAdFail(StringLookup.lookup("", "") + config.getAdType() + StringLookup.lookup("", "") + config.getAdid());
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Logger2.debug(StringLookup.lookup("", "") +  config.getAdid());
                HitProperty.hit(StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                        .put(StringLookup.lookup("", ""), System.currentTimeMillis() - startTime)
                        .put(StringLookup.lookup("", ""), StringLookup.lookup("", "") + csjAdError.getMsg()+ StringLookup.lookup("", "") + csjAdError.getCode())
                        .put(StringLookup.lookup("", ""), config.getAdType())
                        .send();
                // Here the SDK error message is part of the listener's string, while the error
                // code appears only in the sent event.
                listener.onAdFail(StringLookup.lookup("", "") + config.getAdType() + StringLookup.lookup("", "") + csjAdError.getMsg()+ StringLookup.lookup("", "") + config.getAdid());
            }
        });
    }

    /**
     * Holder idiom: the instance is built when this class is first loaded.
     */
    private static class InstanceHolder {
        private final static AdLoader2 instance = new AdLoader2();
    }

    /**
     * Cache of loaders keyed by position id; entries are added but never removed.
     */
    private Map<String, AdLoader> loaders = new HashMap<>();

    /**
     * Returns the cached loader for the position id or builds one from this config, e.g. two
     * configs sharing a position id get the loader built from whichever arrived first, so later
     * differences in their other fields do not reach it.
     */
    public synchronized AdLoader getLoader(@NonNull BaseAdRequestConfig config) {
        String key = config.getPosId();
        AdLoader loader = loaders.get(key);
        if (loader == null) {
            loader = new AdLoader(config);
            loaders.put(key, loader);
        }
        return loader;
    }

    /**
     * Wraps the draw feed ad in CAdDataTTDraw for a generic CAdData listener.
     */
    public synchronized void loadDrawFeed(@NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdData> listener) {
        getLoader(config).getDrawFeedAd(new AdLoadListener<TTDrawFeedAd>() {
            @Override
            public void onAdLoad(TTDrawFeedAd data) {
                if (listener != null) {
                    listener.onAdLoad(new CAdDataTTDraw(data, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
            }
        });
    }

    /**
     * Same getDrawFeedAd request as loadDrawFeed, but the result is wrapped in CAdVideoTTDraw for
     * a video listener.
     */
    public synchronized void loadVideoDraw(@NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> listener) {
        getLoader(config).getDrawFeedAd(new AdLoadListener<TTDrawFeedAd>() {
            @Override
            public void onAdLoad(TTDrawFeedAd data) {
                if (listener != null) {
                    listener.onAdLoad(new CAdVideoTTDraw(data, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
            }
        });
    }

    /**
     * Private so the only instance is the one from getInstance.
     */
    private AdLoader2() {
    }
}
