// Stand-in for the SensorsData analytics SDK entry: started with options, it keeps tracked events in memory (no network).
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {
    private static SensorsDataAPI instance;

    private final SAConfigOptions options;
    private final List<String> pending = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        if (instance == null) {
            instance = new SensorsDataAPI(options);
        }
    }

    /** The started instance, or null before startWithConfigOptions. */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("properties", properties == null ? new JSONObject() : properties);
        } catch (org.json.JSONException ignored) {
            // names and objects only
        }
        pending.add(event.toString());
    }

    public synchronized void flush() {
        sent.addAll(pending);
        pending.clear();
    }

    public SAConfigOptions getOptions() {
        return options;
    }
}
