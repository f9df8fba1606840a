// Stand-in for the tracker SDK's tracker context under the name the client uses; the client's pending events go in first.
package com.bytedance.bdtracker;

import velroza.AppLogClient;
import velroza.JsonUtils;
import velroza.PendingEvents;
import velroza.StoppableTask;
import velroza.SyncManager;

public class TrackerContext extends cUR4ir_2 {
    public final AppLogClient client;
    public volatile StoppableTask task;

    public TrackerContext(AppLogClient client, SyncManager syncManager, JsonUtils state, PendingEvents pending) {
        super(client, syncManager, state);
        this.client = client;
        for (velroza.BaseEvent event : pending.drain()) {
            addEvent(event);
        }
    }
}
