// Stand-in for the Alicloud stats tracker (vendor stats service not rebuilt): keeps hits locally, no network.
package com.alibaba.sdk.android.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlicloudTracker {

    private final Map<String, String> globalProperties = new ConcurrentHashMap<>();
    private volatile int hitCount;

    public void sendCustomHit(String event, Map<String, String> params) {
        hitCount++;
    }

    public void setGlobalProperty(String key, String value) {
        if (key != null && value != null) {
            globalProperties.put(key, value);
        }
    }
}
