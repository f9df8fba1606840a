/*
 * Reads and writes the int status of WebStatusHandler.WebStatusModel as JSON under a key from
 * StringLookup; parseJson and toJson cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.WebStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebStatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseStatus((WebStatusHandler.WebStatusModel) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toStatusJson((WebStatusHandler.WebStatusModel) jsonModel, jSONObject);
    }

    private static void parseStatus(WebStatusHandler.WebStatusModel webStatusModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Missing or non-numeric values give 0.
        webStatusModel.status = jSONObject.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toStatusJson(WebStatusHandler.WebStatusModel webStatusModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A status of 0 is left out; since parsing reads an absent key as 0, the status survives a
        // write and read unchanged.
        if (webStatusModel.status != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webStatusModel.status);
        }
        return jSONObject;
    }
}
