package app.request.callback;

import java.util.Map;

/** Receives the exposure monitor's own events (name, event id, parameters), as the app's log source. */
public interface RequestCallback {
    void onEvent(String eventName, int code, Object obj1, Object obj2, Object obj3, Map<String, Object> otherParams);
}
