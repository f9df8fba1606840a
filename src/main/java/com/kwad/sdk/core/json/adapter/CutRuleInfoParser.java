/*
 * Converts the three integer layout fields of an AdInfo.CutRuleInfo, picture height, top margin
 * and safe area height, to and from a JSONObject through keys from StringLookup.lookup; the public
 * methods only cast the model and forward.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CutRuleInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdInfo.CutRuleInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toFields((AdInfo.CutRuleInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdInfo.CutRuleInfo cutRuleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Missing or non-numeric keys read as 0 through optInt, and a null input returns early
        // with the fields unchanged.
        cutRuleInfo.picHeight = jSONObject.optInt(StringLookup.lookup("", ""));
        cutRuleInfo.viewTopMargin = jSONObject.optInt(StringLookup.lookup("", ""));
        cutRuleInfo.safeAreaHeight = jSONObject.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toFields(AdInfo.CutRuleInfo cutRuleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero means unset and is left out: a viewTopMargin of 0 writes nothing and parses back as
        // 0.
        if (cutRuleInfo.picHeight != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), cutRuleInfo.picHeight);
        }
        if (cutRuleInfo.viewTopMargin != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), cutRuleInfo.viewTopMargin);
        }
        if (cutRuleInfo.safeAreaHeight != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), cutRuleInfo.safeAreaHeight);
        }
        return jSONObject;
    }
}
