/*
 * Records the gaps between consecutive lap calls as a timeline of key and duration entries and
 * returns it encoded. Each record method has the same body: it measures the milliseconds since the
 * previous lap, or since construction for the first call, resets the mark, and appends an entry
 * keyed by UxhSlYxRhr_2.UxhSlYxRhr. Calls return this, so they chain, and the report keeps the
 * entries in call order.
 */
package com.ixtavio.mobad.model.track;

import ZN6hfv.UxhSlYxRhr_2;

import android.os.SystemClock;

import com.ixtavio.cmn.device.Encoder;

public class ElapsedTimer extends UrlParams {

    private TimelineBuilder timeline = new TimelineBuilder();
    /**
     * Set at construction from elapsedRealtime, which is monotonic, so wall-clock changes do not
     * distort durations. For example, a timer built at 1000 ms with laps at 1250 and 1600 records
     * 250 and then 350.
     */
    private long lastElapsed = SystemClock.elapsedRealtime();

    public ElapsedTimer recordFirstLap() {
        long nowElapsed = SystemClock.elapsedRealtime();
        long duration = nowElapsed - lastElapsed;
        lastElapsed = nowElapsed;
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(duration));
        return this;
    }

    public ElapsedTimer recordSecondLap(){
        long nowElapsed = SystemClock.elapsedRealtime();
        long duration = nowElapsed - lastElapsed;
        lastElapsed = nowElapsed;
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(duration));
        return this;
    }

    public ElapsedTimer recordThirdLap(){
        long nowElapsed = SystemClock.elapsedRealtime();
        long duration = nowElapsed - lastElapsed;
        lastElapsed = nowElapsed;
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(duration));
        return this;
    }

    public ElapsedTimer recordFourthLap(){
        long nowElapsed = SystemClock.elapsedRealtime();
        long duration = nowElapsed - lastElapsed;
        lastElapsed = nowElapsed;
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(duration));
        return this;
    }

    public ElapsedTimer recordFifthLap(){
        long nowElapsed = SystemClock.elapsedRealtime();
        long duration = nowElapsed - lastElapsed;
        lastElapsed = nowElapsed;
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(duration));
        return this;
    }

    /**
     * Encodes everything recorded so far without clearing it, so laps recorded after a report
     * still appear in the next report.
     */
    public String getReport() {
        return Encoder.encode(timeline.build());
    }
}
