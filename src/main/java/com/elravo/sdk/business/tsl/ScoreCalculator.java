/*
 * Scores candidate ads for a slot by blending each ad's price, normalised by the highest candidate
 * price, with a penalty for matches in the slot's recorded history. rank reads the decay factor,
 * the reservePrice setting and the history, then builds one score item per adapter using the
 * shared fingerprint. It writes the result into each item's score field and returns nothing.
 */
package com.elravo.sdk.business.tsl;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ScoreCalculator {

    private static List<AdScoreItem> buildItems(List<BaseAdAdapter> adapterList) {
        List<AdScoreItem> adScoreItemList = new ArrayList<>();
        for (BaseAdAdapter adapter : adapterList) {
            AdScoreItem adScoreItem = adapter.getAdData().newScoreItem();
            adScoreItem.md5 = AdHistoryCache.computeAdFingerprint(adapter);
            adScoreItem.desc = adapter.getAdData().getDescription();
            adScoreItem.title = adapter.getAdData().getTitle();
            adScoreItem.adId = adapter.getAdData().getAdId();
            adScoreItem.adnId = adapter.getAdData().getAdnId();
            adScoreItem.appId = adapter.getAdTask().getAppKey();
            adScoreItem.adx = adapter.getAdData().getPlacementId();
            adScoreItem.price = adapter.getAdData().getPrice();
            adScoreItem.slotKey = adapter.getAdData().getSlotKey();
            adScoreItem.decayFactor = getDecayFactor(adapter.getAdTask());
            adScoreItem.reservePrice = getReservePrice(adapter.getAdTask());
            adScoreItemList.add(adScoreItem);
        }
        return adScoreItemList;
    }

    public static void rank(AdTask task, List<BaseAdAdapter> adapterList) {

        double decayFactor = getDecayFactor(task);
        Double reservePrice = getReservePrice(task);
        List<CacheEntry> history = AdHistoryCache.getInstance().getHistory(task);
        List<AdScoreItem> adScoreItemList = buildItems(adapterList);
        applyScores(adScoreItemList, history, decayFactor, reservePrice);

    }

    public static Double getReservePrice(AdTask task) {
        // An empty setting yields null, which makes computeDcg use the natural log; otherwise the
        // value is parsed with Math.E as the fallback.
        String reservePrice = task.getAdContext().getStore().getString(task.getSlotKey(), StringLookup.get("", ""), "");
        if (StringUtil.isNotEmpty(reservePrice)) {
            return StringUtil.parseDouble(reservePrice, Math.E);
        }
        return null;
    }

    private static void applyScores(List<AdScoreItem> items,
                                    @Nullable List<CacheEntry> history,
                                    double decayFactor,
                                    Double reservePrice) {

        // Without history the score is the raw price; an empty list takes the other branch
        // instead, where dcg is 0 and the score becomes decayFactor times price over the top
        // price.
        if (history == null) {
            // 缓存为空时 使用原始得分
            for (AdScoreItem item : items) {
                item.score = item.price;
            }

        } else {
            // 缓存存在命中 计算DCG+分数
            double pApMax = maxPrice(items);
            for (AdScoreItem item : items) {
                double dcg = computeDcg(item, history, reservePrice);
                double score = computeAdjustedScore(decayFactor, item.price, pApMax, dcg);
                // Rounded to six decimals, half up, through BigDecimal. Example: decay 0.9, price
                // 2, top price 4 and one match at position 1 with natural log give 0.45 - 0.1 ×
                // 1.4427 = 0.305730.
                item.score = new BigDecimal(score).setScale(6, RoundingMode.HALF_UP).doubleValue();
            }
        }
    }

    private static double computeDcg(AdScoreItem adScoreItem, @Nullable List<CacheEntry> history, Double reservePrice) {
        double dcg = 0;
        if (history != null) {
            int position = 1;
            for (CacheEntry entry : history) {
                // Each history entry whose fingerprint equals the item's adds 1 / log(position +
                // 1), in base reservePrice when set, with positions starting at 1. Newer matches
                // weigh more: with natural log, position 1 adds about 1.443 and position 3 about
                // 0.721.
                dcg += (entry.md5.equals(adScoreItem.md5) ? 1 : 0) * 1.0 / (reservePrice != null ? logBase(position + 1, reservePrice) : Math.log(position + 1));
                position++;
            }
        }
        return dcg;
    }

    public static float getDecayFactor(AdTask task) {
        return task.getAdContext().getStore().getFloat(task.getSlotKey(), StringLookup.get("", ""), 0.9f);
    }

    private static double logBase(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    /**
     * A higher decay favours price and shrinks the history penalty; with 0.9 the dcg term is
     * weighted by 0.1.
     */
    private static double computeAdjustedScore(double decayFactor, double pA, double pApMax, double dcg) {
        return (decayFactor * pA) / pApMax - ((1 - decayFactor) * dcg);
    }

    private static double maxPrice(List<AdScoreItem> items) {
        double pApMax = 0;
        if (items != null && items.size() > 0) {
            for (AdScoreItem item : items) {
                if (item.price > pApMax) {
                    pApMax = item.price;
                }
            }
        }
        // Falls back to 1 when no price is above zero, so the division in computeAdjustedScore
        // never divides by zero.
        return pApMax != 0 ? pApMax : 1;
    }
}
