/*
 * Picks the winning ad type from per-type lists of loaded ads by price, then tells every instance
 * in every list whether it won or lost. Only the first instance of each list is priced, with
 * configured AdItems indexed by type supplying fallback prices and the item returned for the
 * winner.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.cache2.PageCache.AdItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞价结果选择器，决定哪个出价最高的广告为最终胜利者
 */
public class AdListSelector {

    /**
     * Keyed by AdItem.type; a later item with the same type replaces an earlier one.
     */
    private HashMap<Integer, AdItem> adsById = new HashMap<>();

    public AdListSelector(List<AdItem> list) {
        if (list != null && list.size() > 0) {
            for (AdItem ad : list) {
                adsById.put(ad.type, ad);
            }
        }
    }

    /**
     * TYPE_UNKNOWN keeps its raw eCPM even if not positive; other types with eCPM at or below 0
     * take the configured item's flags, e.g. eCPM 0 and flags 200 give 200.
     */
    private <T extends AdInteraction> int resolvePrice(int type, T instance) {
        if (type == AdItem.TYPE_UNKNOWN) {
            return instance.getEcpm();
        }
        int price = instance.getEcpm();
        if (price <= 0) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + type + StringLookup.lookup("", ""));
            AdItem adItem = adsById.get(type);
            if (adItem != null) {
                price = adItem.flags;
            }
        }
        return price;
    }


    private <T extends AdInteraction> void notifyWin(List<T> adList) {
        for (T instance : adList) {
            if (instance != null) {
                instance.onBidWin(0);
            }
        }
    }

    private <T extends AdInteraction> void notifyLoss(List<T> adList, int reason) {
        for (T instance : adList) {
            if (instance != null) {
                instance.onBidLoss(reason, null, 0);
            }

        }
    }

    public <T extends AdInteraction> AdItem selectWinner(HashMap<Integer, List<T>> map) {
        if (map == null || map.size() <= 0) {
            return null;
        }

        // priceMax starts at 0, so a TYPE_UNKNOWN priced 0 can only win through the tie branch,
        // and type stays -1 if nothing gets priced.
        int priceMax = 0;
        int type = -1;
        for (Map.Entry<Integer, List<T>> item : map.entrySet()) {
            if (item == null) {
                continue;
            }
            List<T> instanceList = item.getValue();
            if (instanceList == null || instanceList.size() <= 0) {
                continue;
            }

            T instance = instanceList.get(0);
            if (instance == null) {
                continue;
            }

            int price = resolvePrice(item.getKey(), instance);
            // One unpriced known type aborts the whole selection with null, and no instance
            // receives a win or loss call.
            if (price <= 0 && item.getKey() != AdItem.TYPE_UNKNOWN) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + item.getKey());
                return null;
            }

            if (priceMax > price) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + item.getKey());
                continue;
            } else if (priceMax == price) {
                if (item.getKey() == AdItem.TYPE_UNKNOWN) {
                    type = item.getKey();
                }
                continue;
            }
            priceMax = price;
            type = item.getKey();
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + type);
        if (type != -1) {
            notifyResults(type, map);
            // Null if the winning type had no configured AdItem, though notifications have already
            // been sent.
            return adsById.get(type);
        }
        return null;
    }

    public <T extends AdInteraction> void notifyResults(int winner, HashMap<Integer, List<T>> map) {
        for (Map.Entry<Integer, List<T>> item : map.entrySet()) {
            if (item == null) {
                continue;
            }

            List<T> instanceList = item.getValue();
            if (instanceList == null || instanceList.size() <= 0) {
                continue;
            }

            if (winner == item.getKey()) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + winner);
                notifyWin(instanceList);
                continue;
            }

            // Every loser here gets reason 1 regardless of its state.
            int reason = 1;
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + item.getKey() + StringLookup.lookup("", "") + reason);
            notifyLoss(instanceList, reason);
        }
    }
}
