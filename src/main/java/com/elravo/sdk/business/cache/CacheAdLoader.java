/*
 * Rebuilds ad adapters from cached ads and puts them into the shared AdCache3 store. handleCache
 * collects the map's cached ads and passes them to the task's CacheLoader to filter. It then turns
 * each returned ad into adapters through a freshly created AdnAdBase. A per-slot server setting
 * decides whether the map's own adapters that are not marked used are carried over alongside the
 * rebuilt ones. The counts gathered along the way are logged and reported to stats.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdnAdBase;
import com.elravo.sdk.business.adn.AdnLoader;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.AdFetchTask;
import com.elravo.sdk.stats.analytics.WaStatsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CacheAdLoader implements CacheHandler {
    public static final String TAG = StringLookup.lookup("", "");

    @Override
    public void handleCache(AdTask adTask, AdnConfig config, Map<BaseAdAdapter, CachedAd> cacheAdMap) {
        // Values are collected in key-set order, and a key mapped to null contributes a null entry
        // to the list that is filtered.
        List<CachedAd> sourceCachedAds = new ArrayList<>();
        List<BaseAdAdapter> abc = new ArrayList<>();
        List<BaseAdAdapter> adapters = new ArrayList<>();
        for (BaseAdAdapter adapter : cacheAdMap.keySet()) {
            sourceCachedAds.add(cacheAdMap.get(adapter));
        }
        List<CachedAd> newCachedAds = CacheLoader.getInstance(adTask).filterCachedAds(sourceCachedAds);
        boolean hasNew = false;

        // Only filter types 2 and 3 turn carry-over on; 0, any other value, or a missing setting
        // (default 0) leaves it off.
        int filterType = adTask.getAdContext().getServerConfig().getInt(adTask.getSlotKey(), StringLookup.lookup("", ""), 0);
        switch (filterType) {
            case 2:
            case 3:
                hasNew = true;
                break;
            default:
                break;
        }
        for (BaseAdAdapter adapter : cacheAdMap.keySet()) {
            CachedAd cachedAd = cacheAdMap.get(adapter);
            // Adapters whose cached ad is marked used go to abc and are never carried over; with
            // carry-over on, every other adapter, including one mapped to null, is kept as is.
            if (cachedAd != null && cachedAd.isUsed()) {
                abc.add(adapter);
            }
            if (!abc.contains(adapter) && hasNew) {
                adapters.add(adapter);
            }
        }
        // Read before any rebuilt adapters are appended, so this counts only the carried-over
        // adapters.
        int abcSize = adapters.size();
        int cacheSize = newCachedAds.size();
        for (CachedAd ad : newCachedAds) {
            // One AdnAdBase is created per filtered ad; a null result skips that ad entirely.
            AdnAdBase adnAdBase = AdnLoader.createAdapter(config, adTask);
            if (adnAdBase != null) {
                try {
                    adnAdBase.generateAdAdapterByCacheShell(ad);
                } catch (Exception e) {
                    e.printStackTrace();
                    NHLogger.sendException(e);
                }
                adapters.addAll(adnAdBase.getAdAdapters());
            }
        }
        RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + config.getSlotKey() + " "
                + config.getPlacementId() + StringLookup.lookup("", "") + cacheSize + StringLookup.lookup("", "") + cacheAdMap.size()
                + StringLookup.lookup("", "") + abc.size() + StringLookup.lookup("", "") + abcSize
                + StringLookup.lookup("", "") + adapters.size());
        // Carried-over adapters come first, followed by the rebuilt ones in filtered order.
        AdCache3.getInstance().addAds(adapters);

        WaStatsHelper.statCacheAds(adTask, config, cacheAdMap.size(), abc.size(), abcSize);
    }

    @Override
    public Map<String, String> getRequestParams(BaseAdAdapter adapter) {
        return AdFetchTask.buildParams(5, -1L, -1);
    }
}
