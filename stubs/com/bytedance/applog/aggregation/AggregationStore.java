// Stand-in for the event log SDK's metric aggregation store: records under keys.
package com.bytedance.applog.aggregation;

import java.util.List;

public interface AggregationStore {
    void insert(String key, AggregationRecord record);

    void update(String key, AggregationRecord record);

    AggregationRecord get(String key);

    List<AggregationRecord> getAll();

    void clear();
}
