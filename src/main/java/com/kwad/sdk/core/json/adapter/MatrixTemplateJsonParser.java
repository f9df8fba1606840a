/*
 * Converts an AdMatrixInfo.MatrixTemplate to and from a JSONObject. The template has a URL, a
 * version string, a numeric version code and a digest string. parseJson reads all four with opt
 * getters and turns JSON nulls in the string fields into "". toJson writes only non-empty strings
 * and a non-zero version code, so the object it produces holds just the fields that carry a value.
 * The two static helpers share no state, and each call works only on the model and object it is
 * given.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MatrixTemplateJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The passed model must be a MatrixTemplate, otherwise the cast throws.
        readFields((AdMatrixInfo.MatrixTemplate) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdMatrixInfo.MatrixTemplate) jsonModel, json);
    }

    private static void readFields(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject json) {
        // A null object causes an early return, so a template that was already filled keeps its
        // previous URL, version and digest.
        if (json == null) {
            return;
        }
        matrixTemplate.templateUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateUrl)) {
            matrixTemplate.templateUrl = "";
        }
        // The version string and the numeric version code are read from separate keys and are
        // never checked against each other here.
        matrixTemplate.templateVersion = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateVersion)) {
            matrixTemplate.templateVersion = "";
        }
        // optLong returns 0 when the code is absent or not numeric, which the writer treats as
        // unset.
        matrixTemplate.templateVersionCode = json.optLong(StringLookup.lookup("", ""));
        matrixTemplate.templateMd5 = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateMd5)) {
            matrixTemplate.templateMd5 = "";
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject json) {
        // The target object is created on demand; when the caller supplies one, entries are added
        // into it and the same instance is returned.
        if (json == null) {
            json = new JSONObject();
        }
        String templateUrl = matrixTemplate.templateUrl;
        if (templateUrl != null && !templateUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), matrixTemplate.templateUrl);
        }
        String templateVersion = matrixTemplate.templateVersion;
        if (templateVersion != null && !templateVersion.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), matrixTemplate.templateVersion);
        }
        // Example: a template with a version code of 0 writes no entry for it, and the next parse
        // restores 0 through the optLong default.
        if (matrixTemplate.templateVersionCode != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), matrixTemplate.templateVersionCode);
        }
        String templateMd5 = matrixTemplate.templateMd5;
        if (templateMd5 != null && !templateMd5.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), matrixTemplate.templateMd5);
        }
        return json;
    }
}
