/*
 * Maps TachikomaAction's name and extra strings and its actionType and subType ints to and from a
 * JSONObject. fromJson sets all four fields, with missing keys giving empty strings or 0. toJson
 * writes a key only for a non-empty string or a nonzero int, so those defaults are skipped and
 * restored on the next read.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaAction;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaActionJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model that is not a TachikomaAction makes the cast throw ClassCastException.
        fromJson((TachikomaAction) jsonModel, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject json) {
        return toJson((TachikomaAction) jsonModel, json);
    }

    private static void fromJson(TachikomaAction action, JSONObject json) {
        if (json == null) {
            return;
        }
        action.name = json.optString(StringLookup.lookup("", ""));
        // Text equal to "null", the string form of JSONObject.NULL, becomes an empty string here
        // and for extra below, so toJson will not write it back.
        if (JSONObject.NULL.toString().equals(action.name)) {
            action.name = "";
        }
        action.actionType = json.optInt(StringLookup.lookup("", ""));
        action.subType = json.optInt(StringLookup.lookup("", ""));
        action.extra = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(action.extra)) {
            action.extra = "";
        }
    }

    private static JSONObject toJson(TachikomaAction action, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String name = action.name;
        if (name != null && !name.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), action.name);
        }
        if (action.actionType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), action.actionType);
        }
        if (action.subType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), action.subType);
        }
        String extra = action.extra;
        if (extra != null && !extra.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), action.extra);
        }
        return json;
    }
}
