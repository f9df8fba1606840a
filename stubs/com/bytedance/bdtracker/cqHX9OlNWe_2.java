// Stand-in for the tracker SDK's custom event: a named event of the event log with its parameters.
package com.bytedance.bdtracker;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class cqHX9OlNWe_2 extends velroza.BaseEvent {
    /** The event's name. */
    public String cb9qbNu;
    /** The event's parameters, as JSON text. */
    public String y9jMm8xH;
    public boolean isBav;

    @NonNull
    @Override
    public String getEventName() {
        return "";
    }

    @Override
    public String getCreateTimeText() {
        return y9jMm8xH;
    }

    @Override
    public JSONObject toTypedJson() throws JSONException {
        JSONObject json = new JSONObject();
        writeCommonFields(json);
        json.put("event", cb9qbNu);
        mergeJsonString(json, y9jMm8xH);
        return json;
    }
}
