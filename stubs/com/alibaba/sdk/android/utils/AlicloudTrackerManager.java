// Stand-in for the Alicloud tracker manager (vendor stats service not rebuilt).
package com.alibaba.sdk.android.utils;

import android.app.Application;

import com.alibaba.sdk.android.utils.crashdefend.SDKMessageCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlicloudTrackerManager {

    private static volatile AlicloudTrackerManager instance;
    private final Map<String, AlicloudTracker> trackers = new ConcurrentHashMap<>();

    public static synchronized AlicloudTrackerManager getInstance(Application application) {
        if (instance == null) {
            instance = new AlicloudTrackerManager();
        }
        return instance;
    }

    public AlicloudTracker getTracker(String sdkId, String sdkVersion) {
        String key = sdkId + "/" + sdkVersion;
        AlicloudTracker tracker = trackers.get(key);
        if (tracker == null) {
            tracker = new AlicloudTracker();
            trackers.put(key, tracker);
        }
        return tracker;
    }

    /** No crash defence here: nothing registers. */
    public boolean registerCrashDefend(String sdkId, String sdkVersion, int limit, int period, SDKMessageCallback callback) {
        return false;
    }
}
