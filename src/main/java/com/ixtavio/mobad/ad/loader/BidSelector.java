/*
 * Chooses the winning ad type from one instance per type, considering only instances whose isValid
 * is true, then reports win or loss to every non-null instance, invalid ones included. Pricing,
 * tie-breaking and the abort on an unpriced known type follow the same rules as AdListSelector,
 * using configured AdItems indexed by type with flags as the fallback price.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.cache2.PageCache.AdItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞价结果选择器，决定哪个出价最高的广告为最终胜利者
 */
public class BidSelector {

    /**
     * Later AdItems with a duplicate type overwrite earlier ones; used for fallback prices and the
     * returned winner.
     */
    private HashMap<Integer, AdItem> adsById = new HashMap<>();

    public BidSelector(List<AdItem> list) {
        if (list != null && list.size() > 0) {
            for (AdItem ad : list) {
                adsById.put(ad.type, ad);
            }
        }
    }

    /**
     * Example: a known type reporting eCPM -1 whose configured flags are 150 is priced 150.
     */
    private <T extends AdInstance> int resolvePrice(int type, T instance) {
        if (type == AdItem.TYPE_UNKNOWN) {
            return instance.getEcpm();
        }
        int price = instance.getEcpm();
        if (price <= 0) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + type
                    + StringLookup.lookup("", ""));
            AdItem adItem = adsById.get(type);
            if (adItem != null) {
                price = adItem.flags;
            }
        }
        return price;
    }

    private <T extends AdInstance> void notifyResults(int winner, Map<Integer, T> map) {
        for (Map.Entry<Integer, T> item : map.entrySet()) {
            if (item == null) {
                continue;
            }
            T instance = item.getValue();
            if (instance == null) {
                continue;
            }
            if (winner == item.getKey()) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + item.getKey());
                instance.onBidWin(0);
                continue;
            }

            // 根据加载状态确定失败原因
            int reason = 4;
            int state = instance.getState();
            switch (state) {
                case 0:
                    reason = 3;
                    break;
                case 1:
                case 6:
                    reason = 2;
                    break;
                case 2:
                    reason = 1;
                    break;
                default:
                    break;
            }
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + item.getKey() + StringLookup.lookup("", "") + reason);
            instance.onBidLoss(reason, null, 0);
        }
    }

    public <T extends AdInstance> AdItem selectWinner(Map<Integer, T> map) {
        int priceMax = 0;
        int type = -1;
        for (Map.Entry<Integer, T> item : map.entrySet()) {
            if (item == null) {
                continue;
            }
            T instance = item.getValue();
            if (instance == null) {
                continue;
            }
            // Invalid instances are never priced or chosen, but notifyResults still sends them a
            // loss.
            if (instance.isValid()) {
                int price = resolvePrice(item.getKey(), instance);
                // A single known type priced at zero or below ends selection with null before any
                // notification.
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
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + type);
        // type stays -1 when no valid instance beat the starting priceMax of 0 or tied as
        // TYPE_UNKNOWN, so nothing is notified.
        if (type != -1) {
            notifyResults(type, map);
            return adsById.get(type);
        }
        return null;
    }
}
