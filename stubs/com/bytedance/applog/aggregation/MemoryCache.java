// Stand-in for the event log SDK's in-memory record cache: the records read or written, by key.
package com.bytedance.applog.aggregation;

import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {
    private final ConcurrentHashMap<String, AggregationRecord> records = new ConcurrentHashMap<>();

    public void insert(String key, AggregationRecord record) {
        records.put(key, record);
    }

    public void update(String key, AggregationRecord record) {
        records.put(key, record);
    }

    public AggregationRecord get(String key) {
        return records.get(key);
    }

    public void clear() {
        records.clear();
    }
}
