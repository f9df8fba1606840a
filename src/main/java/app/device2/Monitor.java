/*
 * Abstract sink for events and spans, reached through one process-wide instance set by
 * setInstance. dispatch routes two numbered actions to shouldReport and onEvent. Span records a
 * start time and forwards start and end notices to whatever instance is installed at that moment.
 */
package app.device2;

import app.strings.StringLookup;

import org.json.JSONObject;

public abstract class Monitor extends MaterialHelper.ActionBase {
    private static Monitor instance;

    public static synchronized void setInstance(Monitor monitor) {
        instance = monitor;
    }

    public static synchronized Monitor getInstance() {
        return instance;
    }

    @Override
    public Object dispatch(int action, int schemeMark, long msgTypeCode, String eventId, Object payload) throws Throwable {
        // Returns a looked-up string only when the subclass accepts the event id, and null
        // otherwise.
        if (action == 0x20001) {
            if (eventId == null || !shouldReport(eventId)) {
                return null;
            }
            return (String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[]{6, 28});
        }
        if (action == 0x20002) {
            // The payload must be a String array whose first three elements hold JSON object text;
            // parse errors propagate to the caller.
            String[] data = (String[]) payload;
            if (eventId == null || data == null || data.length == 0) {
                return null;
            }
            onEvent(eventId, new JSONObject(data[0]), new JSONObject(data[1]), new JSONObject(data[2]));
            return null;
        }
        return null;
    }

    public abstract boolean shouldReport(String eventId);
    public abstract void onEvent(String eventId, JSONObject header, JSONObject attrs, JSONObject attachment);
    public abstract void onSpanStart(long monotonicMs, long wallMs, String spanId, String parentSpanId, String name, int mechanism, JSONObject attrs);
    public abstract void onSpanEnd(long monotonicMs, long wallMs, String spanId, String parentSpanId, String name, int mechanism, JSONObject attrs);

    public static class Span {
        private String spanId;
        private String parentSpanId;
        private long startTime;

        /**
         * Clears the parent id and records the wall-clock start that both report calls use.
         */
        public void start(String spanId) {
            this.spanId = spanId;
            this.parentSpanId = null;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * Does nothing when no Monitor is installed. The first argument passed on is the
         * wall-clock milliseconds since start, so a span that was never started reports the full
         * current time.
         */
        public void reportStart(String tag, int messageId) {
            Monitor m = Monitor.getInstance();
            if (m == null) {
                return;
            }
            long now = System.currentTimeMillis();
            long start = startTime;
            m.onSpanStart(now - start, start, spanId, parentSpanId, tag, messageId, null);
        }

        public void reportEnd(String tag, int messageId) {
            Monitor m = Monitor.getInstance();
            if (m == null) {
                return;
            }
            long now = System.currentTimeMillis();
            long start = startTime;
            m.onSpanEnd(now - start, start, spanId, parentSpanId, tag, messageId, null);
        }
    }
}
