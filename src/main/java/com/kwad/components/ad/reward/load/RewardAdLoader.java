/*
 * Loads rewarded video ads for a scene and reports to a RewardLoadListener in two stages. load
 * converts the scene, reports the start, sets ad style 2 and issues a request through
 * KsAdLoadManager. onSuccess filters the returned templates, wraps the whole result in one
 * KsRewardVideoAdControl and delivers it on the UI thread through onAdsLoaded. It then prepares
 * each ad's media and reports through onAdsCached as ads become ready, while onError passes
 * failures to the listener on the UI thread. Monitor calls record request start, request success,
 * data loaded, cache start, finish and error.
 */
package com.kwad.components.ad.reward.load;

import strings.EventNames;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.cache.VideoCacheHelper;
import com.kwad.components.ad.cache.VideoCacheListener;
import com.kwad.components.ad.reward.KsRewardVideoAdControl;
import com.kwad.components.ad.reward.monitor.RewardDataMonitor;
import com.kwad.components.ad.reward.monitor.RewardErrorMonitor;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.core.ext.api.feature.FeatureComponent;
import com.kwad.components.core.load.AutoLoadChecker;
import com.kwad.components.core.request.AdLoadListener;
import com.kwad.components.core.request.RequestStartListener;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.request.model.load.LoadRequestBuilder;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.commercial.template.SceneEventReporter;
import com.kwad.sdk.components.ComponentsManager;
import com.kwad.sdk.core.config.SdkConfigManager;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.network.NetworkException;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.LoadTracer;
import com.kwad.sdk.utils.ReflectUtils;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.UiThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RewardAdLoader {
    /**
     * Returns right after the request is issued; results reach listener later through the
     * AdLoadListener below. Both the success and error paths call listener without a null check,
     * so it must not be null.
     */
    public static void load(KsScene scene, @NonNull final RewardLoadListener listener) {
        // Start stamp from the monotonic elapsed-realtime clock, passed to the data-loaded and
        // load-finished reports.
        final long startTime = SystemClock.elapsedRealtime();
        final SceneImpl sceneImpl = SceneImpl.covert(scene);
        SceneEventReporter.reportScene(sceneImpl);
        RewardMonitor.reportLoadStart(true, sceneImpl.getPosId());
        // Asks AutoLoadChecker whether this scene counts as an auto load; the answer goes to the
        // request builder.
        final boolean auto = AutoLoadChecker.getInstance().isAutoLoad(sceneImpl, EventNames.lookup("", ""));
        sceneImpl.setAdStyle(2);
        KsAdLoadManager.getInstance().loadAd(new LoadRequestBuilder()
                .setImpInfo(new ImpInfo(sceneImpl))
                .setAutoLoad(auto)
                .setStartListener(new RequestStartListener() {
                    @Override
                    @WorkerThread
                    public final void onRequestStart() {
                        RewardMonitor.reportRequestStart(true, sceneImpl.posId);
                    }
                })
                .setLoadListener(new AdLoadListener() {
                    @Override
                    public final void onSuccess(@NonNull AdResultData adResultData, boolean fromCache) {
                        RewardMonitor.reportRequestSuccess(true, sceneImpl.posId);
                        List<AdTemplate> list = filterTemplates(sceneImpl, adResultData.getProceedTemplateList());
                        // An empty filtered list is reported as EMPTY_DATA, and the response's
                        // testErrorMsg replaces the default message when it is non-empty.
                        if (list.isEmpty()) {
                            onError(NetworkException.EMPTY_DATA.errorCode, TextUtils.isEmpty(adResultData.testErrorMsg) ? NetworkException.EMPTY_DATA.msg : adResultData.testErrorMsg);
                            LoadTracer.trace(EventNames.lookup("", ""), EventNames.lookup("", ""));
                            return;
                        }
                        AdVideoPreCacheConfig preCacheConfig = AdResultData.obtainVideoPreCacheConfig(adResultData, SdkConfigManager.getVideoPreCacheConfig());
                        // One control wraps the entire AdResultData, so adList holds exactly one
                        // element. adTemplate, the first filtered template, is what both listener
                        // callbacks receive.
                        final List adList = new ArrayList();
                        final AdTemplate adTemplate = list.get(0);
                        adList.add(new KsRewardVideoAdControl(adResultData));
                        RewardDataMonitor.reportAdLoaded(adTemplate, fromCache, preCacheConfig);
                        RewardMonitor.reportDataLoaded(true, list.get(0), list.size(), startTime);
                        SceneEventReporter.reportSceneWithCount(sceneImpl, list.size());
                        // The caching loop below starts without waiting for this task, so delivery
                        // and caching proceed independently.
                        UiThreadUtils.runOnUiThread(new SafeRunnable() {
                            @Override
                            public final void doTask() {
                                try {
                                    // Ads are cached in the load manager before the listener sees
                                    // them. A failure in either step is swallowed so that the
                                    // reflective count call below still runs.
                                    KsAdLoadManager.getInstance().cacheAds(adList);
                                    listener.onAdsLoaded(adTemplate, adList);
                                } catch (Throwable ignored) {
                                }
                                try {
                                    // Invokes a listener method by reflection with the ad count,
                                    // which is 1 here; if the listener has no such method, the
                                    // Throwable is ignored.
                                    ReflectUtils.callMethod(listener, EventNames.lookup("", ""), adList.size());
                                } catch (Throwable ignored) {
                                }
                            }
                        });
                        try {
                            if (ComponentsManager.getComponent(FeatureComponent.class) != null) {
                                ComponentsManager.getComponent(FeatureComponent.class);
                                list.get(0);
                                AdTemplateHelper.getAdInfo(list.get(0));
                            }
                        } catch (Exception ignored) {
                        }
                        // Ads whose media is ready. The loop and the cache callbacks both add to
                        // it, and its size feeds the finish check after the loop.
                        final List cachedAds = new ArrayList();
                        RewardMonitor.reportCacheStart(true, adTemplate);
                        // Read once per load. When true, a failed video cache still delivers the
                        // full adList, and the load counts as finished even if no video has cached
                        // yet.
                        boolean notifyOnCacheFail = SdkConfigManager.shouldNotifyOnCacheFail();
                        Iterator<KsRewardVideoAd> it = adList.iterator();
                        boolean hasReadyAd = false;
                        while (it.hasNext()) {
                            final KsRewardVideoAd ksRewardVideoAd = it.next();
                            AdTemplate template = ((KsRewardVideoAdControl) ksRewardVideoAd).getAdTemplate();
                            AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
                            // ads without a video to cache are delivered right away
                            if (template.isNativeRewardPreview || AdInfoHelper.isPlayableAd(adInfo) || AdInfoHelper.isImageAd(adInfo)) {
                                cachedAds.add(ksRewardVideoAd);
                                // Passes the shared cachedAds list itself, so later additions to
                                // it are visible through the same reference the listener received.
                                notifyLoaded(adTemplate, listener, cachedAds);
                                // Records that an ad was ready without caching, which by itself
                                // lets the check after the loop treat the load as finished.
                                hasReadyAd = true;
                            } else {
                                // Whether these callbacks fire before the check after the loop
                                // depends on VideoCacheHelper; only ads added to cachedAds by then
                                // count toward that check.
                                VideoCacheHelper.cacheVideo(template, true, preCacheConfig, new VideoCacheListener() {
                                    @Override
                                    public final void onCacheSuccess() {
                                        Logger2.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
                                        cachedAds.add(ksRewardVideoAd);
                                        notifyLoaded(adTemplate, listener, cachedAds);
                                    }

                                    @Override
                                    public final void onCacheFailed() {
                                        // With the flag off, a failed cache delivers nothing from
                                        // this callback.
                                        if (notifyOnCacheFail) {
                                            notifyLoaded(adTemplate, listener, adList);
                                        }
                                    }
                                });
                            }
                        }
                        Logger2.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
                        // The load finishes when delivery on cache failure is allowed, an ad
                        // needed no caching, or a video cached in time; otherwise it fails with
                        // VIDEO_CACHE_FAILED. For example, a single video ad with the flag off
                        // whose cache has not succeeded by this point ends in onError.
                        if (notifyOnCacheFail || hasReadyAd || !cachedAds.isEmpty()) {
                            RewardMonitor.reportLoadFinished(true, (AdTemplate) list.get(0), list.size(), startTime);
                            return;
                        }
                        NetworkException networkException = NetworkException.VIDEO_CACHE_FAILED;
                        onError(networkException.errorCode, networkException.msg);
                        LoadTracer.trace(EventNames.lookup("", ""), EventNames.lookup("", ""));
                    }

                    @Override
                    public final void onError(int code, String msg) {
                        RewardMonitor.reportLoadError(true, code, msg, sceneImpl.getPosId());
                        // Every error goes to the load monitor above, but EMPTY_DATA and
                        // UNMONITORED_ERROR codes are kept out of the error monitor; the listener
                        // is then told on the UI thread.
                        if (code != NetworkException.EMPTY_DATA.errorCode && code != NetworkException.UNMONITORED_ERROR.errorCode) {
                            RewardErrorMonitor.reportError(true, code);
                        }
                        UiThreadUtils.runOnUiThread(new SafeRunnable() {
                            @Override
                            public final void doTask() {
                                Logger2.d(EventNames.lookup("", ""), new StringBuilder(EventNames.lookup("", "")).append(String.format(EventNames.lookup("", ""), Integer.valueOf(code), msg)).toString());
                                listener.onError(code, msg);
                            }
                        });
                    }
                }).build());
    }

    /**
     * Posts onAdsCached to the UI thread with the given list. It is called from the loop and from
     * the cache callbacks, which may run on other threads.
     */
    private static void notifyLoaded(final AdTemplate adTemplate, final RewardLoadListener listener, final List<KsRewardVideoAd> list) {
        UiThreadUtils.postOnUiThread(new SafeRunnable() {
            @Override
            public final void doTask() {
                LoadTracer.trace(EventNames.lookup("", ""), EventNames.lookup("", ""));
                listener.onAdsCached(adTemplate, list);
            }
        });
    }

    /**
     * Returns a new list, in input order, of the non-null templates that are native reward
     * previews, playable ads, material type 1 with a non-empty video URL, or image ads; every
     * other template is dropped.
     */
    @NonNull
    private static List<AdTemplate> filterTemplates(SceneImpl sceneImpl, List<AdTemplate> list) {
        ArrayList filtered = new ArrayList();
        // An empty input returns the empty result at once; the input list itself must not be null.
        if (list.isEmpty()) {
            return filtered;
        }
        for (AdTemplate adTemplate : list) {
            if (adTemplate != null) {
                // A template without a scene takes the request's scene, and an existing scene is
                // kept. This changes the caller's templates, including ones that are then dropped.
                if (adTemplate.mAdScene == null) {
                    adTemplate.mAdScene = sceneImpl;
                }
                AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
                int materialType = AdInfoHelper.getMaterialType(adInfo);
                if (adTemplate.isNativeRewardPreview) {
                    filtered.add(adTemplate);
                } else if (AdInfoHelper.isPlayableAd(adInfo)) {
                    filtered.add(adTemplate);
                } else if (1 == materialType && !TextUtils.isEmpty(AdInfoHelper.getVideoUrl(adInfo))) {
                    filtered.add(adTemplate);
                } else if (AdInfoHelper.isImageAd(adInfo)) {
                    filtered.add(adTemplate);
                }
            }
        }
        return filtered;
    }
}
