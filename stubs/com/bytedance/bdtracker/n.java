// Stand-in for the tracker SDK's answer to posted settings: the answer as the server sent it.
package com.bytedance.bdtracker;

import org.json.JSONObject;

import velroza.JsonModel;

public class n extends JsonModel {
    private JSONObject values = new JSONObject();

    @Override
    public void fromJsonObject(JSONObject json) {
        values = json;
    }

    @Override
    public JSONObject toJsonObject() {
        return values;
    }
}
