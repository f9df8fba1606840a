/*
 * Maps the single title string of a StyleInfo to and from one looked-up key in a JSONObject.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo.StyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StyleInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readStyleInfo((StyleInfo)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeStyleInfo((StyleInfo)jsonmodel, jsonobject);
    }
    
    /**
     * A null object returns without touching title; otherwise a missing key gives an empty title
     * and a JSON null is cleared below.
     */
    private static void readStyleInfo(StyleInfo styleInfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        styleInfo.title = jsonobject.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(styleInfo.title)) {
            styleInfo.title = "";
        }
    }
    
    private static JSONObject writeStyleInfo(StyleInfo styleInfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // The title is written only when it has text, so an empty title and a missing one produce
        // the same JSON.
        if (styleInfo.title != null && !styleInfo.title.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), styleInfo.title);
        }
        return jsonobject;
    }
}
