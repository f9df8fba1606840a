/*
 * Copies the playable orientation int of AdInfo.PlayableStyleInfo to and from a JSONObject under a
 * key from StringLookup.lookup. The interface methods cast the JsonModel and delegate to private
 * static methods.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayableStyleInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdInfo.PlayableStyleInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.PlayableStyleInfo) jsonModel, jSONObject);
    }

    private static void parseJson(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt yields 0 for a missing or non-numeric value, and a null object leaves the
            // field as it was.
            playableStyleInfo.playableOrientation = jSONObject.optInt(StringLookup.lookup("", ""));
        }
    }

    private static JSONObject toJson(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // 0 is left out because parseJson reads the missing key back as 0.
        if (playableStyleInfo.playableOrientation != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), playableStyleInfo.playableOrientation);
        }
        return jSONObject;
    }
}
