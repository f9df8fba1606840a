/*
 * Tracks the time between visibility callbacks, along with a visible flag that can only turn from
 * true to false. Each of onShown, onHidden and onVisibilityChanged adds the time since the
 * previous callback, or since construction, to both visibleDuration and the timeline, whatever
 * visible value is passed; only the flag reacts to that value. getReport returns the encoded
 * timeline.
 */
package com.ixtavio.mobad.model.track;

import ZN6hfv.UxhSlYxRhr_2;

import android.os.SystemClock;

import com.ixtavio.cmn.device.Encoder;

public class VisibilityTimer extends UrlParams {
    /**
     * Starts true, so a timer that has received no callbacks reports visible.
     */
    private boolean visible = true;
    private final TimelineBuilder timeline = new TimelineBuilder();
    private long lastElapsed = SystemClock.elapsedRealtime();

    /**
     * Sum of every interval since construction, including intervals closed by a hidden callback.
     * For example, callbacks at 200 ms and 500 ms after creation give 500.
     */
    private long visibleDuration = 0;

    private void updateVisible(boolean visible) {
        // Once any step reports not visible, the flag stays false
        if (!visible) {
            this.visible = false;
        }
    }

    public void onVisibilityChanged(boolean visible) {
        updateVisible(visible);
        long nowElapsed = SystemClock.elapsedRealtime();
        long duration = nowElapsed - lastElapsed;
        lastElapsed = nowElapsed;
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(duration));
        // The interval is added even when visible is false, so this total is the time up to the
        // last callback rather than only the time spent visible.
        visibleDuration += duration;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getVisibleDuration() {
        return visibleDuration;
    }

    public void onShown(boolean visible) {
        updateVisible(visible);
        long nowElapsed = SystemClock.elapsedRealtime();
        long duration = nowElapsed - lastElapsed;
        lastElapsed = nowElapsed;
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(duration));
        visibleDuration += duration;
    }

    public String getReport() {
        return Encoder.encode(timeline.build());
    }

    public void onHidden(boolean visible) {
        updateVisible(visible);
        long nowElapsed = SystemClock.elapsedRealtime();
        long duration = nowElapsed - lastElapsed;
        lastElapsed = nowElapsed;
        timeline.appendEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(duration));
        visibleDuration += duration;
    }
}
