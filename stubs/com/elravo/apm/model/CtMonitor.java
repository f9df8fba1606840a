// Stand-in for the Noah SDK's cost-time monitor: times the stages started and ended on it and logs each cost.
package com.elravo.apm.model;

import android.os.SystemClock;

import com.elravo.logger.util.RunLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CtMonitor {
    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    public void start(CtType type) {
        starts.put(type.type, SystemClock.uptimeMillis());
    }

    public void start(CtType type, String key, Map<String, ?> extras) {
        starts.put(type.type + "/" + key, SystemClock.uptimeMillis());
    }

    public void end(String type) {
        finish(type, null);
    }

    public void end(String type, Map<String, ?> extras) {
        finish(type, extras);
    }

    /** Ends the trace that start(kind, key, ...) began under this name. */
    public void endAsChild(String type, String key, Map<String, ?> extras) {
        finish(type + "/" + key, extras);
    }

    private void finish(String name, Map<String, ?> extras) {
        Long start = starts.remove(name);
        if (start == null) {
            return;
        }
        long cost = SystemClock.uptimeMillis() - start;
        RunLog.d("CtMonitor", name, cost, extras);
    }
}
