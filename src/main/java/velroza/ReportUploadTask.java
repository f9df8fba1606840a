/*
 * Sends a status request to the tracker's status URL and merges the response into local tracker
 * state, as a task driven by RetryScheduler2. trySend copies the tracker header into a new request
 * and hands it to sendEvent. sendEvent adds an id, an optional ad-switch flag and extra settings
 * params, then calls post. On a response it passes five response fields to applyResponse and, only
 * if that reports a change, refreshes the context and sends a result payload. The other overrides
 * supply the base delay, backoff steps and tag.
 */
package velroza;

import androidx.annotation.NonNull;

import com.bytedance.applog.Level;
import com.bytedance.bdtracker.cUR4ir_2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploadTask extends RetryScheduler2 {
    /**
     * getBackoffSteps picks one of these by state mode 0, 1 or 2.
     */
    public static final long[] STEPS_MODE_0 = {};
    public static final long[] STEPS_MODE_1 = {};
    public static final long[] STEPS_MODE_2 = {};

    public ReportUploadTask(cUR4ir_2 trackerContext) {
        // The starting value comes from a long in local state, 0 when the key is absent.
        super(trackerContext, trackerContext.iXyml2.localState.optLong(StringTable.StringLookup.lookup("", ""), 0L));
    }

    @Override
    public boolean canSend() {
        // No precondition: sending is always allowed.
        return true;
    }

    /**
     * Synchronized, so two sends on this task cannot interleave their request building and state
     * merge.
     */
    public synchronized boolean sendEvent(@NonNull JSONObject jSONObject) throws JSONException {
        this.trackerContext.giN63zcdf.logger.logAtDebugLevel(1, StringTable.StringLookup.lookup("", ""), new Object[0]);
        // Both strings are read before the request is changed and are reused in applyResponse and
        // the result payload.
        String optString = jSONObject.optString(StringTable.StringLookup.lookup("", ""));
        String optString2 = jSONObject.optString(StringTable.StringLookup.lookup("", ""));
        cUR4ir_2 trackerContext = this.trackerContext;
        JsonUtils jsonUtils = trackerContext.iXyml2;
        SyncManager syncManager = trackerContext.MyqMR1zK54;
        // Settings are refreshed first so the extra params read next are current.
        syncManager.settings.refresh();
        Map<String, Object> extraParams = syncManager.settings.getExtraParams();
        // A new id is generated for each call and overwrites any id already in the request.
        String generatedId = IdGenerator.generator.get();
        jSONObject.put(StringTable.StringLookup.lookup("", ""), generatedId);
        // The ad-switch flag is added only when a sync is needed; if reading it throws, the error
        // is logged and the request goes out without it.
        if (syncManager.isSyncNeeded()) {
            try {
                boolean z = AdSwitch.instance.get(this.settings.application).enabled;
                this.trackerContext.giN63zcdf.logger.logAtDebugLevel(1, StringTable.StringLookup.lookup("", ""), z);
                jSONObject.put(StringTable.StringLookup.lookup("", ""), z);
            } catch (Throwable th) {
                this.trackerContext.giN63zcdf.logger.logAtLevelThrowable(1, StringTable.StringLookup.lookup("", ""), th, new Object[0]);
            }
        }
        // Entries with null values are skipped; an existing key in the request is replaced by the
        // extra param's value.
        if (extraParams != null) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                if (entry.getValue() != null) {
                    jSONObject.put(entry.getKey(), entry.getValue());
                }
            }
        }
        JSONObject post = post(jSONObject);
        // A null result means post failed or threw; that case is logged below and returns false.
        if (post != null) {
            String optString3 = post.optString(StringTable.StringLookup.lookup("", ""), "");
            String optString4 = post.optString(StringTable.StringLookup.lookup("", ""), "");
            String optString5 = post.optString(StringTable.StringLookup.lookup("", ""), "");
            String optString6 = post.optString(StringTable.StringLookup.lookup("", ""), "");
            String optString7 = post.optString(StringTable.StringLookup.lookup("", ""), "");
            // The fifth response field is forwarded with the request field only when it is
            // non-empty.
            if (ViewInfoHelper.isNotEmpty(optString5)) {
                this.trackerContext.Uh9WPKg6().MyqMR1zK54(optString, optString5);
            }
            // True only when the response changed stored state; nothing below runs otherwise.
            boolean changed = jsonUtils.applyResponse(post, optString, optString3, optString4, optString5, optString6, optString7);
            if (changed) {
                this.trackerContext.u0jMgr(this.trackerContext.h0QYP);
                // The context call runs only when at least one state callback is registered.
                if (!StateNotifier.callbacks.isEmpty()) {
                    this.trackerContext.UxhSlYxRhr();
                }
                // The result payload is built lazily; each failed put stops filling it.
                Log2.Tracker.sendWithCallback(StringTable.StringLookup.lookup("", ""), new Log2.Tasks.Callable2() {
                    @Override
                    public Object call() {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put(StringTable.StringLookup.lookup("", ""), ReportUploadTask.this.settings.appId);
                        } catch (Throwable unused) {
                            return jSONObject;
                        }
                        try {
                            jSONObject.put(StringTable.StringLookup.lookup("", ""), optString3);
                        } catch (Throwable unused2) {
                            return jSONObject;
                        }
                        try {
                            jSONObject.put(StringTable.StringLookup.lookup("", ""), optString4);
                        } catch (Throwable unused3) {
                            return jSONObject;
                        }
                        try {
                            jSONObject.put(StringTable.StringLookup.lookup("", ""), optString5);
                        } catch (Throwable unused4) {
                            return jSONObject;
                        }
                        try {
                            jSONObject.put(StringTable.StringLookup.lookup("", ""), optString6);
                        } catch (Throwable unused5) {
                            return jSONObject;
                        }
                        try {
                            jSONObject.put(StringTable.StringLookup.lookup("", ""), optString);
                        } catch (Throwable unused7) {
                            return jSONObject;
                        }
                        try {
                            // A failure on this last put is swallowed; the payload built so far is
                            // still returned.
                            jSONObject.put(StringTable.StringLookup.lookup("", ""), optString2);
                        } catch (Throwable unused8) {
                        }
                        return jSONObject;
                    }
                });
            }
            return changed;
        }
        this.trackerContext.giN63zcdf.logger.logAtDebugLevel(1, StringTable.StringLookup.lookup("", ""), new Object[0]);
        return false;
    }

    /**
     * Returns the parsed response, or null on any throwable.
     */
    public JSONObject post(@NonNull JSONObject jSONObject) {
        trackerContext.giN63zcdf.logger.logAtDebugLevel(1, StringTable.StringLookup.lookup("", ""), new Object[0]);
        try {
            // When this request field is a String, it is removed and replaced by a JSONObject from
            // the header under another key; if the header is missing or that value is not a
            // JSONObject, the field is simply dropped.
            if (jSONObject.opt(StringTable.StringLookup.lookup("", "")) instanceof String) {
                jSONObject.remove(StringTable.StringLookup.lookup("", ""));
                JsonUtils jsonUtils = trackerContext.iXyml2;
                if (!(jsonUtils == null || jsonUtils.getHeader() == null)) {
                    Object opt = trackerContext.iXyml2.getHeader().opt(StringTable.StringLookup.lookup("", ""));
                    if (opt instanceof JSONObject) {
                        jSONObject.put(StringTable.StringLookup.lookup("", ""), opt);
                    }
                }
            }
            JSONObject body = ReportClient.wrapWithTimestamp(jSONObject);
            // The URL parameters come from the request object itself, while the body sent is the
            // timestamp-wrapped copy.
            String url = settings.messageHandler.appendParamsToUrl(jSONObject, trackerContext.iXyml2().getStatusUrl(), true, Level.L1);
            return settings.lifecycleHandler.post(url, body);
        } catch (Throwable th) {
            trackerContext.giN63zcdf.logger.logAtLevelThrowable(1, StringTable.StringLookup.lookup("", ""), th, new Object[0]);
            return null;
        }
    }

    @Override
    public boolean trySend() throws JSONException {
        // The request starts as a copy of the header fields, so each retry sends fresh header
        // data.
        JSONObject jSONObject = new JSONObject();
        ViewInfoHelper.mergeJson(jSONObject, this.trackerContext.iXyml2.getHeader());
        return sendEvent(jSONObject);
    }

    @Override
    public long getBaseDelay() {
        // 6 hours (21,600,000 ms) when the flag is set, otherwise 12 hours (43,200,000 ms).
        if (this.trackerContext.K4gIpDvq.MyqMR1zK54) {
            return 1000 * 6 * 60 * 60;
        }
        return 1000 * 12 * 60 * 60;
    }

    @Override
    public long[] getBackoffSteps() {
        JsonUtils jsonUtils = this.trackerContext.iXyml2;
        // Mode 0 maps to STEPS_MODE_0, 1 to STEPS_MODE_1, 2 to STEPS_MODE_2.
        int mode = jsonUtils.getState();
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    return STEPS_MODE_2;
                }
                // Unknown modes are logged and fall back to the mode 1 steps.
                this.trackerContext.giN63zcdf.logger.warn(1, StringTable.StringLookup.lookup("", ""), new Object[0]);
            }
            return STEPS_MODE_1;
        }
        return STEPS_MODE_0;
    }

    @Override
    public String getTag() {
        return StringTable.StringLookup.lookup("", "");
    }

    /**
     * Posts the timestamp-wrapped request to the log URL with postEncoded and no added URL params;
     * any throwable is logged and yields null.
     */
    public JSONObject encodeBody(@NonNull JSONObject jSONObject) {
        try {
            JSONObject body = ReportClient.wrapWithTimestamp(jSONObject);
            String url = trackerContext.iXyml2().getLogUrl();
            return settings.lifecycleHandler.postEncoded(url, body);
        } catch (Throwable th) {
            trackerContext.giN63zcdf.logger.logAtLevelThrowable(1, StringTable.StringLookup.lookup("", ""), th, new Object[0]);
            return null;
        }
    }
}
