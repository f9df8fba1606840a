package com.meltezo.adsdkgroup.hit;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.event2.EventTracker;

/**
 * 一次打点：事件名加若干属性，经 {@link EventTracker} 上报。
 */
public class HitProperty {
    private final String event;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    private HitProperty(String event) {
        this.event = event;
    }

    public static HitProperty hit(String event) {
        return new HitProperty(event);
    }

    public HitProperty put(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    private EventTracker toTracker() {
        EventTracker tracker = EventTracker.create(event);
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            tracker.putObject(e.getKey(), e.getValue());
        }
        return tracker;
    }

    /** 异步上报。 */
    public void send() {
        toTracker().sendAsync();
    }

    /** 立即上报，flush 为真时立刻发出。 */
    public void send(boolean flush, Context context) {
        toTracker().send(flush);
    }
}
