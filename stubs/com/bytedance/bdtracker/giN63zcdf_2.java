// Stand-in for the tracker SDK's profile event: an event of the event log with its common fields.
package com.bytedance.bdtracker;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class giN63zcdf_2 extends velroza.BaseEvent {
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
