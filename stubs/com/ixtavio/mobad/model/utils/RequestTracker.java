// Stand-in for the MobAd SDK's request limits per ad slot: a slot may be requested again once its interval (set from
// a response, or by a limit) has passed since its last request.
package com.ixtavio.mobad.model.utils;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestTracker {

    public static final RequestTracker SHARED = new RequestTracker();

    private final Map<String, Integer> intervals = new ConcurrentHashMap<>();
    private final Map<String, Long> lastRequests = new ConcurrentHashMap<>();

    public void setInterval(String posId, int intervalMs) {
        if (posId != null) {
            intervals.put(posId, intervalMs);
        }
    }

    /** Holds the slot back for `intervalMs` from now. */
    public void limit(String posId, boolean keepInterval, int intervalMs) {
        if (posId == null) {
            return;
        }
        recordRequest(posId);
        if (!keepInterval) {
            setInterval(posId, intervalMs);
        }
    }

    public void recordRequest(String posId) {
        if (posId != null) {
            lastRequests.put(posId, SystemClock.elapsedRealtime());
        }
    }

    public boolean canRequest(String posId) {
        if (posId == null) {
            return true;
        }
        Integer interval = intervals.get(posId);
        Long last = lastRequests.get(posId);
        return interval == null || last == null || SystemClock.elapsedRealtime() - last >= interval;
    }
}
