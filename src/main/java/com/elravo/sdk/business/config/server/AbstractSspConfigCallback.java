/*
 * Builds the ad-configuration network request and turns its response into a config object or a
 * failure. buildRequest takes the JSON body from buildParams and a side map holding a flag, the
 * uptime at creation and the body's token, and passes them to NetRequestHelper. onResponse times
 * parseResponse with the task monitor, then hands the data object to handleConfigObject or calls
 * the subclass's handleFailure. When the server's return code is 1, a wall-clock timestamp is
 * written to shared preferences, and isRecentlyFetched later compares against it using a per-slot
 * window.
 */
package com.elravo.sdk.business.config.server;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.apm.model.CtType;
import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.engine.AppProbeManager;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestHelper;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.CryptoUtil;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置解析公共父类，抽象配置的获取与解析流程。
 */
public abstract class AbstractSspConfigCallback implements NetRequestListener {
    private static final String TAG = StringLookup.lookup("", "");

    public static final String sspParamG = StringLookup.lookup("", "");
    public static final String sspParamH = StringLookup.lookup("", "");
    public static final String sspParamI = StringLookup.lookup("", "");
    public static final String sspParamJ = StringLookup.lookup("", "");
    public static final String sspParamK = StringLookup.lookup("", "");
    public static final String sspParamL = StringLookup.lookup("", "");
    public static final String tokenFieldKey = StringLookup.lookup("", "");
    public static final String sspParamN = StringLookup.lookup("", "");

    /**
     * Reasons passed to handleFailure: the first for transport errors from onFailure, the second
     * when onResponse gets no usable data object.
     */
    public static final String networkErrorMessage = StringLookup.lookup("", "");
    public static final String emptyResponseMessage = StringLookup.lookup("", "");
    /**
     * Keys of the per-request data map written by buildRequest and read back by isCachedFlag,
     * getElapsedTime and callers of the request.
     */
    public static final String cachedFlagKey = StringLookup.lookup("", "");
    public static final String requestStartTimeKey = StringLookup.lookup("", "");
    public static final String requestTokenKey = StringLookup.lookup("", "");

    public static final String sspParamT = StringLookup.lookup("", "");
    public static final String sspParamU = StringLookup.lookup("", "");

    /**
     * Preference file and key holding the last fetch time as a decimal string of epoch
     * milliseconds.
     */
    private static final String prefsName = StringLookup.lookup("", "");
    private static final String lastFetchTimeKey = StringLookup.lookup("", "");

    /**
     * Interval used when neither the server nor the SDK config gives one, and in place of any
     * negative value.
     */
    private static final int defaultInterval = 10;
    public static final String sspParamX = StringLookup.lookup("", "");
    @NonNull
    protected final AdContext mAdContext;
    /**
     * Supplies the slot key for logging and the slot window, and the monitor that onResponse uses
     * for timing.
     */
    @NonNull
    protected AdTask mAdTask;

    public AbstractSspConfigCallback(@NonNull AdTask adTask, @NonNull AdContext adContext) {
        mAdContext = adContext;
        mAdTask = adTask;
    }

    /**
     * Transport errors take the same handleFailure path as an unusable response, with a different
     * reason.
     */
    @Override
    public void onFailure(NetRequest request, NetErrorException e) {
        handleFailure(request, networkErrorMessage);
    }

    /**
     * The default body is empty, so buildRequest then stores an empty token; this receives
     * buildRequest's cacheFirst argument.
     */
    @NonNull
    protected JSONObject buildParams(String token, boolean forceUpdateConfig) {
        return new JSONObject();
    }

    /**
     * Returns null for a non-200 status, an unreadable or empty body, malformed JSON, a return
     * code other than 0, or a missing data object.
     */
    @Nullable
    private JSONObject parseResponse(@NonNull NetResponse response) {
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        String bodyStr = null;
        try {
            // When encryption is enabled for this context, the raw body bytes are decrypted;
            // otherwise the body is read as text.
            if (NetRequestHelper.isEncryptEnabled(mAdContext)) {
                bodyStr = CryptoUtil.decrypt(response.getBody().bytes(), mAdContext);
            } else {
                bodyStr = response.getBody().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (StringUtil.isEmpty(bodyStr)) {
            return null;
        }

        try {
            JSONObject result = new JSONObject(bodyStr);
            // A missing return code defaults to -1 and so counts as failure.
            int ret = result.optInt(StringLookup.lookup("", ""), -1);
            // Code 1 stamps the fetch time but still yields null: for ret 1, recordFetchTime runs,
            // then 1 != 0 returns null and onResponse reports a failure.
            if (ret == 1) {
                recordFetchTime();
            }

            if (ret != 0) {
                return null;
            }

            JSONObject dataObj = result.optJSONObject(StringLookup.lookup("", ""));
            if (dataObj == null) {
                return null;
            }

            return dataObj;
        } catch (JSONException e) {
            // The raw body is logged alongside the parse error before the exception is sent.
            RunLog.e(TAG, StringLookup.lookup("", ""), bodyStr);
            NHLogger.sendException(e);
            return null;
        }
    }

    /**
     * A value in the server's object wins; otherwise the SDK config is read with 10 as default.
     * Example: a server value of -5 becomes 10; a server value of 30 stays 30.
     */
    private int resolveInterval(@Nullable JSONObject configObj) {
        int interval;
        if (configObj != null && configObj.has(StringLookup.lookup("", ""))) {
            interval = configObj.optInt(StringLookup.lookup("", ""));
        } else {
            interval = mAdContext.getSdkConfig().getInt(StringLookup.lookup("", ""), defaultInterval);
        }

        if (interval < 0) {
            interval = defaultInterval;
        }
        return interval;
    }

    /**
     * Does nothing unless the data object carries the expected key; the probe runs only when
     * enabled and a non-empty token is present.
     */
    protected void handleConfigObject(@NonNull NetRequest request, @NonNull JSONObject dataObj) {
        if (!dataObj.has(StringLookup.lookup("", ""))) {
            return;
        }

        JSONObject userConfig = dataObj.optJSONObject(StringLookup.lookup("", ""));
        boolean enabled;
        // An explicit flag in the server object overrides the SDK config, whose default of 0 means
        // disabled.
        if (userConfig != null && userConfig.has(StringLookup.lookup("", ""))) {
            enabled = 1 == userConfig.optInt(StringLookup.lookup("", ""));
        } else {
            enabled = 1 == mAdContext.getSdkConfig().getInt(StringLookup.lookup("", ""), 0);
        }
        String token = dataObj.optString(StringLookup.lookup("", ""));
        if (enabled && StringUtil.isNotEmpty(token)) {
            WaStatsHelper.reportData(mAdContext, dataObj.optJSONObject(StringLookup.lookup("", "")));
            int interval = resolveInterval(userConfig);
            LogUtil.log(StringLookup.lookup("", ""), TAG, StringLookup.lookup("", "") + interval);
            AppProbeManager.getInstance().fetchAndCheck(mAdContext, token, interval, dataObj.optJSONObject(StringLookup.lookup("", "")));
        }
        // The key is removed whether or not the probe ran, so dataObj no longer carries it after
        // this method.
        dataObj.remove(StringLookup.lookup("", ""));
    }

    /**
     * Reads the flag buildRequest stored; a missing or non-Boolean value gives false.
     */
    protected boolean isCachedFlag(@NonNull NetRequest request) {
        Object object = request.getRequestData().get(cachedFlagKey);
        if (object instanceof Boolean) {
            return (boolean) object;
        } else {
            return false;
        }
    }

    /**
     * Unlike reportWaStatsSimple, passes isUpdate and success as given and -1 instead of 1.
     */
    protected void reportWaStats(NetRequest request, String token, boolean isUpdate, boolean success, boolean broadcast) {
        WaStatsHelper.statConfigFetch(mAdContext, isUpdate, success, broadcast, -1, getElapsedTime(request));
    }

    /**
     * The isUpdate argument comes from the request's stored flag.
     */
    protected void reportWaStatsSimple(NetRequest request, boolean fallback, boolean broadcast) {
        WaStatsHelper.statConfigFetch(mAdContext, isCachedFlag(request), fallback, broadcast, 1, getElapsedTime(request));
    }

    /**
     * Uses uptime, matching the clock buildRequest records, so wall-clock changes do not skew it.
     */
    private long getElapsedTime(@NonNull NetRequest request) {
        Object startTimeObject = request.getRequestData().get(requestStartTimeKey);
        long startTime;
        if (startTimeObject instanceof Long) {
            startTime = (long) startTimeObject;
        } else {
            startTime = -1;
        }
        return SystemClock.uptimeMillis() - startTime;
    }

    /**
     * Stores wall-clock milliseconds as a string; apply writes asynchronously.
     */
    private void recordFetchTime() {
        LogUtil.logForSlot(StringLookup.lookup("", ""), mAdTask.getSlotKey(),
                new String[]{StringLookup.lookup("", "")});
        Context context = mAdContext.getAppContext();
        SharedPreferences sharedPreferences = SharedPrefsProvider.getPreferences(context, prefsName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(lastFetchTimeKey, String.valueOf(System.currentTimeMillis()));
        editor.apply();
    }

    /**
     * Returns -1 when nothing is stored or the stored text does not parse.
     */
    private long readLastFetchTime() {
        Context context = mAdContext.getAppContext();
        SharedPreferences sharedPreferences = SharedPrefsProvider.getPreferences(context, prefsName);
        String lastFetchTime = sharedPreferences.getString(lastFetchTimeKey, "");
        long lastFetchTimeLong;
        if (StringUtil.isNotEmpty(lastFetchTime)) {
            lastFetchTimeLong = StringUtil.parseLong(lastFetchTime, -1);
        } else {
            lastFetchTimeLong = -1;
        }
        return lastFetchTimeLong;
    }

    /**
     * The window comes from slot config, default 300000 ms. Math.abs also counts a clock set
     * backward. Example: last 1,000,000, now 1,200,000, difference 200,000 ≤ 300,000, so true.
     */
    protected boolean isRecentlyFetched() {
        long protectBgTime = mAdTask.getAdContext().getSdkConfig().getSlotLong(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 300000);
        long now = System.currentTimeMillis();
        long lastFetchTime = readLastFetchTime();
        if (Math.abs(now - lastFetchTime) <= protectBgTime) {
            LogUtil.logForSlot(StringLookup.lookup("", ""), mAdTask.getSlotKey(),
                    new String[]{StringLookup.lookup("", "")});
            return true;
        }
        return false;
    }

    /**
     * Joins the device identifier, a separator and the current epoch milliseconds.
     */
    protected static String buildRequestId(AdTask adTask) {
        return adTask.getAdContext().getLocalConfig().getUtdid() + StringLookup.lookup("", "") + System.currentTimeMillis();
    }

    /**
     * Returns the SDK config JSON of the task's context.
     */
    protected JSONObject getLocalConfig() {
        return mAdTask.getAdContext().getSdkConfig().getConfigJson();
    }

    /**
     * Called from onFailure and from onResponse when parseResponse yields null.
     */
    protected abstract void handleFailure(@NonNull NetRequest request, @NonNull String reason);

    @NonNull
    public NetRequest buildRequest(@NonNull String url, boolean forceUpdateConfig, String token, boolean cacheFirst) {
        Map<String, Object> data = new HashMap<>();
        data.put(cachedFlagKey, forceUpdateConfig);
        data.put(requestStartTimeKey, SystemClock.uptimeMillis());
        JSONObject root = buildParams(token, cacheFirst);
        // The token is copied from the built body, empty if the field is absent.
        data.put(requestTokenKey, root.optString(tokenFieldKey));
        return NetRequestHelper.createRequest(mAdContext, root, url, data);
    }

    @Override
    public void onResponse(NetResponse response) {
        // Closes the HTTP timing span and opens a parse span so parse time is measured separately.
        mAdTask.getMonitor().end(CtType.fetchHttpSsp.type);
        mAdTask.getMonitor().start(CtType.fetchHttpSspRespParse);
        JSONObject object = parseResponse(response);
        mAdTask.getMonitor().end(CtType.fetchHttpSspRespParse.type);

        if (object == null) {
            handleFailure(response.getRequest(), emptyResponseMessage);
        } else {
            handleConfigObject(response.getRequest(), object);
        }
    }
}
