/*
 * Serialises the single int visibility of a VisibilityInfo to JSON and reads it back.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.VisibilityHandler.VisibilityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VisibilityJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((VisibilityInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((VisibilityInfo) jsonModel, jSONObject);
    }

    private static void readFields(VisibilityInfo visibilityInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt gives 0 for a missing key, and also for a value it cannot convert to a
            // number.
            visibilityInfo.visibility = jSONObject.optInt(StringLookup.lookup("", ""));
        }
    }

    private static JSONObject writeFields(VisibilityInfo visibilityInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A visibility of 0 is not written, so toJson on such a model returns the passed object
        // unchanged, or an empty new one when given null.
        if (visibilityInfo.visibility != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), visibilityInfo.visibility);
        }
        return jSONObject;
    }
}
