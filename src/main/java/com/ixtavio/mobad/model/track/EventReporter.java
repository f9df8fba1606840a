/*
 * Collects integer codes for one slot and source into a timeline and sends them, with the time
 * elapsed since construction, through AdReporter. The record methods append entries in call order.
 * Either report overload encodes the timeline built so far and passes the elapsed milliseconds
 * along. The timeline is never cleared, so a second report repeats every entry from the first.
 */
package com.ixtavio.mobad.model.track;

import ZN6hfv.UxhSlYxRhr_2;

import android.os.SystemClock;

import com.ixtavio.cmn.device.Encoder;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.cmn.func.util.AdReporter;

public class EventReporter {

    private String slotId;
    private String sourceId;
    private long startTime;
    private TimelineBuilder timeline;

    public EventReporter(String slotId, String sourceId) {
        this.slotId = slotId;
        this.sourceId = sourceId;
        // Every report measures from this mark: created at 5000 ms and reported at 5800 ms gives
        // 800.
        this.startTime = SystemClock.elapsedRealtime();
        this.timeline = new TimelineBuilder();
    }

    public void recordStatus(int statusCode) {
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), statusCode);
    }

    public void recordError(int errorCode) {
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorCode);
    }

    public void recordStage(int stage) {
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), stage);
    }

    public void recordResult(int result) {
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
    }

    public void report(AdSession session, int code, String subCode, boolean success,
            String key2, String value2, String value3) {
        long ms = SystemClock.elapsedRealtime() - startTime;
        AdReporter.reportSessionEvent(session, slotId, sourceId, code, ms, success,
                Encoder.encode(timeline.build()), key2, value2, value3);
    }

    /**
     * Unlike the other overload, this one sends an event id and a status code through
     * reportSessionDetail, rather than a numeric code and sub-values through reportSessionEvent.
     */
    public void report(AdSession session, String eventId, boolean success,
            String key1, int statusCode, String key2, String value2) {
        long ms = SystemClock.elapsedRealtime() - startTime;
        AdReporter.reportSessionDetail(session, slotId, eventId, sourceId, ms, success,
                Encoder.encode(timeline.build()), key1, statusCode, key2, value2);
    }
}
