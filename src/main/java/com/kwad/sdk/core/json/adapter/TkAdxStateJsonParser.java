/*
 * Converts a TkAdxState's boolean flag and int type to and from JSON through the JsonParser2
 * interface. Each interface method casts the incoming JsonModel and delegates to a private static
 * helper. The output omits false and 0, which are exactly what fill reads for an absent key.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TkAdxState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class TkAdxStateJsonParser implements JsonParser2 {
    /**
     * A null object leaves both fields as they were. Any other object resets both, even if neither
     * key is present.
     */
    private static void fillTkAdxState(TkAdxState tkAdxState, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        tkAdxState.adx = jsonObject.optBoolean(StringLookup.lookup("",""));

        tkAdxState.type = jsonObject.optInt(StringLookup.lookup("",""));
    }

    private static JSONObject tkAdxStateToJson(TkAdxState tkAdxState, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (tkAdxState.adx) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), tkAdxState.adx);
        }
        // A type of 0 writes no key, and fill reads the missing key back as 0.
        if (tkAdxState.type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), tkAdxState.type);
        }
        return jsonObject;
    }

    @Override
    public final void fill(JsonModel model, JSONObject jsonObject) {
        fillTkAdxState((TkAdxState) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return tkAdxStateToJson((TkAdxState) model, jsonObject);
    }
}
