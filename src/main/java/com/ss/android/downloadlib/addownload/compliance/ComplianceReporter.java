/*
 * Posts a JSON description of a download to a remote endpoint and turns the reply into onSuccess
 * with a permission URL, or onFailure, on the listener. report builds the key and payload inside a
 * TaskExecutor task, and sendRequest posts them. Network errors go to retryRequest, and replies go
 * to handleResponse. retryCount belongs to the singleton, so every report in flight shares it.
 * Failures are recorded through reportEvent with codes 401 to 405.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.NetResponseCallback;
import com.ss.android.downloadlib.DownloadEventRecorder;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.log.ErrorLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ComplianceReporter {
    /**
     * Reset to 0 on any non-empty reply and after retries are exhausted, but not on an empty
     * reply.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    private ComplianceReporter() {
    }

    private String buildKey() {
        StringBuilder builder = new StringBuilder();
        String encoded;
        String lookupKey;
        // Picks one of two lookups by the current count. Retries reuse the key built here, so the
        // second branch applies only to a report started while three or more retries are already
        // counted.
        if (retryCount.get() < 3) {
            encoded = "";
            lookupKey = "";
        } else {
            encoded = "";
            lookupKey = "";
        }
        builder.append(StringLookup.lookup(encoded, lookupKey));
        builder.append(StringLookup.lookup("", ""));
        return builder.toString();
    }

    private void sendRequest(@NonNull DownloadBundle bundle, String key, byte[] payload, DeepLinkListener listener) {
        // Both the first attempt and every retry send the same key and payload; onError feeds
        // straight back into retryRequest.
        DownloadComponents.getNetRequest().post(key, payload, StringLookup.lookup("", ""), 0, new NetResponseCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(bundle, response, listener);
            }

            @Override
            public void onError(Throwable throwable) {
                retryRequest(bundle, key, payload, listener);
            }
        });
    }

    public static ComplianceReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void report(DownloadBundle bundle, DeepLinkListener listener) {
        // With no network implementation, nothing is sent: the error is logged, code 401 is
        // reported, and the listener is never called.
        if (DownloadComponents.getNetRequest() == null) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
            reportEvent(401, bundle);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Always uses the checked payload with policy 4, so buildPayload's else branch is
                // not reached from here.
                sendRequest(bundle, buildKey(), buildPayload(bundle, true, 4), listener);
            }
        });
    }

    // Retries up to six times, then reports the failure and resets the counter.
    private void retryRequest(DownloadBundle bundle, String key, byte[] payload, DeepLinkListener listener) {
        // The check precedes the increment, so counts 0 to 5 each trigger one more post. That
        // makes the first attempt plus six retries, seven posts in all, before code 402.
        if (retryCount.get() < 6) {
            retryCount.incrementAndGet();
            sendRequest(bundle, key, payload, listener);
        } else {
            logError(StringLookup.lookup("", ""));
            retryCount.set(0);
            reportEvent(402, bundle);
        }
    }

    private void logError(String message) {
        // Posted to the recorder's handler, so logError returns at once and the type-6 dispatch
        // runs later on that handler.
        DownloadEventRecorder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadComponents.getEventDispatcher().dispatch(6, DownloadComponents.getContext(), null, message, null, 0);
            }
        });
    }

    private byte[] buildPayload(DownloadBundle bundle, boolean isChecked, int policy) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.lookup("", ""), bundle.getBundleId());
            json.put(StringLookup.lookup("", ""), bundle.getModelId());
            json.put(StringLookup.lookup("", ""), 50);
            if (isChecked) {
                json.put(StringLookup.lookup("", ""), DownloadComponents.getContext().getPackageName());
                json.put(StringLookup.lookup("", ""), DownloadComponents.getAppInfo().appId);
                // With policy 4 from report, this field is always added; a zero or negative policy
                // omits it.
                if (policy > 0) {
                    json.put(StringLookup.lookup("", ""), policy);
                }
            } else {
                ErrorLogger errorLogger;
                json.put(StringLookup.lookup("", ""), String.valueOf(bundle.getDownloadId()));
                // An empty web URL is logged but still written to the payload; a missing deep link
                // is logged and writes no URL field.
                if (bundle.getDownloadModel().getDeepLink() != null) {
                    if (TextUtils.isEmpty(bundle.getDownloadModel().getDeepLink().getWebUrl())) {
                        errorLogger = ErrorLogger.getInstance();
                        errorLogger.logError(StringLookup.lookup("", ""));
                    }
                    json.put(StringLookup.lookup("", ""), bundle.getDownloadModel().getDeepLink().getWebUrl());
                } else {
                    errorLogger = ErrorLogger.getInstance();
                    errorLogger.logError(StringLookup.lookup("", ""));
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the fields written so far are still serialized and
            // returned.
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
        }
        // getBytes() uses the platform default charset.
        return json.toString().getBytes();
    }

    private void handleResponse(@NonNull DownloadBundle bundle, String payload, DeepLinkListener listener) {
        ErrorLogger errorLogger;
        try {
            // An empty body is a failure that leaves retryCount unchanged.
            if (TextUtils.isEmpty(payload)) {
                errorLogger = ErrorLogger.getInstance();
                errorLogger.logError(StringLookup.lookup("", ""));
                reportEvent(404, bundle);
                listener.onFailure();
                return;
            }
            retryCount.set(0);
            ComplianceConfig config = ComplianceConfig.parse(payload);
            // State 0 with a non-empty permission URL is the only success. State 0 without a URL
            // reports 405, and any other state reports 403.
            if (config.getState() == 0) {
                if (TextUtils.isEmpty(config.getPermissionUrl())) {
                    reportEvent(405, bundle);
                    listener.onFailure();
                    return;
                }
                listener.onSuccess(config.getPermissionUrl());
                return;
            }
            reportEvent(403, bundle);
            listener.onFailure();
        } catch (Exception e) {
            errorLogger = ErrorLogger.getInstance();
            // A parse failure is only logged, so the listener receives neither onSuccess nor
            // onFailure.
            errorLogger.logException(e, StringLookup.lookup("", ""));
        }
    }

    public void reportEvent(int category, DownloadBundle bundle) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(StringLookup.lookup("", ""), category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), json, bundle);
    }

    public void reportEventWithExtra(int code, DownloadBundle bundle, JSONObject extra) {
        try {
            // putOpt modifies the caller's JSONObject in place, so the caller sees the added field
            // afterwards.
            extra.putOpt(StringLookup.lookup("", ""), code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, bundle);
    }

    /**
     * The holder defers creating the singleton until getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static ComplianceReporter INSTANCE = new ComplianceReporter();
    }
}
