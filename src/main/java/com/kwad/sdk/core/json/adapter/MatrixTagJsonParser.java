/*
 * Reads and writes an AdMatrixInfo.MatrixTag, holding a style id, a type string and a hide flag,
 * through a JSONObject. Writing skips values equal to the reader's defaults (0, "" and false), so
 * a tag round-trips with the same field values.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MatrixTagJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast requires an AdMatrixInfo.MatrixTag instance.
        readFields((AdMatrixInfo.MatrixTag) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdMatrixInfo.MatrixTag) jsonModel, json);
    }

    private static void readFields(AdMatrixInfo.MatrixTag matrixTag, JSONObject json) {
        if (json == null) {
            return;
        }
        matrixTag.styleId = json.optInt(StringLookup.lookup("", ""));
        matrixTag.type = json.optString(StringLookup.lookup("", ""));
        // A JSON null in the type entry comes back from optString as the NULL text and is replaced
        // by "".
        if (JSONObject.NULL.toString().equals(matrixTag.type)) {
            matrixTag.type = "";
        }
        // optBoolean yields false for a missing key or a value it cannot read as a boolean.
        matrixTag.isHide = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(AdMatrixInfo.MatrixTag matrixTag, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (matrixTag.styleId != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), matrixTag.styleId);
        }
        String type = matrixTag.type;
        if (type != null && !type.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), matrixTag.type);
        }
        // Only a true flag is written, because an absent key already reads back as false.
        if (matrixTag.isHide) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), matrixTag.isHide);
        }
        return json;
    }
}
