/*
 * Creates a random request id, saves it with the current time, and returns it at once while a
 * background executor calls a content provider with that id. The provider's JSON reply may carry
 * new refresh and validity intervals, which go to PrefStore for later calls to
 * CachedTokenProvider.resolveToken. Every failure during the query is caught and logged, so the
 * saved id stays in place whatever the provider returns.
 */
package com.vivo.ad.identity;

import app.strings.StringLookup;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderRequester {
    /**
     * Created on the first request; when reached through the synchronized resolveToken, only one
     * caller can create it at a time.
     */
    private static ExecutorService executor = null;

    // 通过ContentProvider查询，返回的JSON中的间隔值写入PrefStore
    private static void queryProvider(Context context, String requestId, PrefStore store) {
        boolean success = false;
        try {
            Uri uri = Uri.parse(StringLookup.lookup("", ""));
            Bundle input = new Bundle();
            input.putString(StringLookup.lookup("", ""), requestId);
            Bundle result = context.getContentResolver()
                    .call(uri,
                            StringLookup.lookup("", ""),
                            null,
                            input);
            if (result != null) {
                String content = result.getString(StringLookup.lookup("", ""));
                DebugLog.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + content);
                if (!TextUtils.isEmpty(content)) {
                    // Success here means only that non-empty content came back; a JSON parse error
                    // after this point is logged but does not also produce the failure log below.
                    success = true;

                    try {
                        JSONObject json = new JSONObject(content);
                        int intValue = json.optInt(StringLookup.lookup("", ""));
                        String textValue = json.optString(StringLookup.lookup("", ""));
                        // Missing fields read as -1, and saveIntervals then leaves that interval
                        // unchanged.
                        long updateInterval = json.optLong(StringLookup.lookup("", ""), -1);
                        long validityInterval = json.optLong(StringLookup.lookup("", ""), -1);

                        store.saveIntervals(updateInterval, validityInterval);

                        DebugLog.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + intValue
                                + StringLookup.lookup("", "") + textValue
                                + StringLookup.lookup("", "") + updateInterval
                                + StringLookup.lookup("", "") + validityInterval);
                    } catch (JSONException e) {
                        DebugLog.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                    }

                }
            }
        } catch (Exception e) {
            // Catches failures from the provider call itself, so none of them reaches the executor
            // thread.
            DebugLog.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        if (!success) {
            DebugLog.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    static String startRequest(final Context context, final PrefStore store,
                               long now) {
        // Math.abs keeps the id non-negative for every int except Integer.MIN_VALUE, whose
        // absolute value is itself, which gives an id with a leading minus sign.
        final String requestId = Integer.toString(Math.abs(
                new Random().nextInt()));
        // The id is stored before the query is submitted, so it and its timestamp are already
        // cached when the background work starts.
        store.saveIdAndTimestamp(requestId, now);
        if (executor == null) {
            // Zero core threads, one maximum thread and an unbounded queue: a single thread
            // handles queued queries in order and ends after 3 idle seconds.
            executor = new ThreadPoolExecutor(
                    0,
                    1,
                    3,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                queryProvider(context, requestId, store);
            }
        });
        return requestId;
    }
}
