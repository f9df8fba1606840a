/*
 * Wraps the ad SDK's TTAdNative client to fetch full-screen video, feed, draw-feed, express and
 * splash ads for one BaseAdRequestConfig. The constructor gets the SDK manager and a TTAdNative
 * before any load can run. Each pooled getter serves an ad from an in-memory list when it has one,
 * and otherwise asks the SDK, whose callback fills that list and hands the first ad to the caller.
 * After serving from a list, it tops the list up in the background once fewer than
 * config.getAdCount() ads remain. AdSlot request descriptions are built lazily and cached in
 * fields, so the posId seen on the first build stays for that slot.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.listener.AdLoadListener;
import app.Logger2;
import app.strings.StringLookup;
import ads.sdkinit.AdSdkManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.utils.CollectionUtils;
import com.meltezo.adsdkgroup.utils.StringUtils2;
import com.meltezo.adsdkgroup.utils.Ui;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    /**
     * Supplies posId, ad type, ad count and the express width and height; every request path reads
     * it, and the constructor requires it to be non-null.
     */
    private BaseAdRequestConfig config;
    private TTAdManager adManager;
    private TTAdNative adNative;

    /**
     * Lazily built slot caches: each is created on first use and then reused, with that first
     * call's posId, for every later request.
     */
    private AdSlot feedSlot;
    private AdSlot drawSlot;
    private AdSlot fullScreenSlot;
    private AdSlot expressSlot;

    /**
     * Ready-to-serve ads per format, null until the first SDK batch arrives; getters remove index
     * 0, so ads go out in the order the SDK returned them.
     */
    private List<TTFeedAd> feedAds;
    private List<TTDrawFeedAd> drawFeedAds;
    private List<TTNativeExpressAd> expressDrawAds;
    private List<TTNativeExpressAd> nativeExpressAds;

    public AdLoader(@NonNull BaseAdRequestConfig config) {
        this.config = config;
        initAdNative();
    }

    /**
     * 获取模版的全屏视频
     */
    public void loadFullScreenVideoAd(final AdLoadListener<TTFullScreenVideoAd> listener) {
        // A missing posId fails at once through the listener, and no request reaches the SDK.
        String posId = config.getPosId();
        if (StringUtils2.isEmpty(posId)) {
            if (listener != null) {
                listener.onAdFail(StringLookup.lookup("",""));
            }
            return;
        }

        // Full-screen ads are not pooled: each call makes a fresh request and passes the single
        // loaded ad straight to the listener.
        adNative.loadFullScreenVideoAd(buildFullScreenSlot(posId), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The SDK's message s is appended to the looked-up prefix; the numeric code i is
                // not passed on.
                if (listener != null) {
                    listener.onAdFail(StringLookup.lookup("","") + s);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (listener != null) {
                    listener.onAdLoad(ttFullScreenVideoAd);
                }
            }

            // Both cache-complete callbacks do nothing, so the listener hears at load time, not
            // when the video has finished caching.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * Serves a draw-feed ad from the pool when it can. With getAdCount() of 3 and two pooled ads,
     * one is handed out and one remains; since 1 < 3, a load with a null listener refills the pool
     * in the background.
     */
    public void getDrawFeedAd(@NonNull AdLoadListener<TTDrawFeedAd> listener) {
        if (CollectionUtils.isNotEmpty(drawFeedAds)) {
            listener.onAdLoad(drawFeedAds.remove(0));
            if (CollectionUtils.size(drawFeedAds) < config.getAdCount()) {
                loadDrawFeedAd(config.getPosId(), null);
            }
        } else {
            // When the pool is empty, the request carries the caller's listener, which receives
            // the first ad of the new batch.
            loadDrawFeedAd(config.getPosId(), listener);
        }
    }

    /**
     * Same pool-then-refill flow as getDrawFeedAd, over nativeExpressAds; this method and
     * getFeedAd are synchronized on the loader.
     */
    public synchronized void getNativeExpressAd(@NonNull final AdLoadListener<TTNativeExpressAd> listener){
        if (CollectionUtils.isNotEmpty(nativeExpressAds)) {
            listener.onAdLoad(nativeExpressAds.remove(0));
            if (CollectionUtils.size(nativeExpressAds) < config.getAdCount()) {
                loadNativeExpressAd(config.getPosId(), null);
            }
        } else {
            loadNativeExpressAd(config.getPosId(), listener);
        }
    }


    /**
     * Same pool-then-refill flow over expressDrawAds, without synchronization.
     */
    public void getExpressDrawAd(@NonNull final AdLoadListener<TTNativeExpressAd> listener){
        if (CollectionUtils.isNotEmpty(expressDrawAds)) {
            listener.onAdLoad(expressDrawAds.remove(0));
            if (CollectionUtils.size(expressDrawAds) < config.getAdCount()) {
                loadExpressDrawFeedAd(config.getPosId(), null);
            }
        } else {
            loadExpressDrawFeedAd(config.getPosId(), listener);
        }
    }


    /**
     * Same pool-then-refill flow over feedAds.
     */
    public synchronized void getFeedAd(@NonNull final AdLoadListener<TTFeedAd> listener){
        if (CollectionUtils.isNotEmpty(feedAds)) {
            listener.onAdLoad(feedAds.remove(0));
            if (CollectionUtils.size(feedAds) < config.getAdCount()) {
                loadFeedAd(config.getPosId(), null);
            }
        } else {
            loadFeedAd(config.getPosId(), listener);
        }
    }

    /**
     * Requests a feed batch through the slot from buildDrawSlot, which asks for
     * config.getAdCount() ads at 160x80. The whole batch joins feedAds. When a listener is
     * waiting, the first element is removed and delivered to it; on a background refill (null
     * listener), every ad stays pooled.
     */
    private void loadFeedAd(final String posId, final AdLoadListener<TTFeedAd> listener) {
        if (StringUtils2.isEmpty(posId)) {
            if (listener != null) {
                listener.onAdFail(StringLookup.lookup("",""));
            }
            return;
        }
        adNative.loadFeedAd(buildDrawSlot(posId), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                    if (listener != null) {
                        listener.onAdFail(StringLookup.lookup("","") + s);
                    }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // The pool is created on the first successful callback, not in the constructor.
                if (feedAds == null) {
                    feedAds = new ArrayList<>();
                }
                if (CollectionUtils.isNotEmpty(ads)) {
                    feedAds.addAll(ads);
                    if (listener != null) {
                        listener.onAdLoad(feedAds.remove(0));
                    }
                } else {
                    // An empty batch is reported as a failure only to a waiting caller; a
                    // background refill ends silently.
                    if (listener != null) {
                        listener.onAdFail(StringLookup.lookup("",""));
                    }
                }
            }
        });
    }

    /**
     * Mirrors loadFeedAd for draw-feed ads, but requests through the slot from buildFeedSlot,
     * which is screen-sized and asks for one ad per request.
     */
    private void loadDrawFeedAd(final String posId, final AdLoadListener<TTDrawFeedAd> listener) {
        if (StringUtils2.isEmpty(posId)) {
            if (listener != null) {
                listener.onAdFail(StringLookup.lookup("",""));
            }
            return;
        }
        adNative.loadDrawFeedAd(buildFeedSlot(posId), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onAdFail(StringLookup.lookup("","") + s);
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                if (drawFeedAds == null) {
                    drawFeedAds = new ArrayList<>();
                }
                if (CollectionUtils.isNotEmpty(ads)) {
                    drawFeedAds.addAll(ads);
                    if (listener != null) {
                        listener.onAdLoad(drawFeedAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onAdFail(StringLookup.lookup("",""));
                    }
                }
            }
        });
    }

    /**
     * Express draw-feed batches are requested through buildExpressSlot and land in expressDrawAds,
     * with the same delivery rules as loadFeedAd.
     */
    private void loadExpressDrawFeedAd(final String posId, final AdLoadListener<TTNativeExpressAd> listener){
        if (StringUtils2.isEmpty(posId)) {
            if (listener != null) {
                listener.onAdFail(StringLookup.lookup("",""));
            }
            return;
        }
        adNative.loadExpressDrawFeedAd(buildExpressSlot(posId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onAdFail(StringLookup.lookup("","") + s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (expressDrawAds == null) {
                    expressDrawAds = new ArrayList<>();
                }
                if (CollectionUtils.isNotEmpty(ads)) {
                    expressDrawAds.addAll(ads);
                    if (listener != null) {
                        listener.onAdLoad(expressDrawAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onAdFail(StringLookup.lookup("",""));
                    }
                }
            }
        });
    }

    /**
     * Native express batches are requested through buildExpressDrawSlot and land in
     * nativeExpressAds; the callback handling matches the other loaders.
     */
    private void loadNativeExpressAd(final String posId, final AdLoadListener<TTNativeExpressAd> listener){
        if (StringUtils2.isEmpty(posId)){
            if (listener !=null){
                listener.onAdFail(StringLookup.lookup("",""));
            }
            return;
        }

        adNative.loadNativeExpressAd(buildExpressDrawSlot(posId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (listener !=null){
                    listener.onAdFail(StringLookup.lookup("","") +s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (nativeExpressAds == null){
                    nativeExpressAds = new ArrayList<>();
                }

                if (CollectionUtils.isNotEmpty(ads)){
                    nativeExpressAds.addAll(ads);
                    if (listener != null){
                        listener.onAdLoad(nativeExpressAds.remove(0));
                    }
                }else {
                    if (listener != null) {
                        listener.onAdFail(StringLookup.lookup("",""));
                    }
                }
            }
        });
    }

    private AdSlot buildFullScreenSlot(String posId) {
        if (fullScreenSlot == null) {
            // 将广告类型截取为四位的基础类型
            int adtype = config.getAdType();
            // Reduces the ad type to four digits. For example, 101612 exceeds 100000 and becomes
            // 1016. 10163 only exceeds 10000 and becomes 1016 through the division by 10. A
            // four-digit value such as 1016 passes through unchanged.
            if (adtype > 100000) {
                adtype = adtype / 100;
            }
            if (adtype > 10000) {
                adtype = adtype / 10;
            }

            // Only the reduced type 1016 also sets an express view size; both variants use the
            // default screen size for images and orientation 1.
            if (config!=null && adtype == 1016){
                fullScreenSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Ui.getDefaultScreenWidth(), Ui.getDefaultScreenHeight())
                        .setExpressViewAcceptedSize(Ui.getDefaultScreenWidth(), Ui.getDefaultScreenHeight())
                        .setOrientation(1)
                        .build();
            }else {
                fullScreenSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Ui.getDefaultScreenWidth(), Ui.getDefaultScreenHeight())
                        .setOrientation(1)
                        .build();
            }

        }
        return fullScreenSlot;
    }

    /**
     * Screen-sized image with one ad per request; loadDrawFeedAd uses this slot.
     */
    private AdSlot buildFeedSlot(String posId) {
        if (feedSlot == null) {
            feedSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(Ui.getDefaultScreenWidth(), Ui.getDefaultScreenHeight())
                    .setAdCount(1)
                    .build();
        }
        return feedSlot;
    }

    /**
     * Fixed 160x80 image size with config.getAdCount() ads per request; loadFeedAd uses this slot.
     */
    private AdSlot buildDrawSlot(String posId) {
        if (drawSlot == null) {
            drawSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(160, 80)
                    .setAdCount(config.getAdCount())
                    .build();
        }
        return drawSlot;
    }

    /**
     * This builder and buildExpressSlot both fill and return the same expressSlot field with
     * identical settings. Whichever runs first fixes the posId, count and size that both loaders
     * then use.
     */
    private AdSlot buildExpressDrawSlot(String posId) {

        if (expressSlot == null) {
            expressSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(config.getAdCount())
                    .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .setImageAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .build();
        }
        return expressSlot;
    }

    /**
     * Width and height come from config for both the express view and the image.
     */
    private AdSlot buildExpressSlot(String posId) {

        if (expressSlot == null) {
            expressSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(config.getAdCount())
                    .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .setImageAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .build();
        }
        return expressSlot;
    }

    /**
     * Takes the manager from the SDK's static accessor.
     */
    private synchronized void initAdManager(Context context) {
        adManager = TTAdSdk.getAdManager();
    }

    /**
     * Runs from the constructor, so adNative is set before any load method runs; each field is
     * filled only while null. The context comes from AdSdkManager, which must already hold one.
     */
    private void initAdNative() {
        if (adManager == null) {
            initAdManager(AdSdkManager.getInstance().getContext());
        }
        if (adNative == null) {
            adNative = adManager.createAdNative(AdSdkManager.getInstance().getContext());
        }
    }


    public TTAdNative getAdNative() {
        return adNative;
    }

    /**
     * 加载穿山甲的开屏广告
     * @param posId 开屏广告位
     * @param listener 广告回调
     */
    public void loadSplashAd(String posId, @NonNull TTAdNative.CSJSplashAdListener listener){
        // Unlike the other loaders, each splash request creates its own TTAdNative from adManager
        // instead of reusing adNative.
        TTAdNative ttAdNative = this.adManager.createAdNative(AdSdkManager.getInstance().getContext());

        // The accepted image height is the screen height less 90 dp in pixels. If Ui.dpToPx(90)
        // yields 270 on a 2400-pixel-high screen, the slot accepts 2130.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(Ui.getScreenWidth(AdSdkManager.getInstance().getContext()),Ui.getScreenHeight(AdSdkManager.getInstance().getContext()) - Ui.dpToPx(90))
                .setAdCount(1)
                .build();

        //设置是否开启预加载
        if(AdConfigData.getInstance().getConfig().strategyId == 2){
            // Strategy 2 switches the slot to preload mode and logs the strategy id; any other
            // value leaves the slot's default load type.
            adSlot.setAdLoadType(TTAdLoadType.PRELOAD);
            Logger2.debug(StringLookup.lookup("","")+AdConfigData.getInstance().getConfig().strategyId);
        }

        // The 2000 is passed to the SDK as the splash load timeout.
        ttAdNative.loadSplashAd(adSlot,listener,2000);
    }
}
