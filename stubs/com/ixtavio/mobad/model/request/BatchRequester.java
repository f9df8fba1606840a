// Stand-in for the MobAd SDK's batch material loader interface (called members only).
package com.ixtavio.mobad.model.request;

import com.ixtavio.mobad.model.cache.AdMaterialMap;
import com.ixtavio.mobad.model.cache.AdResourceMap;

/**
 * Loads every material of the map and answers each one's result under its key.
 */
public interface BatchRequester {

    AdResourceMap loadAll(AdMaterialMap map);
}
