/*
 * Reads and writes the fields of an AdMatrixInfo.ShakeInfo (two strings, two ints and a boolean)
 * against a JSON object. fill pulls each key with the opt getters. toJson emits only values that
 * differ from those getters' defaults. Feeding toJson's output back to fill therefore restores
 * every field, except that a null string returns as empty.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class ShakeInfoJsonParser implements JsonParser2 {
    /**
     * Returns early on null JSON. Otherwise every field is reset from its key, and absent keys
     * give 0, false or the empty string.
     */
    private static void fillShakeInfo(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        shakeInfo.title = jsonObject.optString(StringLookup.lookup("",""));
        // optString reports a JSON null as the text null, which is stored as empty instead.
        if (JSONObject.NULL.toString().equals(shakeInfo.title)) {
            shakeInfo.title = "";
        }

        shakeInfo.subtitle = jsonObject.optString(StringLookup.lookup("",""));
        if (JSONObject.NULL.toString().equals(shakeInfo.subtitle)) {
            shakeInfo.subtitle = "";
        }

        shakeInfo.acceleration = jsonObject.optInt(StringLookup.lookup("",""));

        shakeInfo.clickDisabled = jsonObject.optBoolean(StringLookup.lookup("",""));

        shakeInfo.componentIndex = jsonObject.optInt(StringLookup.lookup("",""));
    }

    private static JSONObject shakeInfoToJson(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null and empty titles are both omitted, and either one reads back as the empty string.
        if (shakeInfo.title != null && !shakeInfo.title.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), shakeInfo.title);
        }
        if (shakeInfo.subtitle != null && !shakeInfo.subtitle.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), shakeInfo.subtitle);
        }
        if (shakeInfo.acceleration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), shakeInfo.acceleration);
        }
        // clickDisabled is written only when true, matching optBoolean's false default on read.
        if (shakeInfo.clickDisabled) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), shakeInfo.clickDisabled);
        }
        if (shakeInfo.componentIndex != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), shakeInfo.componentIndex);
        }
        return jsonObject;
    }

    @Override
    public final void fill(JsonModel model, JSONObject jsonObject) {
        fillShakeInfo((AdMatrixInfo.ShakeInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return shakeInfoToJson((AdMatrixInfo.ShakeInfo) model, jsonObject);
    }
}
