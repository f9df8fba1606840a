/*
 * Fetches the mediation configuration for one ad task and reports the outcome once, through an
 * optional callback. loadConfig answers at once from a cached config for the task's slot key when
 * there is one, and may still refresh it over the network. Without a cache it calls sendRequest,
 * which resolves a URL and sends a ConfigRequest on a worker thread with this object as listener.
 * handleConfigObject saves a returned config and dispatches success; handleFailure retries through
 * loadConfig or dispatches failure. dispatchSuccess and dispatchFailure both null the callback
 * after calling it, so later dispatches reach no one.
 */
package com.elravo.sdk.business.config.server;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.SdkDebugEnvoy;
import com.elravo.api.SdkTestPlug;
import com.elravo.apm.model.CtType;
import com.elravo.dev.DevToggle;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.cache.CacheStorage;
import com.elravo.sdk.business.dai.DaiComponentRegistry;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.engine.ConfigFetcher;
import com.elravo.sdk.business.fetchad.AdShowCounter;
import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.service.PluginDownloader;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediationConfigRequest extends AbstractSspConfigCallback {

    public static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * Set only in the constructor and nulled after the first dispatch, so it fires at most once
     * per instance.
     */
    @Nullable
    private ConfigFetcher.ConfigCallback callback;

    /**
     * Entries are added in loadConfig and handed to the ssp monitor's end call in dispatchSuccess;
     * nothing here clears the map.
     */
    private Map<String, String> extraParams = new HashMap<>();

    public MediationConfigRequest(@NonNull AdTask adTask, @Nullable ConfigFetcher.ConfigCallback callback) {
        super(adTask, adTask.getAdContext());
        this.callback = callback;
    }

    /**
     * Walks the array stored under one key and returns the first non-empty string field found in
     * an object element, skipping non-object entries. For an array whose first object lacks the
     * field and whose second holds "x", the result is "x". A missing array or no match gives "".
     */
    private String readPrimaryCode(JSONObject jsonObject) {
        JSONArray requestSlots = jsonObject.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (requestSlots != null) {
            for (int i = 0; i < requestSlots.length(); i++) {
                JSONObject slotItem = requestSlots.optJSONObject(i);
                if (slotItem != null) {
                    String secondaryId = slotItem.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    if (StringUtil.isNotEmpty(secondaryId)) {
                        return secondaryId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same first-non-empty scan as readPrimaryCode, with its own key lookups; handleConfigObject
     * passes this result as the app key argument of dispatchSuccess.
     */
    private String readFallbackCode(JSONObject jsonObject) {
        JSONArray requestSlots = jsonObject.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (requestSlots != null) {
            for (int i = 0; i < requestSlots.length(); i++) {
                JSONObject slotItem = requestSlots.optJSONObject(i);
                if (slotItem != null) {
                    String slotKey = slotItem.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    if (StringUtil.isNotEmpty(slotKey)) {
                        return slotKey;
                    }
                }
            }
        }
        return "";

    }

    /**
     * Closes the ssp monitor timing before notifying. The callback runs on ThreadUtils.post(2,
     * ...) only when the global config value is 1; when that value is absent the default 0 applies
     * and the callback runs inline on the caller's thread.
     */
    public void dispatchSuccess(@NonNull final AdTask adTask, final String appKey, final String slotKey) {
        LogUtil.logSession(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSessionId(), adTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        mAdTask.getMonitor().end(CtType.ssp.type, extraParams);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(adTask, appKey, slotKey);
                }
                // Clearing here matters for the cached path of loadConfig, which dispatches
                // success before a background refresh whose response dispatches success again;
                // that second call finds no callback.
                callback = null;
            }
        };
        if (AdEngine.getAdContext().getConfigManager().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) == 1) {
            ThreadUtils.post(2, runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Uses the same inline-or-posted choice as dispatchSuccess. The error is logged inside the
     * runnable, so the log line comes from whichever thread runs it. No monitor timing is ended on
     * this path.
     */
    public void dispatchFailure(@NonNull final AdTask adTask, final String errorMessage) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.logSession(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSessionId(), adTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", "") + errorMessage);
                if (callback != null) {
                    callback.onFailure(adTask, errorMessage);
                }
                callback = null;
            }
        };
        if (AdEngine.getAdContext().getConfigManager().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) == 1) {
            ThreadUtils.post(2, runnable);
        } else {
            runnable.run();
        }
    }

    @NonNull
    @Override
    protected JSONObject buildParams(final String requestId, boolean hasLocalConfig) {
        JSONObject params = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : mAdContext.getLocalConfig().getAllParams().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), requestId);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSlotKey());

            // The request-level app key is preferred; only when it is empty does the SDK config's
            // key take its place. The chosen value is also what the debug log below prints.
            String appKey = mAdTask.getRequestInfo().requestAppKey;
            if (StringUtil.isEmpty(appKey)) {
                appKey = mAdContext.getSdkConfig().getAppKey();
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), appKey);
            } else {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), appKey);
            }

            String userId = mAdContext.getSdkConfig().getUserId();
            // The user id is sent only when non-empty.
            if (StringUtil.isNotEmpty(userId)) {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), userId);
            }
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getRequestInfo().trafficType);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getRequestInfo().trafficInfo);

            Map<String, String> commonParams = AdContext.getInstance().getAppCommonParams();
            // Common app params go in as one nested object and are omitted when null or empty.
            if (commonParams != null && !commonParams.isEmpty()) {
                JSONObject commonParamsJsonObject = new JSONObject(commonParams);
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), commonParamsJsonObject);
            }

            com.elravo.sdk.business.dai.AdResult daiLoader = DaiComponentRegistry.getInstance().getLoader();
            if (daiLoader != null) {
                int daiAbTestGroupId = daiLoader.getAbTestGroupId();
                // Only a group id of zero or more is sent; negative ids are left out.
                if (daiAbTestGroupId >= 0) {
                    params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), daiAbTestGroupId);
                }
            }

            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), AdShowCounter.getInstance().getShowCount(mAdTask));

            // The local config is attached only when the caller asks for it and getLocalConfig
            // returns non-null.
            if (hasLocalConfig) {
                JSONObject localConfig = getLocalConfig();
                if (localConfig != null) {
                    params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), localConfig);
                }
            }

            // The debug hook sees the finished body before logging, so the log shows any change it
            // makes.
            SdkDebugEnvoy.getInstance().hookMediationRequestBody(params);
            RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + appKey + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdTask.getSlotKey() + params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Checks only the cache and sends nothing: success with the task's own app and slot keys if a
     * config is cached for the slot, failure otherwise.
     */
    public void fetchConfig(@NonNull AdTask adTask) {
        SdkDebugEnvoy.getInstance().hookMockkUrl(adTask);
        LogUtil.logSession(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSessionId(), adTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + adTask.getSlotKey());
        if (adTask.getAdContext().getConfigManager().hasCachedConfig(adTask.getSlotKey())) {
            dispatchSuccess(adTask, adTask.getAppKey(), adTask.getSlotKey());
        } else {
            dispatchFailure(adTask, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
    }

    /**
     * Synchronized on this instance. Event 14 and the ssp monitor start mark the beginning of each
     * load, including the reload issued by handleFailure.
     */
    public synchronized void loadConfig(@NonNull AdTask adTask, boolean hasLocalConfig) {
        adTask.recordEvent(14, new String[0]);
        mAdTask.getMonitor().start(CtType.ssp);
        extraParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (SdkDebugEnvoy.getInstance() != null) {
            SdkDebugEnvoy.getInstance().hookMockkUrl(adTask);
            LogUtil.logSession(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSessionId(), adTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + adTask.getRequestInfo().trafficType, UxhSlYxRhr_2.UxhSlYxRhr("", "") + adTask.getRequestInfo().trafficInfo);
        }
        ConfigManager configManager = adTask.getAdContext().getConfigManager();
        // With a cache the caller is answered first. A refresh is sent only if the config manager
        // says the slot needs updating and isRecentlyFetched is false; its response saves the new
        // config for later loads.
        if (configManager.hasCachedConfig(adTask.getSlotKey())) {
            LogUtil.logSession(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSessionId(), adTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + adTask.getSlotKey(),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            adTask.recordEvent(15, new String[0]);
            dispatchSuccess(adTask, adTask.getAppKey(), adTask.getSlotKey());
            if (configManager.shouldUpdateConfig(adTask.getSlotKey()) && !isRecentlyFetched()) {
                LogUtil.logSlot(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSlotKey(), new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + adTask.getAppKey(), UxhSlYxRhr_2.UxhSlYxRhr("", "")});
                sendRequest(adTask, hasLocalConfig, this);
            } else {
                extraParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                LogUtil.logSlot(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSlotKey(), new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + adTask.getAppKey(), UxhSlYxRhr_2.UxhSlYxRhr("", "")});
            }
        } else {
            // Without a cache the network response is the only route to the callback.
            LogUtil.logSlot(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSlotKey(), new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + adTask.getAppKey(), UxhSlYxRhr_2.UxhSlYxRhr("", "")});
            sendRequest(adTask, hasLocalConfig, this);
        }
    }

    /**
     * A non-empty debug fetch URL on the request info wins; otherwise the config manager picks the
     * URL from the flag.
     */
    private String resolveFetchUrl(@NonNull AdTask adTask, boolean isFirstInAppLife) {
        String fetchConfigUrl = adTask.getRequestInfo().debugFetchConfigUrl;
        if (StringUtil.isNotEmpty(fetchConfigUrl)) {
            // 测试模式优先使用测试域名
            return fetchConfigUrl;
        } else {
            // 线上逻辑
            return adTask.getAdContext().getConfigManager().getConfigUrl(isFirstInAppLife);
        }
    }

    /**
     * All the work, including URL lookup and stats, runs inside ThreadUtils.execute, so this
     * method returns before the request is sent. loadConfig passes this object as the listener.
     */
    private void sendRequest(final AdTask adTask, final boolean isFirstInAppLife, final NetRequestListener listener) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String fetchConfigUrl = resolveFetchUrl(adTask, isFirstInAppLife);
                WaStatsHelper.recordConfigRequest(mAdContext, isFirstInAppLife, false, false);
                LogUtil.logSession(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSessionId(), adTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", "") + adTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", "") + fetchConfigUrl, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                // The fetch timer starts just before the request is prepared, separate from the
                // outer ssp timer.
                mAdTask.getMonitor().start(CtType.fetchHttpSsp);
                adTask.recordEvent(16, new String[0]);
                ConfigRequest request = new ConfigRequest();
                // Each send gets a fresh request id from buildRequestId for the given task.
                request.prepare(buildRequest(fetchConfigUrl, isFirstInAppLife, buildRequestId(adTask), false)).send(listener);
            }
        });
    }

    @Override
    protected void handleFailure(@NonNull NetRequest request, @NonNull String errorMessage) {
        // Event 18 records the failure before the retry decision.
        mAdTask.recordEvent(18, new String[0]);
        SdkTestPlug.getInstance().onMediationResponseFail();

        // A failed request not marked as cached triggers loadConfig(mAdTask, true), which serves a
        // cache if one now exists or sends another request; a failure of a cached-flagged request
        // ends with dispatchFailure. Stats are reported in both cases.
        boolean cachedRequest = isCachedFlag(request);
        if (!cachedRequest) {
            loadConfig(mAdTask, true);
        } else {
            dispatchFailure(mAdTask, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }

        reportWaStats(request, errorMessage, cachedRequest, false, false);
    }

    @Override
    protected void handleConfigObject(@NonNull NetRequest request, @NonNull JSONObject jsonObject) {
        // Event 17 records a response, and super.handleConfigObject runs before this class stores
        // anything.
        mAdTask.recordEvent(17, new String[0]);
        super.handleConfigObject(request, jsonObject);
        RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdTask.getSlotKey() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + jsonObject.toString());

        // The request is cached and both hooks see the JSON before the config manager saves it.
        CacheStorage.saveCache(mAdTask, request);
        SdkDebugEnvoy.getInstance().hookMediationData(jsonObject);
        SdkTestPlug.getInstance().hookMediationData(jsonObject);
        ConfigManager configManager = mAdContext.getConfigManager();
        mAdTask.getMonitor().start(CtType.saveHttpSspResp);
        // The save is timed under its own monitor type, started and ended around this one call.
        configManager.saveConfig(mAdTask.getSlotKey(), jsonObject);
        mAdTask.getMonitor().end(CtType.saveHttpSspResp.type);
        // The test switch is read from the config manager after the save, with a default for a
        // missing value, and is true only on an exact string match.
        SdkTestPlug.sConfigSwitch = mAdContext.getConfigManager().getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")).equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        // App key and slot key for the callback come from the response itself, so either may be ""
        // when the response's array holds no matching field.
        dispatchSuccess(mAdTask, readFallbackCode(jsonObject), readPrimaryCode(jsonObject));
        reportWaStatsSimple(request, false, false);
        // The plugin download starts after each successful response, after the caller has been
        // notified.
        PluginDownloader.getInstance().startDownload();
        // DevToggle is set up when not yet ready, or again whenever debugging is enabled.
        if (!DevToggle.isReady() || SdkDebugEnvoy.getInstance().isDebugEnable()) {
            DevToggle.setup();
        }
    }

}
