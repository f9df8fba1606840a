/*
 * Copies the pre-landing page show type of AdMatrixInfo.PreLandingPageTKInfo to and from a
 * JSONObject under a key from StringLookup.lookup. The casting interface methods delegate to
 * private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PreLandingPageTKInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }

    private static void parseJson(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // A missing or non-numeric value falls back to an int parsed from a looked-up string,
            // and that parse runs on every call.
            preLandingPageTKInfo.preLandingPageShowType = jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        }
    }

    private static JSONObject toJson(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Written even when 0, since a missing key would read back as the looked-up default rather
        // than the stored value.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), preLandingPageTKInfo.preLandingPageShowType);
        return jSONObject;
    }
}
