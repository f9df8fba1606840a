/*
 * Copies the single playableExtraData string of a playable handler's parameters to and from a
 * JSONObject under a key from StringLookup.lookup. The interface methods cast the JsonModel and
 * delegate to private static methods.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;
import com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler.PlayableHandlerParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayableExtraDataConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((PlayableHandlerParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((PlayableHandlerParams) jsonModel, jSONObject);
    }

    private static void parseJson(PlayableHandlerParams playableHandlerParams, JSONObject jSONObject) {
        if (jSONObject != null) {
            playableHandlerParams.playableExtraData = jSONObject.optString(StringLookup.lookup("", ""));
            // optString may yield the text null for a JSON null, and a missing key yields an empty
            // string, so both cases end up as an empty string.
            if (JSONObject.NULL.toString().equals(playableHandlerParams.playableExtraData)) {
                playableHandlerParams.playableExtraData = "";
            }
        }
    }

    private static JSONObject toJson(PlayableHandlerParams playableHandlerParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An empty or null string is not written, which matches parseJson, because it reads the
        // missing key back as an empty string.
        if (!(playableHandlerParams.playableExtraData == null || playableHandlerParams.playableExtraData.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), playableHandlerParams.playableExtraData);
        }
        return jSONObject;
    }
}
