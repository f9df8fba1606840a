/*
 * Monitor that discards everything. Because shouldReport always returns false, dispatch answers
 * null to every action 0x20001 request, and events, span starts and span ends are accepted and
 * dropped.
 */
package app.device2;

import org.json.JSONObject;

public final class NoOpMonitor extends Monitor {
    @Override
    public boolean shouldReport(String eventId) {
        return false;
    }

    @Override
    public void onEvent(String eventId, JSONObject header, JSONObject params, JSONObject extra) {
        // no-op
    }

    @Override
    public void onSpanStart(long monotonicMs, long wallMs, String spanId, String parentSpanId, String name, int mechanism, JSONObject attrs) {
        // no-op
    }

    @Override
    public void onSpanEnd(long monotonicMs, long wallMs, String spanId, String parentSpanId, String name, int mechanism, JSONObject attrs) {
        // no-op
    }
}
