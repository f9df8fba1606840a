/*
 * Maps a FeedPageInfo.MaterialInfo to and from a JSONObject: parseJson copies a material type, a
 * material URL and a creative id out of the object, and toJson writes them back. Both entry points
 * cast the generic JsonModel and hand off to a private static helper, so the parser keeps no state
 * of its own. Every JSON key is obtained from StringLookup.lookup at the point of use.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedPageItemJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The caller must pass a MaterialInfo; any other JsonModel subtype fails this cast with a
        // ClassCastException.
        readFields((FeedPageInfo.MaterialInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((FeedPageInfo.MaterialInfo) jsonModel, json);
    }

    private static void readFields(FeedPageInfo.MaterialInfo materialInfo, JSONObject json) {
        // A null object leaves every field of the model exactly as it was, rather than resetting
        // it to defaults.
        if (json == null) {
            return;
        }
        materialInfo.materialType = json.optInt(StringLookup.lookup("", ""));
        materialInfo.materialUrl = json.optString(StringLookup.lookup("", ""));
        // For a JSON null, optString returns the text of JSONObject.NULL, so this check stores ""
        // instead; a missing key already gives "".
        if (JSONObject.NULL.toString().equals(materialInfo.materialUrl)) {
            materialInfo.materialUrl = "";
        }
        materialInfo.creativeId = json.optLong(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(FeedPageInfo.MaterialInfo materialInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero, null and empty values are left out, and the reader's optInt, optString and optLong
        // defaults restore them as 0 and "", so a default field survives a write then read
        // unchanged.
        if (materialInfo.materialType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialInfo.materialType);
        }
        String materialUrl = materialInfo.materialUrl;
        if (materialUrl != null && !materialUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialInfo.materialUrl);
        }
        if (materialInfo.creativeId != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialInfo.creativeId);
        }
        return json;
    }
}
