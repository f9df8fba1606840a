/*
 * Converts a ThirdPartyInfo request model to and from JSON. parseJson and toJson cast the
 * JsonModel and delegate to readThirdPartyInfo and writeThirdPartyInfo, which use the same
 * StringLookup keys in the same order. Reading fills absent strings with empty text and absent
 * numbers with 0, and writing leaves out empty strings and zero numbers, so a missing key stands
 * for the default.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class ThirdPartyInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readThirdPartyInfo((com.kwad.sdk.core.request.model.ThirdPartyInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeThirdPartyInfo((com.kwad.sdk.core.request.model.ThirdPartyInfo) jsonModel, json);
    }

    /**
     * A null json returns early and leaves info unchanged; otherwise all five fields are
     * overwritten, with defaults where keys are absent.
     */
    private static void readThirdPartyInfo(com.kwad.sdk.core.request.model.ThirdPartyInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.thirdTag = json.optString(StringLookup.lookup("", ""));
        // optString renders a JSON null as the text "null", which is cleared to an empty string
        // here and for the other two string fields.
        if (JSONObject.NULL.toString().equals(info.thirdTag)) {
            info.thirdTag = "";
        }
        info.thirdExtra = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(info.thirdExtra)) {
            info.thirdExtra = "";
        }
        // optInt also converts numeric strings and falls back to 0, which the writer treats as
        // absent, so an age or gender of 0 never reaches the output.
        info.thirdAge = json.optInt(StringLookup.lookup("", ""));
        info.thirdGender = json.optInt(StringLookup.lookup("", ""));
        info.thirdInterest = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(info.thirdInterest)) {
            info.thirdInterest = "";
        }
    }

    /**
     * The result is the passed-in json, or a new object when json is null, with non-default fields
     * added. For example, thirdAge 25 with thirdGender 0 writes only the age key.
     */
    private static JSONObject writeThirdPartyInfo(com.kwad.sdk.core.request.model.ThirdPartyInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String thirdTag = info.thirdTag;
        if (thirdTag != null && !thirdTag.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), info.thirdTag);
        }
        String thirdExtra = info.thirdExtra;
        if (thirdExtra != null && !thirdExtra.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), info.thirdExtra);
        }
        if (info.thirdAge != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), info.thirdAge);
        }
        if (info.thirdGender != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), info.thirdGender);
        }
        String thirdInterest = info.thirdInterest;
        if (thirdInterest != null && !thirdInterest.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), info.thirdInterest);
        }
        return json;
    }
}
