package observer;

import org.json.JSONObject;

/** Told of each event that is recorded. */
public interface EventListener2 {
    void onEventV3(String event, JSONObject params);
}
