package events;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import velroza.BaseEvent;

/** A named event of the event log with its parameters, sent as the tracker's plain (custom) events are. */
public class SimpleEvent extends BaseEvent {
    public String eventName;

    @NonNull
    @Override
    public String getEventName() {
        return eventName == null ? "" : eventName;
    }

    @Override
    public JSONObject toTypedJson() throws JSONException {
        JSONObject json = new JSONObject();
        writeCommonFields(json);
        return json;
    }
}
