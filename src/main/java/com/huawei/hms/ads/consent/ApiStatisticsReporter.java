/*
 * Records how a consent API call ended and sends that record to a remote service, optionally
 * caching it and syncing consent state afterwards. Each report method builds an ApiStatisticsReq
 * from result, error code and params, stamps an API name, and passes it to reportToServer, which
 * makes the remote call on ConsentTaskExecutor. reportCacheAndSync first appends the request to
 * the per-app cache in ConsentStore. The sync variants then push saved confirm results and consent
 * state through ConsentReporterImpl.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.ads.consent.bean.network.ApiStatisticsReq;
import com.huawei.hms.ads.consent.bean.network.ApiStatisticsRsp;
import com.huawei.hms.ads.consent.bean.network.ConfirmResultReq;
import com.huawei.hms.ads.consent.inner.impl.ConsentImpl;
import com.huawei.openalliance.ad.ipc.CallResult;
import com.huawei.openalliance.ad.ipc.RemoteCallResultCallback;

import org.json.JSONObject;

/**
 * Consent api statistics reporter.
 */
public class ApiStatisticsReporter implements ApiReporter {

    /**
     * Application context taken in the constructor; used for the store, the sync reporter and the
     * remote call.
     */
    private Context context;

    /**
     * Set once at construction, so every request from this reporter is timed from then: built at
     * 1000 ms and reported at 1250 ms gives a cost of 250.
     */
    private long startTime;

    private String appId;

    public ApiStatisticsReporter(Context context, String appId) {
        this.context = context.getApplicationContext();
        startTime = System.currentTimeMillis();
        this.appId = appId;
    }

    /**
     * Saved confirm results are reported before consent is sent to the kit; forceSync is passed
     * through unchanged.
     */
    private void syncWithServer(boolean forceSync) {
        ConsentReporter reporter = new ConsentReporterImpl(context, appId);
        reporter.reportSavedConfirmResult();
        reporter.reportConsentToKit(forceSync);
    }

    private ApiStatisticsReq buildRequest(int result, int errorCode, JSONObject params) {
        ApiStatisticsReq request = new ApiStatisticsReq();
        request.setService(StringLookup.lookup("", ""));
        request.setResult(result);
        request.setResultCode(errorCode);
        request.setCallTime(startTime);
        request.setCostTime(System.currentTimeMillis() - startTime);
        // Params are optional; null leaves the request's params unset.
        if (null != params) {
            request.setParams(params.toString());
        }
        return request;
    }

    private void cacheRequest(ApiStatisticsReq request) {
        ConsentStore store = ConsentStore.getInstance(context);
        ConfirmResultReq confirmRes = null;
        // The cache is a JSON ConfirmResultReq kept per appId, read with getCachedString and
        // written back with putNonNullString.
        String caches = store.getCachedString(appId);
        if (!TextUtils.isEmpty(caches)) {
            confirmRes = JsonUtil.fromJsonSafe(caches, ConfirmResultReq.class);
        }

        // A missing cache, or one without a caches list, starts again from a fresh
        // ConfirmResultReq.
        if (null == confirmRes || null == confirmRes.getCaches()) {
            confirmRes = new ConfirmResultReq();
        }
        // keep at most 50 cached requests, dropping the oldest
        if (confirmRes.getCaches().size() >= 50) {
            // Only one entry is dropped per call, so a full list of 50 goes to 49 and back to 50
            // after the add.
            confirmRes.getCaches().remove(0);
        }
        confirmRes.getCaches().add(request);
        // The whole serialized object replaces the stored string; a null serialization is skipped
        // by putNonNullString, leaving the old cache.
        store.putNonNullString(JsonUtil.toJsonSafe(confirmRes), appId);
    }

    @Override
    public void report(int result, int errorCode, JSONObject params) {
        ApiStatisticsReq request = buildRequest(result, errorCode, params);
        request.setApiName(StringLookup.lookup("", ""));
        reportToServer(request);
    }

    @Override
    public void reportWithSync(int result, int errorCode, JSONObject params, boolean forceSync) {
        ApiStatisticsReq request = buildRequest(result, errorCode, params);
        request.setApiName(StringLookup.lookup("", ""));

        reportToServer(request);

        syncWithServer(forceSync);
    }

    /**
     * Returns at once; the remote call and its callback run later on ConsentTaskExecutor.
     */
    public void reportToServer(final ApiStatisticsReq request) {

        ConsentTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ConsentImpl.reportApiStistics(
                        context, StringLookup.lookup("", ""), JsonUtil.toJsonSafe(request),
                        new RemoteCallResultCallback<ApiStatisticsRsp>() {
                            @Override
                            public void onRemoteCallResult(String callName,
                                                           CallResult<ApiStatisticsRsp> rs) {
                                // Any status other than 200 is only logged, with no retry.
                                if (rs.getCode() != 200) {
                                    Log.e(StringLookup.lookup("", ""),
                                            StringLookup.lookup("", ""));
                                }
                            }

                        }, ApiStatisticsRsp.class);
            }
        });
    }

    @Override
    public void reportCacheAndSync(int result, int errorCode, JSONObject params, boolean forceSync) {
        ApiStatisticsReq request = buildRequest(result, errorCode, params);
        request.setApiName(StringLookup.lookup("", ""));

        // The request is cached before it is sent, so it is kept even if the remote call fails.
        cacheRequest(request);

        reportToServer(request);

        syncWithServer(forceSync);
    }

}
