// Stand-in for the SDK's request statistics: the statistics service is not part of this build, so the events
// are kept in memory and none is uploaded.
package com.ixtavio.cmn.biz.requeststatistic;

import java.util.ArrayList;
import java.util.List;

public class RequestStatisticManager {
    private static final RequestStatisticManager INSTANCE = new RequestStatisticManager();
    private final List<StatisticEvent> events = new ArrayList<>();

    public static RequestStatisticManager getInstance() {
        return INSTANCE;
    }

    public synchronized void report(StatisticEvent event) {
        if (event != null) {
            events.add(event);
        }
    }
}
