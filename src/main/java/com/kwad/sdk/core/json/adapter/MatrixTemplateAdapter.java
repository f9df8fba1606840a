/*
 * Copies the template id and render type of an AdMatrixInfo.BaseMatrixTemplate to and from a
 * JSONObject under keys taken from StringLookup. Reading turns missing values into "" and 0, and
 * writing leaves those same values out.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class MatrixTemplateAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        readFields((AdMatrixInfo.BaseMatrixTemplate) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((AdMatrixInfo.BaseMatrixTemplate) obj, json);
    }

    private static void readFields(AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        baseMatrixTemplate.templateId = json.optString(StringLookup.lookup("", ""));
        // Maps the "null" text that optString returns for a JSON null to an empty string.
        if (JSONObject.NULL.toString().equals(baseMatrixTemplate.templateId)) {
            baseMatrixTemplate.templateId = "";
        }
        baseMatrixTemplate.renderType = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (baseMatrixTemplate.templateId != null && !baseMatrixTemplate.templateId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), baseMatrixTemplate.templateId);
        }
        // A render type of 0 is omitted; reading it back yields 0 again.
        if (baseMatrixTemplate.renderType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), baseMatrixTemplate.renderType);
        }
        return json;
    }
}
