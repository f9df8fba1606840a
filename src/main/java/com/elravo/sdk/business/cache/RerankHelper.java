/*
 * Chooses which earlier-returned ads (meat) are recycled into the rerank cache, and sets the
 * placement filter for the next fetch. selectRerankAds compares each candidate against the last
 * adapter in cabc. It uses per-network price ratios that getRerankRatio reads from server config,
 * and asks each chosen candidate's AdNetworkNode to recycle it. Only adapters whose recycle
 * parameters hold a specific marker value are returned. A server-configured filter type then picks
 * which placement ids the fetch is limited to.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.AdFetchTask;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RerankHelper {

    /**
     * The last adapter serves as the reference; returns -1 for a null or empty list.
     */
    private static double getLastScore(List<BaseAdAdapter> adapters) {
        double finalPrice = -1;
        if (adapters != null && !adapters.isEmpty()) {
            finalPrice = adapters.get(adapters.size() - 1).getAdData().getScore();
        }
        return finalPrice;
    }

    /**
     * Reads the price of the same reference adapter that getLastScore uses.
     */
    private static double getLastPrice(List<BaseAdAdapter> adapters) {
        double finalPrice = -1;
        if (adapters != null && !adapters.isEmpty()) {
            finalPrice = adapters.get(adapters.size() - 1).getAdData().getPrice();
        }
        return finalPrice;
    }

    /**
     * Returns unique placement ids in first-seen order, or an empty list for null or empty input.
     */
    private static List<String> collectPlacementIds(List<BaseAdAdapter> adapters) {
        List<String> result = new ArrayList<>();
        if (adapters != null && !adapters.isEmpty()) {
            for (BaseAdAdapter adapter : adapters) {
                String placementId = adapter.getAdnInfo().getPlacementId();
                if (!result.contains(placementId)) {
                    result.add(placementId);
                }
            }
        }
        return result;
    }


    /**
     * 对 meat 中不在 cabc 里的广告进行重排缓存回收，并按配置设置请求的广告位过滤（caa：Cache-Ad-Adapters）
     *
     * @return 回收结果匹配的广告
     */
    public static List<BaseAdAdapter> selectRerankAds(AdTask adTask, List<BaseAdAdapter> cabc,
                                                      List<BaseAdAdapter> meat) {

        List<BaseAdAdapter> caa = new ArrayList<>();
        // Returns early, so the placement filter below is also left unset.
        if (!adTask.getRequestInfo().useRerankCacheMediation) {
            return caa;
        }
        ServerConfig serverConfig = adTask.getAdContext().getServerConfig();
        // A missing setting defaults to 1, which means enabled.
        boolean enabled = serverConfig.getInt(adTask.getSlotKey(), StringLookup.lookup("", ""), 1) == 1;

        if (enabled) {
            Map<BaseAdAdapter, String> cache = new HashMap<>();
            double lastScore = getLastScore(cabc);
            double maxPrice = getLastPrice(cabc);
            for (BaseAdAdapter adapter : meat) {
                if (adapter.getAdnInfo().supportsRerankCache()) {
                    // Skips ads priced below their floor and ads already present in cabc.
                    if (!(adapter.getAdData().getPrice() < adapter.getAdData().getFloorPrice())) {
                        if (!cabc.contains(adapter)) {
                            double cacheRatio = getRerankRatio(adTask, adapter.getAdnInfo());
                            boolean b = true;
                            // The ratio check applies only to candidates that tie the reference
                            // score, with a positive ratio and a positive reference price;
                            // otherwise b stays true and the ad is recycled. Example: reference
                            // price 10 and candidate price 8 give (10 - 8) / 10 = 0.2, which is
                            // recycled for a ratio of 0.3 and rejected for 0.1.
                            if (cacheRatio > 0 && adapter.getAdData().getScore() == lastScore) {
                                if (maxPrice > 0) {
                                    double currentPrice = adapter.getAdData().getPrice();
                                    double currentRatio = (maxPrice - currentPrice) / maxPrice;
                                    b = currentRatio <= cacheRatio;

                                    RunLog.i(StringLookup.lookup("", ""), adTask.getSlotKey() + StringLookup.lookup("", "") + lastScore + StringLookup.lookup("", "") + maxPrice
                                            + StringLookup.lookup("", "") + currentPrice
                                            + StringLookup.lookup("", "") + currentRatio + StringLookup.lookup("", "") + cacheRatio
                                            + StringLookup.lookup("", "") + b);
                                }
                            }
                            if (b) {
                                AdNetworkNode adNetworkNode = adapter.getAdData().getAdNetworkNode();
                                if (adNetworkNode != null) {
                                    // Request time and index come from the ad data, with -1 when
                                    // the ad has no index.
                                    Map<String, String> specialParams = AdFetchTask.buildParams(4, adapter.getAdData().getRequestTime(), adapter.getAdData().hasIndex() ? adapter.getAdData().getIndex() : -1);
                                    adNetworkNode.recycleRerankAd(adapter, specialParams);
                                    // Records the value under one key of the params after
                                    // recycling; String.valueOf turns an absent value into the
                                    // text "null".
                                    cache.put(adapter, String.valueOf(specialParams.get(StringLookup.lookup("", ""))));
                                }
                            }
                        }
                    }
                }
            }

            // HashMap iteration order, so the returned list need not follow the order of meat.
            for (BaseAdAdapter adAdapter : cache.keySet()) {
                String s = cache.get(adAdapter);
                if (StringLookup.lookup("", "").equals(s)) {
                    caa.add(adAdapter);
                }
            }
        }

        // Runs whether or not reranking is enabled, and is skipped only when just cached ads are
        // requested.
        if (!adTask.getRequestInfo().onlyRequestCache) {
            List<String> filterPlacementIds = null;
            AdFetchTask adFetchTask = new AdFetchTask(adTask, null, 1);
            int filterType = adTask.getAdContext().getServerConfig().getInt(adTask.getSlotKey(), StringLookup.lookup("", ""), 0);
            // Type 0, a missing setting (default 0) or an unknown value leaves the filter null.
            switch (filterType) {
                default:
                case 0:
                    break;
                case 1: {
                    // meat 的广告位ID
                    filterPlacementIds = collectPlacementIds(meat);
                    break;
                }
                case 2: {
                    // cabc 的广告位ID
                    filterPlacementIds = collectPlacementIds(cabc);
                    break;
                }
                case 3: {
                    // meat 中不在 cabc 里的广告位ID（去重）
                    List<String> newIds = collectPlacementIds(meat);
                    List<String> oldIds = collectPlacementIds(cabc);
                    filterPlacementIds = new ArrayList<>();
                    // Example: meat ids A, B, A and cabc id B give the single id A.
                    for (String id : newIds) {
                        if (!filterPlacementIds.contains(id) && !oldIds.contains(id)) {
                            filterPlacementIds.add(id);
                        }
                    }
                    break;
                }
            }
            adFetchTask.setPlacementFilter(filterPlacementIds);
        }
        return caa;
    }

    /**
     * Returns the allowed relative price drop for a network, or -1, which skips the ratio check.
     */
    private static double getRerankRatio(AdTask adTask, AdnConfig config) {
        double result = -1;
        ServerConfig serverConfig = adTask.getAdContext().getServerConfig();
        boolean switchOn = serverConfig.getInt(adTask.getSlotKey(), StringLookup.lookup("", ""), 1) == 1;
        // With the switch on (its default), bidding networks always get -1.
        if (switchOn && config.isBidding()) {
            return -1;
        } else {

            // The server string is a JSON object keyed by network id as text, so {"7": 0.2} gives
            // 0.2 for id 7; a missing id, an empty string or a parse failure gives -1.
            String map = serverConfig.getString(adTask.getSlotKey(), StringLookup.lookup("", ""), "");
            if (StringUtil.isNotEmpty(map)) {
                try {
                    JSONObject jsonObject = new JSONObject(map);
                    result = jsonObject.optDouble(String.valueOf(config.getAdnId()), -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


}
