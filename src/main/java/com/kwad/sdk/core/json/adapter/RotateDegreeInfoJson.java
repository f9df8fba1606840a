/*
 * Reads and writes an AdMatrixInfo.RotateDegreeInfo, a pair of integers named rotateDegree and
 * direction, as JSON through JsonParser2, with keys taken from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RotateDegreeInfoJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseRotateDegreeInfo((AdMatrixInfo.RotateDegreeInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildRotateDegreeInfoJson((AdMatrixInfo.RotateDegreeInfo) model, json);
    }

    /**
     * A null json leaves both fields unchanged. With no fallbacks, an absent or non-numeric value
     * reads as 0.
     */
    private static void parseRotateDegreeInfo(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rotateDegreeInfo.rotateDegree = json.optInt(StringLookup.lookup("", ""));
        rotateDegreeInfo.direction = json.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Each integer is written only when non-zero. With rotateDegree 0 and direction 0, the result
     * is an empty new object or the caller's unchanged one, and parsing it back yields 0 and 0
     * again.
     */
    private static JSONObject buildRotateDegreeInfoJson(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (rotateDegreeInfo.rotateDegree != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rotateDegreeInfo.rotateDegree);
        }
        if (rotateDegreeInfo.direction != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rotateDegreeInfo.direction);
        }
        return json;
    }
}
