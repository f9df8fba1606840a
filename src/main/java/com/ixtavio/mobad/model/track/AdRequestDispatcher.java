/*
 * Loads ad material for a set of AdKeys and can record a per-item status into UrlParams.
 * requestAds picks one of two paths. When the custom info type is 1 or 2, it preloads each
 * distinct package through ResourceManager and blocks for up to 30 seconds. Otherwise it builds a
 * material map keyed by resolved path, loads it in one batch through BatchLoader, and matches the
 * returned flag map against it. Both paths write the status values 1, 2 or 3 into the params when
 * params are given, and the batch path returns true only when every requested entry has an enabled
 * flag.
 */
package com.ixtavio.mobad.model.track;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.util.PathProvider;
import com.ixtavio.mobad.core.FlagConfig;
import com.ixtavio.mobad.core.RequestConfig;
import com.ixtavio.mobad.download.ResourceManager;
import com.ixtavio.mobad.image.preload.Preloader;
import com.ixtavio.mobad.model.request.BatchRequester;
import com.ixtavio.mobad.model.remote.BatchLoader;
import com.ixtavio.mobad.model.cache.AdKey;
import com.ixtavio.mobad.model.cache.AdMaterialMap;
import com.ixtavio.mobad.model.cache.AdResourceMap;
import com.ixtavio.mobad.model.data.CustomInfoData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AdRequestDispatcher implements AdRequester {

    private Context context;
    private BatchRequester loader;

    public AdRequestDispatcher(Context context) {
        this.context = context;
        this.loader = new BatchLoader(context);
    }

    /**
     * Walks every requested file name and looks up the flag for the same name in the loaded
     * resource map. An enabled flag counts as a success and records 1 for the request's value,
     * while a missing or disabled flag records 3 and is logged. A null or empty map on either
     * side, or an exception part way through, gives false.
     */
    private boolean dispatchMaps(AdMaterialMap materialMap, AdResourceMap resourceMap, UrlParams params) {
        int successCount = 0;
        boolean allSuccess = false;
        if (null != materialMap && null != resourceMap) {
            try {
                Map<String, RequestConfig> mapRequests = materialMap.getMaterialMap();
                Map<String, FlagConfig> mapFlags = resourceMap.getResourceMap();

                if (null != mapRequests && mapRequests.size() > 0
                        && null != mapFlags && mapFlags.size() > 0) {
                    Iterator<String> iterator = mapRequests.keySet().iterator();
                    while (iterator.hasNext()) {
                        String fileName = iterator.next();
                        // Empty names are skipped without being counted, but they still count
                        // toward mapRequests.size(), so a single empty name rules out allSuccess.
                        if (StringUtils2.isEmpty(fileName)) {
                            continue;
                        }

                        RequestConfig requestConfig = mapRequests.get(fileName);
                        FlagConfig flagConfig = mapFlags.get(fileName);
                        if (null != flagConfig && flagConfig.enabled) {
                            successCount++;
                            if (null != params && null != requestConfig) {
                                Request2 req = requestConfig.listener;
                                if (null != req) {
                                    params.updateAll(req.value, 1);
                                }
                            }
                        } else {
                            if (null != params && null != requestConfig) {
                                Request2 req = requestConfig.listener;
                                if (null != req) {
                                    params.updateAll(req.value, 3);
                                }
                            }
                            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                    UxhSlYxRhr_2.UxhSlYxRhr("", ""), flagConfig);
                        }
                    }

                    // For example, three requested names with two enabled flags leave successCount
                    // at 2, so the method returns false.
                    if (mapRequests.size() == successCount) {
                        allSuccess = true;
                    }
                }
            } catch (Exception e) {
                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
            }
        }
        return allSuccess;
    }

    /**
     * Builds one preload task per distinct package name, passing the slot only when includeSlot is
     * true and an empty string otherwise. It then waits on the callback, and returns true only if
     * every distinct package reported status 0 or 1.
     */
    private boolean requestWithFlag(Set<AdKey> setKeys, final UrlParams params, boolean includeSlot){
        List<Preloader.PreloadTask> tasks = new ArrayList<Preloader.PreloadTask>();
        Set<String> set = new HashSet<String>();
        for (AdKey key : setKeys) {
            // When two keys share a package, only the first key met in iteration produces a task,
            // so its slot is the one sent.
            if(set.contains(key.getPackageName())){
                continue;
            }
            set.add(key.getPackageName());
            tasks.add(new Preloader.PreloadTask(key.getPackageName(), includeSlot? key.getAdSlot() : ""));
        }
        if(set.size() <= 0){
            return true;
        }

        final AtomicInteger completedCount = new AtomicInteger(0);
        // The latch has a count of one and is released by onFinished, not by each result, while
        // completedCount tallies results separately.
        final CountDownLatch counter = new CountDownLatch(1);
        ResourceManager.getInstance().preload(tasks, new Preloader.PreloadCallback() {
            @Override
            public void onStart(String filename) {

            }

            @Override
            public void onResult(String filename, int statusCode) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", "") + filename
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "") + statusCode);
                // Statuses 0 and 1 both count as completed; every status, counted or not, is still
                // passed to dispatchResult.
                if (statusCode == 1 || statusCode == 0) {
                    completedCount.incrementAndGet();
                }
                dispatchResult(filename, statusCode, params);
            }

            @Override
            public void onFinished() {
                counter.countDown();
            }
        });

        try {
            // await's timeout result is ignored: after 30 seconds the counts are still compared,
            // so the method returns true only if all packages had already reported. For example,
            // three packages with two completed returns false, and an interrupt also returns false
            // through the catch.
            counter.await(30, TimeUnit.SECONDS);
            return completedCount.get() != set.size() ? false : true;
        } catch (Exception e) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + e);
            return false;
        }
    }

    // Maps a preload status code to the value recorded in the params
    private void dispatchResult(String filename, int statusCode, UrlParams params) {
        // Status 0 records 1, the same value dispatchMaps records for an enabled flag, and
        // statuses 2 and 3 record 3, the value it uses for a disabled one.
        if(null == params){
            return;
        }
        switch (statusCode){
            case 0:
                params.updateAll(filename, 1);
                break;
            case 1:
                params.updateAll(filename, 2);
                break;
            case 2:
            case 3:
                params.updateAll(filename, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Keys the map by PathProvider.resolve of the package name, which is the name dispatchMaps
     * later looks up in the flag map. Null keys and keys without a package are skipped, and two
     * keys that resolve to the same path keep only the later request. Returns null when no entry
     * remains or when building throws.
     */
    private AdMaterialMap buildMap(Set<AdKey> setKeys) {
        AdMaterialMap adMaterialMap = null;
        if (null != setKeys && setKeys.size() > 0) {
            ConcurrentHashMap<String, RequestConfig> map = new ConcurrentHashMap<>();
            try {

                for (AdKey key : setKeys) {
                    if (null == key || StringUtils2.isEmpty(key.getPackageName())) {
                        continue;
                    }
                    // ConcurrentHashMap rejects null values, so a null from buildRequest throws
                    // here. The catch below then drops the whole map, because adMaterialMap is
                    // still null at that point.
                    map.put(PathProvider.resolve(key.getPackageName()), buildRequest(key));
                }

                if (map.size() > 0) {
                    adMaterialMap = new AdMaterialMap();
                    adMaterialMap.setMaterialMap(map);
                }
            } catch (Exception e) {
                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
            }
        }
        return adMaterialMap;
    }

    /**
     * Passes null params and, through the next overload, null custom info, which selects the batch
     * path and records no statuses.
     */
    public boolean requestAds(Set<AdKey> setKeys) {
        return requestAds(setKeys, null);
    }

    @Override
    public boolean requestAds(Set<AdKey> setKeys, UrlParams params) {
        return requestAds(setKeys, params, null);
    }

    @Override
    public boolean requestAds(Set<AdKey> setKeys, UrlParams params, CustomInfoData customInfoData) {
        if (null == setKeys || setKeys.size() <= 0) {
            return false;
        }

        try {
            // Type 1 preloads with slot names and type 2 without them; a null custom info or any
            // other type takes the batch path.
            if (customInfoData != null && (customInfoData.getType() == 1 || customInfoData.getType() == 2)) {
                return requestWithFlag(setKeys, params, customInfoData.getType() == 1 ? true : false);
            } else {
                AdMaterialMap adMaterialMap = buildMap(setKeys);
                if (null != adMaterialMap) {
                    // If loadAll returns null, dispatchMaps returns false.
                    AdResourceMap adResourceMap = loader.loadAll(adMaterialMap);
                    return dispatchMaps(adMaterialMap, adResourceMap, params);
                }
            }
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
        return false;
    }

    /**
     * Wraps the key into a RequestConfig: the listener request's value is set to the package name,
     * and dispatchMaps later reads the listener's value as the params key. The slot goes into the
     * title and the version into the url. Returns null if either builder throws.
     */
    private RequestConfig buildRequest(AdKey key) {
        RequestConfig config = null;
        try {
            Request2 req = new Request2.Builder()
                    .setKey(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                    .setValue(key.getPackageName())
                    .build();

            config = new RequestConfig.Builder()
                    .setListener(req)
                    .setTitle(key.getAdSlot())
                    .setUrl(key.getVersion())
                    .setType(0)
                    .build();
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
        return config;
    }
}
