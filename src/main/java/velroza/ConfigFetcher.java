/*
 * Fetches a JSON config from a server as a retrying task, caches it for a configurable time, and
 * passes a new config to the builder and any listener dispatcher. The overrides supply the
 * scheduling base class with a delay read from prefs (at least ten minutes), the backoff steps,
 * and a single attempt in trySend. fetchConfig is synchronized, so concurrent callers share
 * mLastFetchTime and mCachedConfig consistently.
 */
package velroza;

import com.bytedance.applog.Level;
import com.bytedance.bdtracker.cUR4ir_2;
import com.bytedance.bdtracker.k3;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigFetcher extends RetryScheduler2 {

    /**
     * Set before the request is sent, so a failed refetch restarts the freshness window and an
     * older mCachedConfig is served again until it expires.
     */
    public long mLastFetchTime = 0L;
    public JSONObject mCachedConfig = null;

    public ConfigFetcher(cUR4ir_2 context) {
        super(context);
    }

    @Override
    public String getTag() {
        return ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    @Override
    public long getBaseDelay() {
        // Saved values under 600000 ms (ten minutes), including the default of 0, are raised to
        // ten minutes; a saved 30 minutes is kept.
        long minInterval = 600000L;
        long savedInterval = trackerContext.MyqMR1zK54.prefs.getLong(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0L);
        if (savedInterval < minInterval) {
            savedInterval = minInterval;
        }
        return savedInterval;
    }

    @Override
    public long[] getBackoffSteps() {
        return ReportUploadTask.STEPS_MODE_0;
    }

    @Override
    public boolean canSend() {
        return true;
    }

    @Override
    public boolean trySend() {
        try {
            // An attempt succeeds whenever fetchConfig returns non-null, including a cached config
            // served without a request; any throwable is logged and counted as a failure.
            int timeoutMs = 60000;
            JSONObject config = fetchConfig(timeoutMs);
            if (config != null) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            settings.logger.logAtLevelThrowable(2, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), e, new Object[0]);
            return false;
        }
    }

    public synchronized JSONObject fetchConfig(int timeoutMs) throws k3 {
        cUR4ir_2 context = this.trackerContext;
        SyncManager sync = context.MyqMR1zK54;
        JsonUtils builder = context.iXyml2;
        // With builder state 0 or no id, no request is made and null is returned, so trySend
        // reports failure.
        if (builder.getState() == 0 || builder.getId() == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        JSONObject cached = this.mCachedConfig;
        // serve the cached config while it is still fresh
        if (cached != null) {
            // Example: with expireMillis 60000 and a last fetch 30 s ago, the cached object is
            // returned without a network call.
            long elapsed = now - this.mLastFetchTime;
            if (elapsed < sync.expireMillis) {
                return cached;
            }
        }
        this.mLastFetchTime = now;
        JSONObject params = new JSONObject();
        String idKey = ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "");
        // Errors while building params are only logged; the request still goes out with whatever
        // fields were added.
        try {
            params.put(idKey, builder.getId());
            params.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            params.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), now);
            CryptoHelper.appendParams(settings, params);
        } catch (Throwable e) {
            settings.logger.logAtLevelThrowable(2, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), e, new Object[0]);
        }
        String url = settings.messageHandler.appendParamsToUrl(builder.getHeader(), context.iXyml2()
                .getConfigUrl(), true, Level.L1);
        ReportClient client = settings.lifecycleHandler;
        // The URL returned here is both the one logged and the one requested.
        String safeUrl = ReportClient.filterQueryParams(url, CryptoHelper.filterKeys);
        client.netContext.logger.logAtDebugLevel(11, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new Object[]{safeUrl, params});
        HashMap<String, String> headers = client.buildCommonParams();
        JSONObject result = null;
        String response;
        try {
            response = client.fetchDecoded(params, safeUrl, headers, timeoutMs);
        } catch (Throwable e) {
            client.netContext.logger.logAtLevelThrowable(11, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), e, new Object[0]);
            // Only k3 reaches the caller; every other request failure yields null.
            if (e instanceof k3) {
                throw (k3) e;
            }
            return null;
        }
        client.netContext.logger.logAtDebugLevel(11, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new Object[]{response});
        JSONObject json = client.parseJson(response);
        boolean success = false;
        // The response counts only when a top-level field equals a fixed string; the config is
        // then a nested object. Otherwise result stays null and the cache is untouched.
        if (json != null && ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(
                json.optString(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), ""))) {
            success = true;
        }
        if (success) {
            result = json.optJSONObject(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        if (result != null) {
            this.mCachedConfig = result;
            // The change check compares the new config with sync.getExtras(), not with the
            // previous mCachedConfig.
            boolean hasChanges = !ViewInfoHelper.jsonEquals(sync.getExtras(), result);
            settings.logger.logAtDebugLevel(2, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    new Object[]{hasChanges});
            // The builder is updated before listeners are told; the dispatcher may be null, in
            // which case no one is notified.
            builder.updateConfig(result);
            ListenerBroadcaster dispatcher = settings.getListenerList();
            if (dispatcher != null) {
                dispatcher.onHeaderResult(hasChanges, result);
            }
        }
        return result;
    }
}
