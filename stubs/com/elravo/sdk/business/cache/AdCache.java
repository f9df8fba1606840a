// Stand-in for the Noah SDK's per-slot ad cache interface (SlotAdCache implements it).
package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;

import java.util.List;

import org.json.JSONArray;

public interface AdCache {
    BaseAdAdapter pollReadyAd(String slotKey);

    int getCachedCount(String slotKey);

    boolean hasReadyAd(String slotKey);

    List<BaseAdAdapter> getAds(String slotKey);

    boolean isCacheFull(String slotKey);

    boolean tryClearExpired(String slotKey);

    void put(BaseAdAdapter adAdapter);

    boolean remove(BaseAdAdapter adAdapter);

    boolean isCacheable(BaseAdAdapter adAdapter);

    boolean containsAd(BaseAdAdapter adAdapter);

    JSONArray getCacheInfo();
}
