/*
 * Converts an AdInfo.AdConversionInfo.DeeplinkItemInfo to and from a JSONObject. It holds two
 * integer lists and one URL string. The JsonParser2 methods cast the generic model and delegate to
 * private static helpers. Parsing rebuilds both lists from JSON arrays and copies the URL.
 * Serializing passes both lists to JsonUtils.putValue as they are and adds the URL only when it is
 * non-empty.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Reads and writes AdInfo.AdConversionInfo.DeeplinkItemInfo; the lists are always written.
public final class DeeplinkItemInfoConverter implements JsonParser2 {

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject json) {
        parseFromJson((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, json);
    }

    private static void parseFromJson(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each list is replaced with a new empty list before reading, so a missing or non-array
        // key leaves an empty list rather than the earlier contents.
        deeplinkItemInfo.sceneConf = new ArrayList<>();
        JSONArray optJSONArray = json.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element is cast to Integer, so the array must hold int values; any other
                // element, including a JSON null, throws ClassCastException.
                deeplinkItemInfo.sceneConf.add((Integer) optJSONArray.opt(i));
            }
        }
        deeplinkItemInfo.areaConf = new ArrayList<>();
        JSONArray optJSONArray2 = json.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                deeplinkItemInfo.areaConf.add((Integer) optJSONArray2.opt(i2));
            }
        }
        deeplinkItemInfo.url = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(deeplinkItemInfo.url)) {
            // A JSON null reads as the text "null" and is reset here to "".
            deeplinkItemInfo.url = "";
        }
    }

    private static JSONObject toJson(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both lists go to putValue with no null or empty check, unlike the URL below.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), deeplinkItemInfo.sceneConf);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), deeplinkItemInfo.areaConf);
        if (deeplinkItemInfo.url != null && !deeplinkItemInfo.url.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), deeplinkItemInfo.url);
        }
        return json;
    }
}
