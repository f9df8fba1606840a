// Stand-in for the event log SDK's event summary handed to the app's event policy: the event's name, time and session.
package com.bytedance.applog.event;

import velroza.BaseEvent;

public class EventBasicData {
    private final BaseEvent event;

    public EventBasicData(BaseEvent event) {
        this.event = event;
    }
}
