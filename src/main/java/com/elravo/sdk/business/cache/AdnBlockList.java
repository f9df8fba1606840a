/*
 * Keeps a list of adn ids per slot key, read from slot config, and removes ads whose adn id is on
 * their own slot's list. parseSlotConfig replaces the slot's list on every call, so the latest
 * config wins. A null config or a missing array stores an empty list that blocks nothing. Lookups
 * use the ad's own slot key and its adn id converted to a string.
 */
package com.elravo.sdk.business.cache;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdnBlockList {

    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * A concurrent map, so puts and gets from different threads need no lock; each list is stored
     * whole and never edited afterwards.
     */
    private final Map<String, List<String>> slotAdnIds = new ConcurrentHashMap<>();

    private boolean containsAdn(String slotKey, String adn) {
        List<String> blockAdns = slotAdnIds.get(slotKey);
        // A slot never configured, or configured with no ids, blocks nothing.
        if (blockAdns == null || blockAdns.isEmpty()) {
            return false;
        }
        return blockAdns.contains(adn);
    }

    private void setSlotAdns(String slotKey, List<String> adnIds) {
        slotAdnIds.put(slotKey, adnIds);
    }

    /**
     * 将命中黑名单的广告从列表中移除。
     * @return 命中黑名单的广告
     */
    public List<BaseAdAdapter> filterCached(@NonNull List<BaseAdAdapter> slotAdnInfo) {
        List<BaseAdAdapter> needShuffleCache = new ArrayList<>();
        Iterator<BaseAdAdapter> itr = slotAdnInfo.iterator();
        // Removing through the iterator edits the caller's list in place without a
        // ConcurrentModificationException; removed ads are returned in their original order.
        while (itr.hasNext()) {
            BaseAdAdapter adn = itr.next();
            if (isCached(adn)) {
                itr.remove();
                needShuffleCache.add(adn);
            }
        }
        return needShuffleCache;
    }

    public void parseSlotConfig(String adSlotId, @Nullable JSONObject data) {
        List<String> blockAdns = new ArrayList<>();
        if (data != null) {
            JSONArray adnIds = data.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (adnIds != null) {
                for (int i = 0;i < adnIds.length(); i++) {
                    String adnId = adnIds.optString(i);
                    // Empty ids are skipped and never stored in the list.
                    if (StringUtil.isNotEmpty(adnId)) {
                        blockAdns.add(adnId);
                    }
                }
            }
        }
        setSlotAdns(adSlotId, blockAdns);
    }

    public boolean isCached(BaseAdAdapter adn) {
        return containsAdn(adn.getAdnInfo().getSlotKey(), String.valueOf(adn.getAdnInfo().getAdnId()));
    }
}
