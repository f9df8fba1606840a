// Stand-in for the Kuaishou ad SDK's rewarded-ad load monitor: the steps go to the log.
package com.kwad.components.ad.reward.monitor;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class RewardMonitor {
    private static final String TAG = "KsRewardMonitor";

    public static void reportLoadStart(boolean reward, long posId) {
        Log.d(TAG, "load start " + posId);
    }

    public static void reportRequestStart(boolean reward, long posId) {
        Log.d(TAG, "request start " + posId);
    }

    public static void reportRequestSuccess(boolean reward, long posId) {
        Log.d(TAG, "request success " + posId);
    }

    public static void reportDataLoaded(boolean reward, AdTemplate adTemplate, int count, long startTime) {
        Log.d(TAG, "data loaded " + count);
    }

    public static void reportCacheStart(boolean reward, AdTemplate adTemplate) {
        Log.d(TAG, "cache start");
    }

    public static void reportLoadFinished(boolean reward, AdTemplate adTemplate, int count, long startTime) {
        Log.d(TAG, "load finished " + count);
    }

    public static void reportLoadError(boolean reward, int code, String msg, long posId) {
        Log.d(TAG, "load error " + code + " " + msg + " " + posId);
    }
}
