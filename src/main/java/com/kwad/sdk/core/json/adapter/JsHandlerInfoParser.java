/*
 * Moves the single content string of a JsHandlerInfo between the model and a JSONObject, under a
 * key from StringLookup.analyze.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.common.model.JsHandlerInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((JsHandlerInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((JsHandlerInfo) model, jsonobject);
    }

    private static void readFields(JsHandlerInfo handlerInfo, JSONObject jSONObject) {
        // A null JSON object leaves content as it was.
        if (jSONObject != null) {
            handlerInfo.content = jSONObject.optString(StringLookup.analyze("", ""));
            // A JSON null comes back from optString as "null"; mapping it to "" makes it match an
            // absent key.
            if (JSONObject.NULL.toString().equals(handlerInfo.content)) {
                handlerInfo.content = "";
            }
        }
    }

    private static JSONObject writeFields(JsHandlerInfo handlerInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null or empty content writes nothing, and the object is still returned, new if none was
        // passed.
        if (!(handlerInfo.content == null || handlerInfo.content.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), handlerInfo.content);
        }
        return jSONObject;
    }
}
