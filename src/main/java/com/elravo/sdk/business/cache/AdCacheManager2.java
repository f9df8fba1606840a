/*
 * Singleton facade over the shared AdConfigCache. Adapter filtering, cached string lookup and the
 * cached-adapter check are passed straight through to that cache. refreshCache reloads a task's
 * stored config from CacheStorage and hands it to the cache under the task's slot key.
 */
package com.elravo.sdk.business.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;

import java.util.List;
import java.util.Map;

public class AdCacheManager2 {

    private final AdConfigCache adStore;

    private AdCacheManager2() {
        // Every caller of getInstance gets the one holder instance, so all of them share this same
        // store reference.
        adStore = AdConfigCache.getInstance();
    }

    public static AdCacheManager2 getInstance() {
        return AdCacheManager2.SingletonHolder.instance;
    }

    static class SingletonHolder {
        static AdCacheManager2 instance = new AdCacheManager2();
    }

    @NonNull
    public List<BaseAdAdapter> filterAdapters(@NonNull List<BaseAdAdapter> inputList) {
        return adStore.filterAdapters(inputList);
    }

    @Nullable
    public String lookupString(String member, Map<String, String> key) {
        return adStore.getValueFromCache(member, key);
    }

    public boolean isAdapterCached(BaseAdAdapter ad) {
        return adStore.isCached(ad);
    }

    public void refreshCache(@NonNull AdTask adxTask) {
        String strCache = CacheStorage.loadCache(adxTask);
        try {
            // The JSONObject is built before storeConfig runs, so a string that fails to parse
            // skips storing entirely rather than storing part of a config.
            adStore.storeConfig(adxTask.getSlotKey(), new org.json.JSONObject(strCache));
        } catch (Exception e) {
            // no cache, or one that isn't JSON: nothing to store
        }
    }

}
