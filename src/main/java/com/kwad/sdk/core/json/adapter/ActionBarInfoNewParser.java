/*
 * Copies the two numeric fields of an AdMatrixInfo.ActionBarInfoNew to and from a JSONObject, each
 * key coming from StringLookup.lookup. parseJson and toJson only cast the model and forward to the
 * private static helpers, so any other JsonModel type fails with a ClassCastException.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ActionBarInfoNewParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdMatrixInfo.ActionBarInfoNew) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toFields((AdMatrixInfo.ActionBarInfoNew) jsonModel, jSONObject);
    }

    private static void parseFields(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt give 0 when a key is absent or not numeric, which matches toFields
        // leaving zero values out.
        actionBarInfoNew.maxTimeOut = jSONObject.optLong(StringLookup.lookup("", ""));
        actionBarInfoNew.cardType = jSONObject.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toFields(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero counts as unset: a cardType of 0 writes no key, and parsing that output gives 0
        // back through optInt.
        if (actionBarInfoNew.maxTimeOut != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), actionBarInfoNew.maxTimeOut);
        }
        if (actionBarInfoNew.cardType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), actionBarInfoNew.cardType);
        }
        return jSONObject;
    }
}
