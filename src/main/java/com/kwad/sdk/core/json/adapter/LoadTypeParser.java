/*
 * Carries the loadType int of a load-type JS parameter to and from a JSONObject through
 * JsonParser2. Writing leaves out zero, and reading gives back 0 when the key is missing.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class LoadTypeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readLoadType((com.kwad.components.core.webview.jshandler.LoadTypeHandler.LoadTypeJsParam) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeLoadType((com.kwad.components.core.webview.jshandler.LoadTypeHandler.LoadTypeJsParam) jsonModel, json);
    }

    private static JSONObject writeLoadType(com.kwad.components.core.webview.jshandler.LoadTypeHandler.LoadTypeJsParam loadTypeJsParam, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int loadType = loadTypeJsParam.loadType;
        // A loadType of 0 is never written; reading an object without the key gives 0, so a round
        // trip keeps it.
        if (loadType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), loadType);
        }
        return json;
    }

    private static void readLoadType(com.kwad.components.core.webview.jshandler.LoadTypeHandler.LoadTypeJsParam loadTypeJsParam, JSONObject json) {
        // Returns without touching the model, so loadType keeps its current value.
        if (json == null) {
            return;
        }
        loadTypeJsParam.loadType = json.optInt(StringLookup.lookup("", ""));
    }
}
