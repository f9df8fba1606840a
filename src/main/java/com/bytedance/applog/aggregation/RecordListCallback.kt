/*
 * Receives a list of aggregation records; both the list and its elements may be null.
 */
package com.bytedance.applog.aggregation

interface RecordListCallback {
    fun onListResult(records: List<AggregationRecord?>?)
}
