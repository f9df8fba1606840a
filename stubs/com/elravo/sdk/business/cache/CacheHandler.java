// Stand-in for the Noah SDK's cache handler of an ADN node (CacheAdLoader implements it).
package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

import java.util.Map;

public interface CacheHandler {
    void handleCache(AdTask adTask, AdnConfig config, Map<BaseAdAdapter, CachedAd> cacheAdMap);

    Map<String, String> getRequestParams(BaseAdAdapter adapter);

    /** The callers' other names: getSonAdMap is getRequestParams, recycle is handleCache. */
    default Map<String, String> getSonAdMap(BaseAdAdapter adapter) {
        return getRequestParams(adapter);
    }

    default void recycle(AdTask adTask, AdnConfig config, Map cacheAdMap) {
        handleCache(adTask, config, (Map<BaseAdAdapter, CachedAd>) cacheAdMap);
    }
}
