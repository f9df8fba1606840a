/*
 * Converts a TachikomaHolder's single int value to and from a JSONObject through JsonParser2,
 * casting the generic model and delegating to private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaHolder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

// Reads and writes TachikomaHolder; a zero value is not written.
public final class TachikomaHolderConverter implements JsonParser2 {

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject json) {
        parseFromJson((TachikomaHolder) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((TachikomaHolder) jsonModel, json);
    }

    private static void parseFromJson(TachikomaHolder holder, JSONObject json) {
        // A null object leaves value unchanged.
        if (json == null) {
            return;
        }
        // A missing or non-numeric entry reads as 0, the same value toJson omits, so 0 survives a
        // round trip.
        holder.value = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toJson(TachikomaHolder holder, JSONObject json) {
        if (json == null) {
            // The caller's object is filled in place when given, otherwise a new one is built.
            json = new JSONObject();
        }
        if (holder.value != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), holder.value);
        }
        return json;
    }
}
