/*
 * Converts a Styles model, a list of MatrixTemplate entries, to and from a JSON array under one
 * looked-up key. Reading builds each template through its own parseJson; writing passes the list
 * to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTemplate;
import com.kwad.sdk.core.response.model.AdMatrixInfo.Styles;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StylesJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readStyles((Styles)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeStyles((Styles)jsonmodel, jsonobject);
    }
    
    private static void readStyles(Styles style, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // templateList is replaced on every read, so old templates are dropped and a missing array
        // leaves it empty, not null.
        style.templateList = new ArrayList();
        JSONArray jsonarray = jsonobject.optJSONArray(StringLookup.lookup("", ""));
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                MatrixTemplate matrixTemplate = new MatrixTemplate();
                // A non-object element gives null here; that null is passed to parseJson and the
                // template is still added, so list positions match array positions.
                matrixTemplate.parseJson(jsonarray.optJSONObject(i));
                style.templateList.add(matrixTemplate);
            }
        }
    }
    
    private static JSONObject writeStyles(Styles style, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), style.templateList);
        return jsonobject;
    }
}
