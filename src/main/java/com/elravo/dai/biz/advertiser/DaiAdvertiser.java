/*
 * Sends an ad request's items to an on-device compute service under a per-slot model name, then
 * matches the service's result list back to those items and hands them to the caller. process
 * checks in turn a feature switch, a non-empty item list, a configured model for the slot, an
 * available service and registration of the model; if any check fails, the callback gets null.
 * Each usable item becomes both a JSON entry for the service and an AdItemResult kept in a keyed
 * map, which the asynchronous handleResponse later reads. handleResponse sets adType on matched
 * results, completes the callback, then reports extras and per-item stats.
 */
package com.elravo.dai.biz.advertiser;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.IDAICallback;
import com.elravo.api.IDAIService;
import com.elravo.dai.MaterialHelper;
import com.elravo.dai.NoahDAIManager;
import com.elravo.dai.config.ConfigManager;
import com.elravo.dai.database.WaStatReporter;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.JSONArray;
import com.elravo.external.fastjson.JSONObject;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.advertiser.AdItemJsonBuilder;
import com.elravo.sdk.business.advertiser.AdItemResult;
import com.elravo.sdk.business.advertiser.AdRequest;
import com.elravo.sdk.business.dai.advertiser.DaiAdItem;
import com.elravo.sdk.business.dai.advertiser.DaiAdvertiserHandler;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiAdvertiser implements DaiAdvertiserHandler {

    private static final String TAG = StringLookup.decrypt("", "");

    private static final String AD_TYPE_KEY = StringLookup.decrypt("", "");
    private static final String ADN_ID = StringLookup.decrypt("", "");
    private static final String AD_LIST_KEY = StringLookup.decrypt("", "");
    private static final String AD_ID_KEY = StringLookup.decrypt("", "");
    private static final String AD_TOKEN_KEY = StringLookup.decrypt("", "");
    private static final String RESULT_LIST_KEY = StringLookup.decrypt("", "");
    private static final String EXTRA_KEY = StringLookup.decrypt("", "");
    private static final String STATS_SESSION_KEY = StringLookup.decrypt("", "");
    private static final String SESSION_ID_KEY = StringLookup.decrypt("", "");
    private static final String PLACEMENT_ID = StringLookup.decrypt("", "");


    /**
     * Serializes every AdItemResult built for the request, matched or not, and passes the text to
     * the stats helper; an empty string is sent when the builder returns null. Any failure is
     * logged and swallowed, so stats never break the response path.
     */
    private void reportStats(@NonNull Map<String, AdItemResult> itemMap) {
        try {
            ArrayList<AdItemResult> items = new ArrayList<>(itemMap.values());
            JSON json = AdItemJsonBuilder.toJson(items);
            String str = json == null ? StringLookup.decrypt("", "") : json.toString();
            WaStatsHelper.statDaiResult(str);
        } catch (Throwable e) {
            RunLog.e(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""), e);
        }
    }

    /**
     * Joins the three ids with separators into the lookup key shared by process and
     * handleResponse. A null sessionId is concatenated as the text "null", so request items and
     * result entries that both lack a session id still produce equal keys.
     */
    private String buildItemKey(@NonNull String adnId, @NonNull String adId, @Nullable String sessionId) {
        return adnId + StringLookup.decrypt("", "") + adId + StringLookup.decrypt("", "") + sessionId;
    }

    @Override
    public void process(@NonNull AdRequest request, @NonNull Callback callback) {
        // Every early exit in process completes the callback with null and skips reportStats, so
        // stats are only reported once the compute service answers.
        if (!MaterialHelper.isEnabled()) {
            RunLog.i(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + request.slotKey);
            callback.onComplete(null);
            return;
        }
        if (CollectionUtil.isEmpty(request.adItems)) {
            RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + request.slotKey);
            callback.onComplete(null);
            return;
        }
        // The model name comes from config per slot key; an empty value means the slot has no
        // model and the request ends here.
        String advertiserModel = ConfigManager.getInstance().getValue(StringLookup.decrypt("", ""),
                request.slotKey);
        // prepareReady collects the three failure cases so the callback is completed with null in
        // one place; daiService is only non-null when all checks passed.
        boolean prepareReady = true;
        IDAIService daiService;
        if (StringUtil.isEmpty(advertiserModel)) {
            RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + request.slotKey);
            prepareReady = false;
            daiService = null;
        } else {
            daiService = NoahDAIManager.getInstance().getDaiService();
            if (daiService == null) {
                RunLog.i(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + request.slotKey);
                prepareReady = false;
            } else if (!daiService.isModelRegistered(advertiserModel)) {
                RunLog.i(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""));
                prepareReady = false;
            }
        }
        if (!prepareReady) {
            callback.onComplete(null);
            return;
        }

        // Timestamps are in whole seconds, truncated: 12_345 ms becomes 12, and every item in the
        // request gets the same value.
        long currentTime = System.currentTimeMillis() / 1000;
        JSONArray adItemArray = new JSONArray();
        // This map is captured by the anonymous callback below and filled only here, before
        // runCompute is called, so handleResponse reads a completed map.
        final Map<String, AdItemResult> itemMap = new HashMap<>(4);
        AdItemResult item;
        // Null items and items without an ad id or ad token are skipped. A missing adn id is not
        // checked here, so such an item is still sent and gets a key that begins with "null".
        for (DaiAdItem adItem : request.adItems) {
            if (adItem == null) {
                RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""));
                continue;
            }
            String adId = adItem.adId;
            String adnId = adItem.adnId;
            if (StringUtil.isEmpty(adId)) {
                RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + adnId);
                continue;
            }

            String adToken = adItem.adToken;
            if (StringUtil.isEmpty(adToken)) {
                RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") +
                        adnId + StringLookup.decrypt("", "") + adId);
                continue;
            }
            JSONObject adItemJson = new JSONObject();
            adItemJson.put(SESSION_ID_KEY, adItem.sessionId);
            adItemJson.put(ADN_ID, adnId);
            adItemJson.put(PLACEMENT_ID, adItem.placementId);
            adItemJson.put(AD_ID_KEY, adId);
            adItemJson.put(AD_TOKEN_KEY, adToken);
            adItemArray.add(adItemJson);

            item = new AdItemResult();
            item.requestId = request.requestId;
            item.bidPrice = adItem.bidPrice;
            item.adnId = adnId;
            item.timestamp = currentTime;
            // Items with the same adn id, ad id and session id both stay in the JSON array, but
            // the later one replaces the earlier in the map, so only one result can be returned
            // for that key.
            itemMap.put(buildItemKey(adnId, adId, adItem.sessionId), item);

        }

        // If every item was skipped there is nothing to compute, so the request ends with null
        // instead of calling the service.
        if (adItemArray.size() == 0) {
            RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + request.slotKey);
            callback.onComplete(null);
            return;
        }

        Map<String, Object> params = new HashMap<>(4);
        // The item list is sent as a JSON string, alongside a nested map holding the slot key and
        // slot params.
        params.put(AD_LIST_KEY, adItemArray.toString());
        Map<String, Object> slotMap = new HashMap<>(4);
        slotMap.put(StringLookup.decrypt("", ""), request.slotKey);
        slotMap.put(StringLookup.decrypt("", ""), request.slotParams);
        params.put(StringLookup.decrypt("", ""), slotMap);

        // The result arrives asynchronously through IDAICallback; the model name passed back is
        // the one handed to handleResponse.
        daiService.runCompute(advertiserModel, params,
                new IDAICallback() {
                    @Override
                    public void onResult(@NonNull String advertiserModel, boolean isSuccess, @Nullable Map<String, Object> result) {
                        handleResponse(advertiserModel, isSuccess, result, request, itemMap, callback);
                    }
                });

    }

    /**
     * Completes the callback at most once: with null on failure, an empty result, a missing list
     * or an exception before completion, or else with the matched results in the service's order.
     * Stats are reported afterwards on every path.
     */
    private void handleResponse(@NonNull String advertiserModel,
                                boolean isSuccess,
                                @Nullable Map<String, Object> result,
                                @NonNull AdRequest request,
                                @NonNull Map<String, AdItemResult> itemMap,
                                @NonNull Callback callback) {
        if (!isSuccess || CollectionUtil.isMapEmpty(result)) {
            RunLog.i(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") +
                    advertiserModel + StringLookup.decrypt("", "") + isSuccess +
                    StringLookup.decrypt("", ""));
            callback.onComplete(null);
        } else {
            // completed is set just before each onComplete call, so an exception thrown later in
            // the try block, or by onComplete itself, does not make the catch block call the
            // callback a second time.
            boolean completed = false;
            try {
                // A value under this key that is not a JSONArray throws ClassCastException, which
                // the catch turns into a null completion.
                JSONArray array = (JSONArray) result.get(RESULT_LIST_KEY);
                if (CollectionUtil.isEmpty(array)) {
                    RunLog.i(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") +
                            advertiserModel + StringLookup.decrypt("", "") + isSuccess +
                            StringLookup.decrypt("", ""));
                    completed = true;
                    callback.onComplete(null);
                } else {
                    List<AdItemResult> resultList = new ArrayList<>();
                    // Entries that are null, lack ad id, adn id or ad type, or have no matching
                    // request item are logged and dropped. An empty resultList can therefore be
                    // returned, unlike the null returned for a missing list.
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        if (obj == null) {
                            RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + i +
                                    StringLookup.decrypt("", ""));
                            continue;
                        }
                        String adId = obj.getString(AD_ID_KEY);
                        String adnId = obj.getString(ADN_ID);
                        if (StringUtil.isEmpty(adId)) {
                            RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") +
                                    i + StringLookup.decrypt("", "") + adnId);
                            continue;
                        }
                        if (StringUtil.isEmpty(adnId)) {
                            RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") +
                                    i + StringLookup.decrypt("", "") + adId);
                            continue;
                        }

                        String adType = obj.getString(AD_TYPE_KEY);
                        if (StringUtil.isEmpty(adType)) {
                            RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") +
                                    i + StringLookup.decrypt("", "") + adnId
                                    + StringLookup.decrypt("", "") + adId);
                            continue;
                        }

                        // A result entry without a session id yields a key ending in "null", which
                        // matches only request items whose sessionId was null.
                        String key = buildItemKey(adnId, adId, obj.getString(SESSION_ID_KEY));
                        AdItemResult adItemResult = itemMap.get(key);
                        if (adItemResult == null) {
                            RunLog.w(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + adId +
                                    StringLookup.decrypt("", "") + adnId + StringLookup.decrypt("", "") + adId);
                            continue;
                        }

                        // adType is written into the shared AdItemResult, so reportStats below
                        // sees it for matched items and not for others.
                        adItemResult.adType = adType;

                        resultList.add(adItemResult);

                    }
                    completed = true;
                    callback.onComplete(resultList);
                }

                // This runs after the callback has already been completed. A wrong type here
                // throws, the catch only logs it, and reportExtra is skipped.
                JSON extraArray = (JSONArray) result.get(EXTRA_KEY);
                Map<String, String> statsExtra = new HashMap<>(4);
                // The request's own statsExtra is added after the session entry, so an equal key
                // from the request replaces the session value.
                statsExtra.put(STATS_SESSION_KEY, request.sessionId);
                Map<String, String> requestStatsExtra = request.statsExtra;
                if (requestStatsExtra != null) {
                    statsExtra.putAll(requestStatsExtra);
                }
                // A missing result list is reported as an empty string, and a missing extra array
                // likewise.
                WaStatReporter.reportExtra(advertiserModel, array == null ? "" : array.toJSONString(),
                        (String) result.get(StringLookup.decrypt("", "")),
                        extraArray != null ? extraArray.toJSONString() : "", statsExtra);

                RunLog.i(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") +
                        advertiserModel + StringLookup.decrypt("", "") + isSuccess + StringLookup.decrypt("", "") + result);

            } catch (Throwable e) {
                RunLog.e(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""), e);
                if (!completed) {
                    callback.onComplete(null);
                }
            }
        }
        // Runs for every service response, successful or not, so all built items are reported once
        // per response.
        reportStats(itemMap);

    }
}
