/*
 * Converts an AdMatrixInfo.RotateInfo to and from JSON for JsonParser2 callers. Two text fields
 * are handled here, and four nested objects (the download texts and the x, y and z
 * RotateDegreeInfo entries) are delegated to their own models. Parsing creates new nested
 * instances each time, and writing passes them to JsonUtils.putModel. Keys come from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RotateInfoJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseRotateInfo((AdMatrixInfo.RotateInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildRotateInfoJson((AdMatrixInfo.RotateInfo) model, json);
    }

    /**
     * Returns early on a null json, which leaves any nested models from an earlier parse in place.
     */
    private static void parseRotateInfo(AdMatrixInfo.RotateInfo rotateInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rotateInfo.title = json.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(rotateInfo.title)) {
            rotateInfo.title = "";
        }
        rotateInfo.subTitle = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(rotateInfo.subTitle)) {
            rotateInfo.subTitle = "";
        }
        // Each nested model is created even when its key is missing. In that case optJSONObject
        // yields null, and that null is passed to the nested parseJson.
        rotateInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        rotateInfo.downloadTexts.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
        // x, y and z get separate instances, so parsing one axis cannot change the others.
        rotateInfo.x = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.x.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
        rotateInfo.y = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.y.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
        rotateInfo.z = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.z.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    }

    /**
     * Writes title and subTitle only when non-empty, then hands each nested model to putModel, and
     * returns the object it wrote into.
     */
    private static JSONObject buildRotateInfoJson(AdMatrixInfo.RotateInfo rotateInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (rotateInfo.title != null && !rotateInfo.title.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rotateInfo.title);
        }
        if (rotateInfo.subTitle != null && !rotateInfo.subTitle.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rotateInfo.subTitle);
        }
        JsonUtils.putModel(json, StringLookup.lookup("", ""), rotateInfo.downloadTexts);
        JsonUtils.putModel(json, StringLookup.lookup("", ""), rotateInfo.x);
        JsonUtils.putModel(json, StringLookup.lookup("", ""), rotateInfo.y);
        JsonUtils.putModel(json, StringLookup.lookup("", ""), rotateInfo.z);
        return json;
    }
}
