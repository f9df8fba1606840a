// Stand-in for the event log SDK's aggregated metric: a key's count, times, extras and details.
package com.bytedance.applog.aggregation;

import org.json.JSONArray;
import org.json.JSONObject;

public class AggregationRecord {
    public final String key;
    public final String type;
    public final int count;
    public final long timestamp;
    public final JSONObject extras;
    public final String source;
    public int flags;
    public double weight;
    public long updated;
    public JSONArray tags = new JSONArray();

    public AggregationRecord(String key, String type, int count, long timestamp, JSONObject extras, String source) {
        this.key = key;
        this.type = type;
        this.count = count;
        this.timestamp = timestamp;
        this.extras = extras;
        this.source = source;
    }

    public void setDetails(int flags, double weight, long updated, JSONArray tags) {
        this.flags = flags;
        this.weight = weight;
        this.updated = updated;
        this.tags = tags != null ? tags : new JSONArray();
    }
}
