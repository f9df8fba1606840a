/*
 * Loads splash, feed and reward-video ads by handing request parameters to a class that is found
 * and called through reflection, then turning each JSON response it returns into the matching ad
 * object. The load entry points read parameters from the task's debug query settings, while the
 * request entry points take a map from the caller. Both paths end in invokeRequest, with a
 * listener built by one of the three listener factories. Each factory parses every array entry on
 * its own and reports an error only when no entry survives. Splash results take one extra step:
 * the first ad's images are preloaded before the list is delivered.
 */
package com.elravo.adn.huichuan.mock;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.huichuan.HuichuanHelper;
import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.callback.AdLoadListener;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.adn.huichuan.utils.ImagePreloader;
import com.elravo.adn.huichuan.view.feed.FeedAdApi;
import com.elravo.adn.huichuan.view.feed.FeedAdImpl;
import com.elravo.adn.huichuan.view.rewardvideo.RewardVideoAd;
import com.elravo.adn.huichuan.view.splash.SplashAd;
import com.elravo.api.IRequestMonitorInfoListener;
import com.elravo.external.fastjson.JSON;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.util.UrlChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields and only static methods, so each call builds its own listener and its own slot
 * configs.
 */
public class MockAdLoader {

    /**
     * Gets its parameters through requestWithContext. Any throwable during the lookup or the
     * reflective call, such as a missing class or method, is caught here and reported to the
     * listener with code -1 instead of being thrown to the caller.
     */
    public static void loadSplashAds(@NonNull Context context,
                                     @NonNull AdTask adTask,
                                     @NonNull AdnConfig adnConfig,
                                     @NonNull AdLoadListener<List<SplashAd>> listener) {
        try {
            requestWithContext(context, adTask, createSplashListener(context, adTask, adnConfig, listener));
        } catch (Throwable e) {
            e.printStackTrace();
            // The code -1 is also the one used below for empty or failed responses.
            listener.onError(-1, StringLookup.lookup("", ""));
        }
    }

    /**
     * Follows the same flow as loadSplashAds. Here the context is used only to read the debug
     * query parameters, because feed results need no screen width and no preloading.
     */
    public static void loadFeedAds(@NonNull Context context,
                                   @NonNull AdTask adTask,
                                   @NonNull AdnConfig adnConfig,
                                   @NonNull AdLoadListener<List<FeedAdApi>> listener) {
        try {
            requestWithContext(context, adTask, createFeedListener(adTask, adnConfig, listener));
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onError(-1, StringLookup.lookup("", ""));
        }
    }

    /**
     * Follows the same flow as loadFeedAds, with the reward-video listener factory.
     */
    public static void loadRewardVideoAds(@NonNull Context context,
                                          @NonNull AdTask adTask,
                                          @NonNull AdnConfig adnConfig,
                                          @NonNull AdLoadListener<List<RewardVideoAd>> listener) {
        try {
            requestWithContext(context, adTask, createRewardVideoListener(adTask, adnConfig, listener));
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onError(-1, StringLookup.lookup("", ""));
        }
    }

    /**
     * Sends the caller's map directly. invokeRequest writes one entry into that same map, so the
     * caller sees the change. An unmodifiable map makes that put throw, and the catch below turns
     * this into onError with -1.
     */
    public static void requestSplashAds(@NonNull Context context,
                                        @NonNull AdTask adTask,
                                        @NonNull AdnConfig adnConfig,
                                        @NonNull Map<String, String> extra,
                                        @NonNull AdLoadListener<List<SplashAd>> loadListener) {
        try {
            invokeRequest(extra, createSplashListener(context, adTask, adnConfig, loadListener));
        } catch (Throwable e) {
            e.printStackTrace();
            loadListener.onError(-1, StringLookup.lookup("", ""));
        }
    }

    /**
     * Same as requestSplashAds, but there is no context because the feed listener does not need
     * one.
     */
    public static void requestFeedAds(@NonNull AdTask adTask,
                                      @NonNull AdnConfig adnConfig,
                                      @NonNull Map<String, String> extra,
                                      @NonNull AdLoadListener<List<FeedAdApi>> loadListener) {
        try {
            invokeRequest(extra, createFeedListener(adTask, adnConfig, loadListener));
        } catch (Throwable e) {
            e.printStackTrace();
            loadListener.onError(-1, StringLookup.lookup("", ""));
        }
    }

    /**
     * Same as requestFeedAds, with the reward-video listener factory.
     */
    public static void requestRewardVideoAds(@NonNull AdTask adTask,
                                             @NonNull AdnConfig adnConfig,
                                             @NonNull Map<String, String> extra,
                                             @NonNull AdLoadListener<List<RewardVideoAd>> loadListener) {
        try {
            invokeRequest(extra, createRewardVideoListener(adTask, adnConfig, loadListener));
        } catch (Throwable e) {
            e.printStackTrace();
            loadListener.onError(-1, StringLookup.lookup("", ""));
        }
    }

    /**
     * Builds the callback for splash results. The context is captured for the screen width and for
     * image preloading. After a successful response the listener is notified either by onError
     * here, when nothing parsed, or later by the preload callback in showSplashAds.
     */
    private static IRequestMonitorInfoListener createSplashListener(@NonNull Context context,
                                                                    @NonNull AdTask adTask,
                                                                    @NonNull AdnConfig adnConfig,
                                                                    @NonNull AdLoadListener<List<SplashAd>> loadListener) {
        return new IRequestMonitorInfoListener() {
            @Override
            public void onSuccess(@NonNull JSONArray requestResponseArray) {
                List<SplashAd> ads = new ArrayList<>();
                // Each entry should be a JSON string. An entry that fails in getString, in JSON
                // parsing or in object mapping is logged and skipped, so one bad entry does not
                // drop the rest.
                for (int i = 0; i < requestResponseArray.length(); i++) {
                    try {
                        String response = requestResponseArray.getString(i);
                        JSONObject responseObj = new JSONObject(response);
                        // The ad payload is a JSON string nested under a looked-up key, and it is
                        // parsed a second time into AdInfo2. If the key is missing, optString
                        // yields an empty string, parseObject gives null, and a caught exception
                        // follows at the latest when slotRequest is assigned.
                        AdInfo2 loadAdn = JSON.parseObject(responseObj.optString(StringLookup.lookup("", "")), AdInfo2.class);

                        // A new config is built for every entry, so each ad owns a separate config
                        // object even though the inputs are the same on every pass.
                        AdSlotConfig adSlotConfig = new AdSlotConfig.AdSlotConfigBuilder()
                                .setSlotId(adnConfig.getPlacementId())
                                .setSlotKey(adnConfig.getSlotKey())
                                .setSlotConfig(adTask.getAdContext().getSlotConfig())
                                .setInterceptEnabled(HuichuanHelper.isInterceptEnabled(adTask, adnConfig))
                                .setRequireMobileNetworkDownloadConfirm(adTask.getRequestInfo().needDownloadConfirm)
                                .setExtraData(UrlChecker.getExtraData(adTask.getAdContext()))
                                .setAdTask(adTask)
                                .setAdnInfo(adnConfig)
                                .build();

                        // The URLs are rewritten with the screen width before the ad is wrapped,
                        // so SplashAd is built from the rewritten info.
                        int screenWidth = CommonUtil.getScreenWidth(context);
                        AdSizeUtils.rewriteAdUrls(loadAdn, screenWidth, 0);
                        // The same config is stored on the info and also passed to the
                        // constructor, so both refer to one object.
                        loadAdn.slotRequest = adSlotConfig;
                        SplashAd splashAd = new SplashAd(adSlotConfig, loadAdn);
                        ads.add(splashAd);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Reached when the array is empty or when every entry was skipped.
                if (ads.isEmpty()) {
                    loadListener.onError(-1, StringLookup.lookup("", ""));
                    return;
                }

                // Delivery waits until image preloading finishes.
                showSplashAds(context, ads, loadListener);
            }

            @Override
            public void onError() {
                loadListener.onError(-1, StringLookup.lookup("", ""));
            }
        };
    }

    /**
     * Builds the callback for feed results. Unlike the splash path, it sends the ads as soon as
     * parsing ends.
     */
    private static IRequestMonitorInfoListener createFeedListener(@NonNull AdTask adTask,
                                                                  @NonNull AdnConfig adnConfig,
                                                                  @NonNull AdLoadListener<List<FeedAdApi>> loadListener) {
        return new IRequestMonitorInfoListener() {
            @Override
            public void onSuccess(@NonNull JSONArray requestResponseArray) {
                List<FeedAdApi> ads = new ArrayList<>();
                for (int i = 0; i < requestResponseArray.length(); i++) {
                    try {
                        String response = requestResponseArray.getString(i);
                        JSONObject responseObj = new JSONObject(response);

                        AdInfo2 loadAdn = JSON.parseObject(responseObj.optString(StringLookup.lookup("", "")), AdInfo2.class);
                        // Only the feed path sets requested to true; the splash and reward-video
                        // paths leave the value as parsed.
                        loadAdn.requested = true;
                        AdSlotConfig adSlotConfig = new AdSlotConfig.AdSlotConfigBuilder()
                                .setSlotId(adnConfig.getPlacementId())
                                .setSlotKey(adnConfig.getSlotKey())
                                .setSlotConfig(adTask.getAdContext().getSlotConfig())
                                .setInterceptEnabled(HuichuanHelper.isInterceptEnabled(adTask, adnConfig))
                                .setRequireMobileNetworkDownloadConfirm(adTask.getRequestInfo().needDownloadConfirm)
                                .setExtraData(UrlChecker.getExtraData(adTask.getAdContext()))
                                .setAdTask(adTask)
                                .setAdnInfo(adnConfig)
                                .build();
                        loadAdn.slotRequest = adSlotConfig;
                        // Each feed ad receives the raw array length, not the number of entries
                        // that parsed. For example, with 3 entries of which one fails, two ads are
                        // built and each is told 3.
                        FeedAdImpl feedAd = new FeedAdImpl(adSlotConfig, loadAdn, requestResponseArray.length());
                        ads.add(feedAd);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (ads.isEmpty()) {
                    loadListener.onError(-1, StringLookup.lookup("", ""));
                    return;
                }

                // Feed ads are delivered right away, with no image preloading.
                loadListener.onAdLoaded(ads);
            }

            @Override
            public void onError() {
                loadListener.onError(-1, StringLookup.lookup("", ""));
            }
        };
    }

    /**
     * Builds the callback for reward-video results. It follows the feed flow, but it does not set
     * requested and it adds landing-page tracking.
     */
    private static IRequestMonitorInfoListener createRewardVideoListener(@NonNull AdTask adTask,
                                                                         @NonNull AdnConfig adnConfig,
                                                                         @NonNull AdLoadListener<List<RewardVideoAd>> loadListener) {
        return new IRequestMonitorInfoListener() {

            @Override
            public void onSuccess(@NonNull JSONArray requestResponseArray) {
                List<RewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < requestResponseArray.length(); i++) {
                    try {
                        String response = requestResponseArray.getString(i);
                        JSONObject responseObj = new JSONObject(response);

                        AdInfo2 loadAdn = JSON.parseObject(responseObj.optString(StringLookup.lookup("", "")), AdInfo2.class);
                        AdSlotConfig adSlotConfig = new AdSlotConfig.AdSlotConfigBuilder()
                                .setSlotId(adnConfig.getPlacementId())
                                .setSlotKey(adnConfig.getSlotKey())
                                .setSlotConfig(adTask.getAdContext().getSlotConfig())
                                .setInterceptEnabled(HuichuanHelper.isInterceptEnabled(adTask, adnConfig))
                                .setRequireMobileNetworkDownloadConfirm(adTask.getRequestInfo().needDownloadConfirm)
                                .setExtraData(UrlChecker.getExtraData(adTask.getAdContext()))
                                .setAdTask(adTask)
                                .setAdnInfo(adnConfig)
                                .build();
                        loadAdn.slotRequest = adSlotConfig;
                        RewardVideoAd rewardVideoAd = new RewardVideoAd(adSlotConfig, loadAdn);
                        ads.add(rewardVideoAd);
                        // Tracking runs after the ad is added. If it throws, the catch logs the
                        // error and the ad stays in the list.
                        AdSizeUtils.trackLandingPage(adSlotConfig, loadAdn);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (ads.isEmpty()) {
                    loadListener.onError(-1, StringLookup.lookup("", ""));
                    return;
                }

                loadListener.onAdLoaded(ads);
            }

            @Override
            public void onError() {
                loadListener.onError(-1, StringLookup.lookup("", ""));
            }
        };
    }

    /**
     * Needs a non-empty list, which the caller ensures by returning early when the list is empty.
     * Only the first ad gets timestamps and image preloading, but on success the whole list is
     * delivered. The two timestamps come from separate clock reads, so they may differ slightly.
     */
    private static void showSplashAds(@NonNull Context context,
                                      List<SplashAd> ads,
                                      @NonNull AdLoadListener<List<SplashAd>> loadListener) {
        SplashAd adapterAd = ads.get(0);
        adapterAd.setRequestTime(System.currentTimeMillis());
        adapterAd.setLoadTime(System.currentTimeMillis());
        // The preload result decides the outcome of the whole load. A preload error fails
        // everything with the preloader's own code and message, even when other ads parsed.
        ImagePreloader.preload(adapterAd, context, new ImagePreloader.ImagePreloadListener() {
            @Override
            public void onSuccess(boolean fromCache) {
                loadListener.onAdLoaded(ads);
            }

            @Override
            public void onError(int code, String msg) {
                loadListener.onError(code, msg);
            }
        });
    }

    /**
     * Reads the request parameters from the task's config, using the context. If the map is null,
     * invokeRequest replaces it with a new empty map.
     */
    private static void requestWithContext(@NonNull Context context,
                                           @NonNull AdTask adTask,
                                           @NonNull IRequestMonitorInfoListener requestListener) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Map<String, String> extra = adTask.getNoahConfig().getHCDebugApiQueryParams(context);
        invokeRequest(extra, requestListener);
    }

    // Looks up the request class by name and invokes its request method with the params and listener.
    private static void invokeRequest(@Nullable Map<String, String> extra,
                                      @NonNull IRequestMonitorInfoListener requestListener) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // When a map is given it is written to directly, not copied.
        Map<String, String> tempExtra = extra;
        if (tempExtra == null) {
            tempExtra = new HashMap<>(3);
        }

        // Adds one fixed looked-up key and value to the parameters before the call, and replaces
        // any earlier value for that key.
        tempExtra.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        Class huichuanCls = Class.forName(StringLookup.lookup("", ""));
        // The target method must take exactly a Map and an IRequestMonitorInfoListener, in that
        // order. setAccessible lets the call work even when the method is not public.
        Method method = huichuanCls.getDeclaredMethod(StringLookup.lookup("", ""), Map.class, IRequestMonitorInfoListener.class);
        method.setAccessible(true);
        // newInstance needs an accessible no-argument constructor, and a new instance is made for
        // every request. Exceptions thrown by the target come back wrapped in
        // InvocationTargetException and reach the callers' catch blocks.
        Object target = huichuanCls.newInstance();
        method.invoke(target, tempExtra, requestListener);
    }
}
