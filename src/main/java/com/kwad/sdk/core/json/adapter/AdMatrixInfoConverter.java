/*
 * Converts an AdMatrixInfo between JSON and the model: two nested models, Styles and AdDataV2,
 * plus a list of MatrixTag entries. Parsing delegates each nested object to that model's own
 * parseJson. Writing stores the nested models through JsonUtils.putModel and the list through
 * putValue. The JsonParser2 overrides cast the model and delegate.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.AdDataV2;
import com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTag;
import com.kwad.sdk.core.response.model.AdMatrixInfo.Styles;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMatrixInfoConverter implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((AdMatrixInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo) jsonModel, jSONObject);
    }

    private static void fromJson(AdMatrixInfo adMatrixInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Styles and AdDataV2 are always new instances. They receive whatever optJSONObject
        // returns, which is null when the key is missing or not an object, so both fields are
        // non-null after any non-null source.
        adMatrixInfo.styles = new Styles();
        adMatrixInfo.styles.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        adMatrixInfo.adDataV2 = new AdDataV2();
        adMatrixInfo.adDataV2.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        // A fresh tag list replaces the old one. Each array entry adds one MatrixTag, including
        // entries that are not objects.
        adMatrixInfo.tag = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                MatrixTag matrixTag = new MatrixTag();
                matrixTag.parseJson(optJSONArray.optJSONObject(i));
                adMatrixInfo.tag.add(matrixTag);
            }
        }
    }

    private static JSONObject toJson(AdMatrixInfo adMatrixInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // No field here is skipped at a default value; all three keys are always written.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adMatrixInfo.styles);
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adMatrixInfo.adDataV2);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMatrixInfo.tag);
        return jSONObject;
    }
}
