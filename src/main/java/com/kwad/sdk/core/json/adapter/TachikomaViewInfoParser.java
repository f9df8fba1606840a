/*
 * Moves the single viewType integer of a TachikomaViewInfo between the model and a JSONObject. The
 * JsonParser2 methods cast the model and delegate to private static helpers. Reading falls back to
 * zero when the key is missing, and writing leaves the key out when viewType is zero, so zero and
 * absence mean the same thing.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaViewInfoParser
implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        TachikomaViewInfoParser.readFrom((com.kwad.components.core.webview.tachikoma.model.TachikomaViewInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return TachikomaViewInfoParser.writeTo((com.kwad.components.core.webview.tachikoma.model.TachikomaViewInfo)jsonModel, json);
    }

    private static void readFrom(com.kwad.components.core.webview.tachikoma.model.TachikomaViewInfo tachikomaViewInfo, JSONObject json) {
        // A null object leaves the existing viewType unchanged.
        if (json == null) {
            return;
        }
        tachikomaViewInfo.viewType = json.optInt(EventNames.lookup("", ""));
    }

    private static JSONObject writeTo(com.kwad.components.core.webview.tachikoma.model.TachikomaViewInfo tachikomaViewInfo, JSONObject json) {
        JSONObject result = json;
        // The caller's object is filled in place and returned when given; otherwise a new one is
        // built.
        if (json == null) {
            result = new JSONObject();
        }
        if (tachikomaViewInfo.viewType != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), tachikomaViewInfo.viewType);
        }
        return result;
    }
}
