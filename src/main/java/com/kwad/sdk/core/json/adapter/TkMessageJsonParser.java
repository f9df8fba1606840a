/*
 * Moves the single message string of a TkMessageState into and out of a JSON object. fill and
 * toJson cast the model and call a private static helper.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TkMessageState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class TkMessageJsonParser implements JsonParser2 {
    private static void fillTkMessage(TkMessageState tkMessageState, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // A JSON null, or the literal text null, ends up as the empty string, because optString
        // returns that text for a null value.
        tkMessageState.message = jsonObject.optString(StringLookup.lookup("",""));
        if (JSONObject.NULL.toString().equals(tkMessageState.message)) {
            tkMessageState.message = "";
        }
    }

    /**
     * Adds to the given object in place, or builds a new one when given null, and returns
     * whichever was used.
     */
    private static JSONObject tkMessageToJson(TkMessageState tkMessageState, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null and empty messages are both omitted, so either one comes back from fill as the
        // empty string.
        if (tkMessageState.message != null && !tkMessageState.message.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), tkMessageState.message);
        }
        return jsonObject;
    }

    @Override
    public final void fill(JsonModel model, JSONObject jsonObject) {
        fillTkMessage((TkMessageState) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return tkMessageToJson((TkMessageState) model, jsonObject);
    }
}
