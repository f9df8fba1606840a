// Stand-in for the MobAd SDK's event tracker: the tracking service is not part of this build, so each event is
// kept in memory and none is sent; the error listener is the one the SDK's init hands it.
package com.ixtavio.mobad.service.event;

import java.util.ArrayList;
import java.util.List;

public class EventTracker {

    public interface ErrorListener {
        void onError(String message, int code);
    }

    private static final List<String[]> EVENTS = new ArrayList<>();

    private final ErrorListener listener;

    public EventTracker(ErrorListener listener) {
        this.listener = listener;
    }

    public void onEvent(String event, String arg1, String arg2, String arg3, String arg4, String arg5,
            String sessionId) {
        synchronized (EVENTS) {
            EVENTS.add(new String[]{event, arg1, arg2, arg3, arg4, arg5, sessionId});
        }
    }
}
