/*
 * Copies the single data string of a JsHandlerParams model between the model and a JSONObject
 * under a key from StringLookup. Null or empty data is not written, and reading an absent key
 * gives "".
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.module.data.JsHandlerParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerParamsJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject paramsJson) {
        readJsHandlerParams((JsHandlerParams) object, paramsJson);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject paramsJson) {
        return writeJsHandlerParams((JsHandlerParams) object, paramsJson);
    }


    private static void readJsHandlerParams(JsHandlerParams model, JSONObject json) {
        if (json == null) {
            // A null source leaves the model's data as it was.
            return;
        }

        model.data = json.optString(StringLookup.lookup("", ""));
        // A JSON null arrives from optString as the text "null" and is stored as "" instead.
        if (JSONObject.NULL.toString().equals(model.data)) {
            model.data = "";
        }
    }

    private static JSONObject writeJsHandlerParams(JsHandlerParams model, JSONObject json) {
        // When no object is passed in, the value goes into a new one; otherwise the caller's
        // object is filled and returned.
        if (json == null) {
            json = new JSONObject();
        }

        if (model.data != null && !model.data.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.data);
        }
        return json;
    }
}
