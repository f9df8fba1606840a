/*
 * Reads and writes the template id string of a TkTemplateState as one key of a JSON object. It
 * implements JsonParser2 by casting the model and calling a static helper.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TkTemplateState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class TkTemplateJsonParser implements JsonParser2 {
    private static void fillTkTemplate(TkTemplateState tkTemplateState, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // optString yields the empty string when the key is missing and the text null for a JSON
        // null. The check below folds the second case into the first.
        tkTemplateState.templateId = jsonObject.optString(StringLookup.lookup("",""));
        if (JSONObject.NULL.toString().equals(tkTemplateState.templateId)) {
            tkTemplateState.templateId = "";
        }
    }

    private static JSONObject tkTemplateToJson(TkTemplateState tkTemplateState, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only a non-empty id is written, and fill reads it back unchanged. A null or empty id
        // leaves the key out and returns as empty.
        if (tkTemplateState.templateId != null && !tkTemplateState.templateId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), tkTemplateState.templateId);
        }
        return jsonObject;
    }

    @Override
    public final void fill(JsonModel model, JSONObject jsonObject) {
        fillTkTemplate((TkTemplateState) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return tkTemplateToJson((TkTemplateState) model, jsonObject);
    }
}
