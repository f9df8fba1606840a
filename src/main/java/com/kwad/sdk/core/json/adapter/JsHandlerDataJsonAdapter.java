/*
 * Moves the single data string of a JS handler payload between the model and JSON. The public
 * overrides cast the generic model to the payload type and forward to the static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class JsHandlerDataJsonAdapter
        implements JsonParser2 {

    private static void readFields(com.kwad.components.core.webview.jshandler.DataHandler.JsHandlerData model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.data = json.optString(StringLookup.lookup("", ""));
        // A JSON null arrives from optString as its string form, so it is stored as an empty
        // string instead.
        if (JSONObject.NULL.toString().equals(model.data)) {
            model.data = "";
        }
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.jshandler.DataHandler.JsHandlerData model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty data are both left out; either way a later read yields an empty string.
        if (model.data != null && !model.data.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.data);
        }
        return json;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((com.kwad.components.core.webview.jshandler.DataHandler.JsHandlerData) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((com.kwad.components.core.webview.jshandler.DataHandler.JsHandlerData) jsonModel, jsonObject);
    }
}
