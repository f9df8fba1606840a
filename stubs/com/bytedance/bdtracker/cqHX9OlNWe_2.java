// Stand-in for the tracker SDK's custom event: an event of the event log with its common fields.
package com.bytedance.bdtracker;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class cqHX9OlNWe_2 extends velroza.BaseEvent {
    @NonNull
    @Override
    public String getEventName() {
        return "";
    }

    @Override
    public JSONObject toTypedJson() throws JSONException {
        JSONObject json = new JSONObject();
        writeCommonFields(json);
        return json;
    }
}
