package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerStateParser
        implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        readFields((com.kwad.components.core.webview.jshandler.StateHandler.StateData) paramJsonModel, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        return writeFields((com.kwad.components.core.webview.jshandler.StateHandler.StateData) paramJsonModel, paramJSONObject);
    }

    private static void readFields(com.kwad.components.core.webview.jshandler.StateHandler.StateData paramStateData, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramStateData.state = paramJSONObject.optInt(StringLookup.decrypt("", ""));
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.jshandler.StateHandler.StateData paramStateData, JSONObject paramJSONObject) {
        JSONObject jSONObject = paramJSONObject;
        if (paramJSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (paramStateData.state != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramStateData.state);
        }
        return jSONObject;
    }
}
