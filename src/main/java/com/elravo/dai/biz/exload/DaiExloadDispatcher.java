/*
 * Picks ads for a slot with an asynchronous model computation, falling back to the standard
 * bidding selection whenever that computation can't be used. selectByDai checks that the slot is
 * enabled, that there are cached adapters, and that a configured model is registered with the
 * service. It then serializes a capped prefix of the cached adapters, plus slot and cache details,
 * into a parameter map and starts runCompute. The service's callback goes to handleComputeResult,
 * which either passes AdRank candidates to the selection callback or falls back to
 * BiddingSelector.selectAdapters.
 */
package com.elravo.dai.biz.exload;

import ZN6hfv.UxhSlYxRhr_2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.IDAICallback;
import com.elravo.api.IDAIService;
import com.elravo.dai.MaterialHelper;
import com.elravo.dai.NoahDAIManager;
import com.elravo.dai.config.ConfigManager;
import com.elravo.dai.database.WaStatReporter;
import com.elravo.external.fastjson.JSON;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.cache.AdCache3;
import com.elravo.sdk.business.cache.BiddingSelector;
import com.elravo.sdk.business.dai.DaiDelegate;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-call state, so all context moves through method arguments and the anonymous
 * IDAICallback.
 */
public class DaiExloadDispatcher implements DaiDelegate {

    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    @Override
    public void selectByDai(AdTask task, List<BaseAdAdapter> rtbAdapters, List<BaseAdAdapter> cacheAdapters, @NonNull BiddingSelector.SelectionCallback callback) {
        boolean hasRegisterDai = MaterialHelper.isSlotEnabled(task.getSlotKey());
        if (!hasRegisterDai) {
            // Only logs; execution continues, so the fallback at the end still runs.
            RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        boolean computeStarted = false;
        // Only cacheAdapters go to the model; rtbAdapters are carried along solely for the
        // fallback selection.
        if (!CollectionUtil.isEmpty(cacheAdapters) && hasRegisterDai) {
            String modelName = ConfigManager.getInstance().getValue(UxhSlYxRhr_2.UxhSlYxRhr("", ""), task.getSlotKey());
            IDAIService daiService = null;
            boolean doCompute = false;
            if (StringUtil.isEmpty(modelName)) {
                RunLog.w(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } else {
                daiService = NoahDAIManager.getInstance().getDAIService();
                if (null == daiService) {
                    RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                } else {
                    // doCompute ends up true only when the model name is non-empty, a service
                    // exists and that model is registered.
                    doCompute = daiService.isModelRegistered(modelName);
                    if (!doCompute) {
                        RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    }
                }
            }
            if (doCompute) {
                // 传递填充层的数据用于预估分析，一般默认不大于10条记录
                int maxDaiSize = AdEngine.getAdContext().getServerConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 10);
                // A negative value resets to 10, but zero passes through: subList(0, 0) is empty,
                // jsonArray stays empty and the default selection is used.
                if (maxDaiSize < 0) {
                    maxDaiSize = 10;
                }
                // Keeps list order and sends only the first maxDaiSize entries; for example, 15
                // cached adapters with a limit of 10 send indexes 0 to 9.
                List<BaseAdAdapter> limitedAdapters = cacheAdapters.size() > maxDaiSize
                        ? cacheAdapters.subList(0, maxDaiSize) : cacheAdapters;

                JSONArray jsonArray = new JSONArray();
                // A failure on any adapter stops the loop, but objects already added stay in
                // jsonArray, so a partial list can still be sent.
                try {
                    for (BaseAdAdapter adAdapter : limitedAdapters) {
                        JSONObject adapterJson = new JSONObject();
                        adapterJson.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adAdapter.getAdnInfo().getAdnId());
                        adapterJson.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adAdapter.getAdnInfo().getPlacementId());
                        adapterJson.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adAdapter.getPrice());
                        adapterJson.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(adAdapter.getAdData().getMaterialInfo()));
                        adapterJson.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(adAdapter.getAdnInfo().getRank()));
                        jsonArray.put(adapterJson);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // With nothing serialized no compute starts, computeStarted stays false and the
                // fallback below answers.
                if (jsonArray.length() > 0) {
                    Map<String, Object> params = MaterialHelper.createBaseParams();
                    params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), jsonArray.toString());
                    List<String> modelInputs = ConfigManager.getInstance().getModelFileNames(modelName);
                    // The model file list is added only when non-empty, so the key is absent
                    // otherwise.
                    if (!CollectionUtil.isEmpty(modelInputs)) {
                        params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), JSON.toJSONString(modelInputs));
                    }
                    Map<String, Object> slotInfo = new HashMap<>(4);
                    slotInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), task.getSlotKey());
                    slotInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), task.getAppKey());
                    params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), slotInfo);
                    // Mutates params in place, adding cache data under a further key.
                    appendCacheInfo(task, params);
                    RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + modelName + UxhSlYxRhr_2.UxhSlYxRhr("", "") + jsonArray);
                    // The callback captures task, both adapter lists and the selection callback so
                    // the result handler can still build the default selection.
                    daiService.runCompute(modelName, params, new IDAICallback() {
                        @Override
                        public void onResult(@NonNull String resultModel, boolean success, @Nullable Map<String, Object> map) {
                            handleComputeResult(resultModel, success, map, task, rtbAdapters, cacheAdapters, callback);
                        }
                    });
                    computeStarted = true;
                }
            }
        }
        // Covers every gate that failed above: slot not enabled, no cached adapters, no model
        // name, no service, unregistered model or an empty JSON array.
        if (!computeStarted) {
            callback.onResult(BiddingSelector.selectAdapters(task, rtbAdapters, cacheAdapters));
        }
    }

    /**
     * Adds the AdCache3 contents for the task when a server flag, defaulting to 1, equals 1; any
     * other value skips it. A null array is replaced by a fixed string, so the key is still
     * present.
     */
    private void appendCacheInfo(@NonNull AdTask task, @NonNull Map<String, Object> params) {
        boolean isCacheEnable = AdEngine.getAdContext().getServerConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1) == 1;
        if (isCacheEnable) {
            JSONArray jsonArray = AdCache3.getInstance().toJsonArray(task);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), jsonArray == null ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : jsonArray.toString());
            RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + params.get(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        } else {
            RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
    }

    /**
     * Runs when the service reports back. It uses the model's list only if every entry in it is
     * flagged as accepted, and otherwise falls back to the default selection.
     */
    private static void handleComputeResult(@NonNull String modelName, boolean success, @Nullable Map<String, Object> map, AdTask task, List<BaseAdAdapter> rtbAdapters, List<BaseAdAdapter> cacheAdapters, @NonNull BiddingSelector.SelectionCallback callback) {
        RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + modelName
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + success
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + ThreadUtils.currentThreadInfo()
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + JSON.toJSONString(map));
        boolean selectCache = false;
        // Both a success flag and a non-empty map are needed; a failed run or an empty map goes to
        // the else branch and then to the fallback.
        if (success && !CollectionUtil.isMapEmpty(map)) {
            List<AdCache3.AdRank> cacheCandidate = new ArrayList<>();
            try {
                com.elravo.external.fastjson.JSONArray results = (com.elravo.external.fastjson.JSONArray) map
                        .get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                // A missing or empty result list leaves selectCache false and leads to the default
                // selection.
                if (results != null && results.size() > 0) {
                    selectCache = true;
                    for (int i = 0; i < results.size(); i++) {
                        com.elravo.external.fastjson.JSONObject retcode = results.getJSONObject(i);
                        // Each entry needs this flag set to true; the first false clears
                        // selectCache and breaks, discarding earlier candidates. Results of true,
                        // true, false therefore yield the fallback, not two candidates. The score
                        // passed to AdRank is always -1.
                        if (retcode.getBoolean(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                            cacheCandidate.add(
                                    new AdCache3.AdRank(retcode.getString(UxhSlYxRhr_2.UxhSlYxRhr("", "")),
                                    retcode.getInteger(UxhSlYxRhr_2.UxhSlYxRhr("", "")), true, -1d,
                                    retcode.getBoolean(UxhSlYxRhr_2.UxhSlYxRhr("", "")),
                                    retcode.getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                            ));
                        } else {
                            selectCache = false;
                            break;
                        }
                    }

                    // Reporting runs for any non-empty result list, whether or not the candidates
                    // are used.
                    com.elravo.external.fastjson.JSONArray rspParams = (com.elravo.external.fastjson.JSONArray) map
                            .get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    WaStatReporter.reportSlot(task, modelName, results.toJSONString(),
                            (String) map.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                            , rspParams == null ? "" : rspParams.toJSONString());
                    if (selectCache) {
                        callback.onResult(cacheCandidate);
                    }
                } else {
                    RunLog.w(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                }
            } catch (Throwable e) {
                RunLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + Log.getStackTraceString(e));
                selectCache = false;
            }
        } else {
            RunLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + success
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + CollectionUtil.isMapEmpty(map));
        }
        // Reached after a failed compute, an empty map, an empty result list, any rejected entry
        // or an exception.
        if (!selectCache) {
            callback.onResult(BiddingSelector.selectAdapters(task, rtbAdapters, cacheAdapters));
        }
    }

}
