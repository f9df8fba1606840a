/*
 * Accumulates key and value entries into one string in append order. Each entry is written as the
 * key, a fixed string, the value and another fixed string, and the int and String overloads write
 * the same shape. build returns the text so far without clearing it, so repeated builds keep
 * growing.
 */
package com.ixtavio.mobad.model.track;

import ZN6hfv.UxhSlYxRhr_2;

public class TimelineBuilder {

    private StringBuilder builder;

    public TimelineBuilder() {
        builder = new StringBuilder();
    }

    public TimelineBuilder appendEntry(String key, int value) {
        builder.append(key);
        builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        builder.append(value);
        builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return this;
    }

    public TimelineBuilder appendEntry(String key, String value) {
        builder.append(key);
        builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        builder.append(value);
        builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return this;
    }

    public String build() {
        String stepTimeline = builder.toString();
        return stepTimeline;
    }
}
