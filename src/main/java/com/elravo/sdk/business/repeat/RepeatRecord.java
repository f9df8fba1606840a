/*
 * Tracks the times at which ads sharing one content key were shown, plus the repeat config
 * captured when the record was made. RepeatManager adds timestamps and asks isExpired, which first
 * drops timestamps outside that config's window.
 */
package com.elravo.sdk.business.repeat;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RepeatRecord {

    private final String key;
    private final List<Long> timestamps = new ArrayList<>();
    @Nullable
    private final RepeatManager.RepeatConfig config;

    public RepeatRecord(String key, @Nullable RepeatManager.RepeatConfig config) {
        this.key = key;
        this.config = config;
        // A new record already counts one showing, stamped at construction.
        recordNow();
    }

    public void recordNow() {
        this.timestamps.add(System.currentTimeMillis());
    }

    public List<Long> getTimestamps() {
        return timestamps;
    }

    public String joinTimestamps() {
        String res = "";
        for (long timestamp: timestamps) {
            res += StringLookup.lookup("", "") + timestamp;
        }
        return res;
    }
    public Long getLastTimestamp() {
        // Returns -1 when there are no timestamps, otherwise the most recent entry.
        return timestamps.isEmpty() ? -1 : timestamps.get(timestamps.size() - 1);
    }
    public String getKey() {
        return key;
    }

    public void removeExpired() {
        // With a null config the window is -1 s, so its start is 1000 ms in the future and every
        // existing timestamp is dropped.
        long windowSeconds = config != null ? config.intervalSeconds : -1;
        long windowStart = System.currentTimeMillis() - windowSeconds * 1000;
        Iterator<Long> iterator = this.timestamps.iterator();
        while (iterator.hasNext()) {
            long t = iterator.next();
            if (t < windowStart) {
                iterator.remove();
            }
        }
    }

    /**
     * Has a side effect: it trims out-of-window timestamps before checking whether any remain.
     */
    public boolean isExpired() {
        removeExpired();
        return timestamps.isEmpty();
    }

}
