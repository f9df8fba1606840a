// Stand-in for the Noah SDK's statistics event (vendor SDK not served): a category, an action and their parameters.
package com.elravo.sdk.common.model;

import androidx.annotation.NonNull;

import com.elravo.sdk.stats.StatsBatch;

import java.util.Map;

public class StatsEvent extends StatsParams {

    private final String category;
    private final String action;
    private final Object task;
    private boolean batched;

    public StatsEvent() {
        this(null, null, null);
    }

    public StatsEvent(String category, String action) {
        this(category, action, null);
    }

    /** The task is the SDK's ad task the event belongs to. */
    public StatsEvent(String category, String action, Object task) {
        this.category = category;
        this.action = action;
        this.task = task;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public Object getTask() {
        return task;
    }

    public void put(@NonNull String key, String value) {
        putNonBlank(key, value);
    }

    public void putParam(@NonNull String key, String value) {
        putNonBlank(key, value);
    }

    /** The callers' other names of a param. */
    public String getExtra(@NonNull String key) {
        return getParam(key);
    }

    public void putExtra(@NonNull String key, String value) {
        putParam(key, value);
    }

    public void putParams(Map<String, String> params) {
        if (params != null) {
            putAll(params);
        }
    }

    public boolean hasParam(@NonNull String key) {
        return containsParam(key);
    }

    @NonNull
    public Map<String, String> getParams() {
        return toMap();
    }

    public void setBatched(boolean batched) {
        this.batched = batched;
    }

    /** The batch hands itself over once it holds its events. */
    public void attachBatch(StatsBatch batch) {
        setStatsHandle(batch);
    }

    public boolean needsTransform() {
        return batched && statsHandle != null;
    }

    public StatsEvent transform() {
        return getStatsInfo();
    }
}
