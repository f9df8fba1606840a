// Stand-in for the Noah SDK's stats helper: turns the engine's events into stats events on the engine's
// reporter (the SDK's own event names are hidden strings; these are the stand-in's).
package com.elravo.sdk.stats.analytics;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WaStatsHelper {
    private static final String CATEGORY = "noah";

    private WaStatsHelper() {
    }

    private static void send(AdContext context, String action, Map<String, String> params) {
        EventReporter reporter = context == null ? null : context.getWaStatsReporter();
        if (reporter != null) {
            reporter.report(CATEGORY, action, params);
        }
    }

    private static Map<String, String> adParams(AdTask task, BaseAdAdapter adapter) {
        Map<String, String> p = new HashMap<>();
        if (task != null) {
            p.put("slot", task.getSlotKey());
            p.put("session", task.getSessionId());
        }
        if (adapter != null) {
            AdnConfig adn = adapter.getAdnInfo();
            if (adn != null) {
                p.put("adn", adn.getAdnName());
                p.put("placement", adn.getPlacementId());
            }
        }
        return p;
    }

    public static void statsAdAction(AdTask task, String action, BaseAdAdapter adapter, Map<String, String> params) {
        Map<String, String> p = adParams(task, adapter);
        if (params != null) {
            p.putAll(params);
        }
        send(task == null ? null : task.getAdContext(), action, p);
    }

    public static void statsAdEvent(AdTask task, BaseAdAdapter adapter, int type, Object extras) {
        Map<String, String> p = adParams(task, adapter);
        p.put("type", String.valueOf(type));
        if (extras != null) {
            p.put("extras", String.valueOf(extras));
        }
        send(task == null ? null : task.getAdContext(), "ad_event", p);
    }

    /** An ad dropped from the slot cache, and why (0 over capacity, 1 replaced, 2 expired). */
    public static void statCacheRemove(AdContext context, BaseAdAdapter adapter, int reason) {
        Map<String, String> p = adParams(adapter == null ? null : adapter.getAdTask(), adapter);
        p.put("reason", String.valueOf(reason));
        send(context, "cache_remove", p);
    }

    public static void statConfigFetch(AdContext context, int state, long elapsed) {
        Map<String, String> p = new HashMap<>();
        p.put("state", String.valueOf(state));
        p.put("cost", String.valueOf(elapsed));
        send(context, "config_fetch", p);
    }

    public static void statConfigFetch(AdContext context, boolean cached, boolean success, boolean broadcast,
                                       int state, long elapsed) {
        Map<String, String> p = new HashMap<>();
        p.put("cached", cached ? "1" : "0");
        p.put("success", success ? "1" : "0");
        p.put("broadcast", broadcast ? "1" : "0");
        p.put("state", String.valueOf(state));
        p.put("cost", String.valueOf(elapsed));
        send(context, "mediation_fetch", p);
    }

    public static void recordConfigRequest(AdContext context, boolean firstInAppLife, boolean cached, boolean success) {
        Map<String, String> p = new HashMap<>();
        p.put("first", firstInAppLife ? "1" : "0");
        p.put("cached", cached ? "1" : "0");
        p.put("success", success ? "1" : "0");
        send(context, "config_request", p);
    }

    public static void report(AdContext context, Map<String, String> params) {
        send(context, "detect", params == null ? new HashMap<String, String>() : params);
    }

    /** The server's stats fields, sent as they come. */
    public static void reportData(AdContext context, JSONObject data) {
        Map<String, String> p = new HashMap<>();
        if (data != null) {
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                String k = it.next();
                p.put(k, data.optString(k));
            }
        }
        send(context, "server_data", p);
    }

    public static void reportFeedbackSend(AdTask task, AdnConfig adn, int feedbackType, String extra) {
        Map<String, String> p = adParams(task, null);
        if (adn != null) {
            p.put("adn", adn.getAdnName());
        }
        p.put("feedback_type", String.valueOf(feedbackType));
        if (extra != null) {
            p.put("extra", extra);
        }
        send(task == null ? null : task.getAdContext(), "feedback_send", p);
    }

    public static void reportFeedbackResult(AdTask task, AdnConfig adn, int feedbackType, boolean success,
                                            int errCode, String url) {
        Map<String, String> p = adParams(task, null);
        if (adn != null) {
            p.put("adn", adn.getAdnName());
        }
        p.put("feedback_type", String.valueOf(feedbackType));
        p.put("success", success ? "1" : "0");
        p.put("code", String.valueOf(errCode));
        p.put("url", url);
        send(task == null ? null : task.getAdContext(), "feedback_result", p);
    }

    public static void statEvent(AdContext context, String action, String url, String adId) {
        Map<String, String> p = new HashMap<>();
        p.put("url", url);
        p.put("ad_id", adId);
        send(context, action, p);
    }

    /** The on-device AI ranking's results (a JSON array) as one event. */
    public static void statDaiResult(String results) {
        Map<String, String> p = new HashMap<>();
        p.put("results", results);
        send(AdContext.getInstance(), "dai_result", p);
    }

    /** The task's slot and session on an event. */
    public static void appendTaskParams(com.elravo.sdk.common.model.StatsEvent event, AdTask task) {
        if (event != null) {
            event.putAll(adParams(task, null));
        }
    }

    /** The task's type and app key on an event. */
    public static void appendTaskInfo(AdTask task, com.elravo.sdk.common.model.StatsEvent event) {
        if (event != null && task != null) {
            event.putInt("task_type", task.getType());
            event.putNonBlank("app_key", task.getAppKey());
        }
    }

    /** Copies the source's fields into the target, replacing those of the same name. */
    public static void mergeParams(JSONObject target, JSONObject source) {
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String k = it.next();
            try {
                target.put(k, source.opt(k));
            } catch (org.json.JSONException ignored) {
            }
        }
    }

    // The ADN load, price, demand and cache events of the engine.
    private static Map<String, String> adnParams(AdTask task, AdnConfig adn) {
        Map<String, String> p = adParams(task, null);
        if (adn != null) {
            p.put("adn", adn.getAdnName());
            p.put("placement", adn.getPlacementId());
        }
        return p;
    }

    private static void putStats(Map<String, String> p, com.elravo.sdk.stats.AdLoadStats stats) {
        if (stats != null) {
            p.put("state", String.valueOf(stats.getLoadState()));
            p.put("start", String.valueOf(stats.getStartTime()));
        }
    }

    private static void putError(Map<String, String> p, com.elravo.api.AdError error) {
        if (error != null) {
            p.put("code", String.valueOf(error.getErrorCode()));
            p.put("msg", String.valueOf(error.getErrorMessage()));
        }
    }

    private static AdContext ctx(AdTask task) {
        return task == null ? null : task.getAdContext();
    }

    /** The tag and the ADN names of the loaded adapters. */
    public static String buildLoadLabel(java.util.List<BaseAdAdapter> adapters, String tag) {
        StringBuilder sb = new StringBuilder(tag == null ? "" : tag);
        if (adapters != null) {
            for (BaseAdAdapter a : adapters) {
                if (a != null && a.getAdnInfo() != null) {
                    sb.append(' ').append(a.getAdnInfo().getAdnName());
                }
            }
        }
        return sb.toString();
    }

    public static void statAdSend(AdTask task, AdnConfig adn, com.elravo.sdk.stats.AdLoadStats stats, Map<String, String> extras) {
        Map<String, String> p = adnParams(task, adn);
        putStats(p, stats);
        if (extras != null) {
            p.putAll(extras);
        }
        send(ctx(task), "ad_send", p);
    }

    public static void statAdReceive(AdTask task, com.elravo.sdk.stats.AdLoadStats stats, BaseAdAdapter adapter, String label) {
        Map<String, String> p = adParams(task, adapter);
        putStats(p, stats);
        p.put("label", label);
        send(ctx(task), "ad_receive", p);
    }

    public static void statAdError(AdTask task, AdnConfig adn, com.elravo.api.AdError error, com.elravo.sdk.stats.AdLoadStats stats) {
        Map<String, String> p = adnParams(task, adn);
        putError(p, error);
        putStats(p, stats);
        send(ctx(task), "ad_error", p);
    }

    public static void statRetrySend(AdTask task, AdnConfig adn) {
        send(ctx(task), "retry_send", adnParams(task, adn));
    }

    public static void statRetryReceive(AdTask task, AdnConfig adn) {
        send(ctx(task), "retry_receive", adnParams(task, adn));
    }

    public static void statPriceRequest(AdTask task, String priceId, AdnConfig adn) {
        Map<String, String> p = adnParams(task, adn);
        p.put("price_id", priceId);
        send(ctx(task), "price_request", p);
    }

    public static void statDemandAdSend(AdTask task, AdnConfig adn, int sortIndex, Map<String, String> extras, com.elravo.sdk.stats.AdLoadStats stats) {
        Map<String, String> p = adnParams(task, adn);
        p.put("sort", String.valueOf(sortIndex));
        putStats(p, stats);
        if (extras != null) {
            p.putAll(extras);
        }
        send(ctx(task), "demand_send", p);
    }

    public static void statDemandAdError(AdTask task, AdnConfig adn, com.elravo.api.AdError error, Map<String, String> extras, com.elravo.sdk.stats.AdLoadStats stats) {
        Map<String, String> p = adnParams(task, adn);
        putError(p, error);
        putStats(p, stats);
        if (extras != null) {
            p.putAll(extras);
        }
        send(ctx(task), "demand_error", p);
    }

    public static void statDemandAdReceive(AdTask task, AdnConfig adn, int sortIndex, int size, Map<String, String> extras,
                                           java.util.List<com.elravo.sdk.business.ad.AdData2> ads, com.elravo.sdk.stats.AdLoadStats stats) {
        Map<String, String> p = adnParams(task, adn);
        p.put("sort", String.valueOf(sortIndex));
        p.put("size", String.valueOf(size));
        p.put("count", String.valueOf(ads == null ? 0 : ads.size()));
        putStats(p, stats);
        if (extras != null) {
            p.putAll(extras);
        }
        send(ctx(task), "demand_receive", p);
    }

    public static void statCacheAds(AdTask task, AdnConfig adn, int total, int kept, int size) {
        Map<String, String> p = adnParams(task, adn);
        p.put("total", String.valueOf(total));
        p.put("kept", String.valueOf(kept));
        p.put("size", String.valueOf(size));
        send(ctx(task), "cache_ads", p);
    }

    public static void statCacheEvicted(int operation, int count) {
        Map<String, String> p = new HashMap<>();
        p.put("op", String.valueOf(operation));
        p.put("count", String.valueOf(count));
        send(AdContext.getInstance(), "cache_evicted", p);
    }

    public static void reportCacheChange(AdTask task, int count, org.json.JSONArray ads) {
        Map<String, String> p = adParams(task, null);
        p.put("count", String.valueOf(count));
        p.put("ads", String.valueOf(ads));
        send(ctx(task), "cache_change", p);
    }

    public static void reportSlotCacheChange(String slotKey, String sspId, int count, org.json.JSONArray ads) {
        Map<String, String> p = new HashMap<>();
        p.put("slot", slotKey);
        p.put("ssp", sspId);
        p.put("count", String.valueOf(count));
        p.put("ads", String.valueOf(ads));
        send(AdContext.getInstance(), "slot_cache_change", p);
    }

    public static void reportBiddingRank(AdTask task, int count, org.json.JSONArray rank) {
        Map<String, String> p = adParams(task, null);
        p.put("count", String.valueOf(count));
        p.put("rank", String.valueOf(rank));
        send(ctx(task), "bidding_rank", p);
    }

    private static void nodeEvent(String action, AdTask task, com.elravo.sdk.business.adn.AdNetworkNode node, com.elravo.api.AdError error) {
        Map<String, String> p = adnParams(task, node == null ? null : node.getAdnInfo());
        putError(p, error);
        send(ctx(task), action, p);
    }

    public static void reportFailure(AdTask task, com.elravo.sdk.business.adn.AdNetworkNode node, com.elravo.api.AdError error) {
        nodeEvent("node_failure", task, node, error);
    }

    public static void statFrequencyBlocked(AdTask task, com.elravo.sdk.business.adn.AdNetworkNode node, com.elravo.api.AdError error) {
        nodeEvent("frequency_blocked", task, node, error);
    }

    public static void statFrequencyFiltered(AdTask task, com.elravo.sdk.business.adn.AdNetworkNode node, com.elravo.api.AdError error) {
        nodeEvent("frequency_filtered", task, node, error);
    }

    public static void statLevelTimeout(AdTask task) {
        send(ctx(task), "level_timeout", adParams(task, null));
    }

    public static void statUseCache(AdTask task) {
        send(ctx(task), "use_cache", adParams(task, null));
    }

    @SafeVarargs
    public static void statFetchResult(AdTask task, java.util.List<BaseAdAdapter>... lists) {
        Map<String, String> p = adParams(task, null);
        for (int i = 0; i < lists.length; i++) {
            p.put("list" + i, String.valueOf(lists[i] == null ? 0 : lists[i].size()));
        }
        send(ctx(task), "fetch_result", p);
    }

    public static void statClickUrl(AdContext context, String clickUrl, String adId) {
        statEvent(context, "click_url", clickUrl, adId);
    }
}
