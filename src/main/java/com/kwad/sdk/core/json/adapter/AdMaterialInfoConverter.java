/*
 * Reads and writes an AdMaterialInfo between JSON and the model: material type, a voice flag, a
 * list of MaterialFeature entries and a derivative type. Each list entry is parsed through its own
 * MaterialFeature.parseJson, so nested fields are defined there, not here. The JsonParser2
 * overrides only cast and delegate. fromJson mutates the given model, and toJson returns the
 * filled or newly created object.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo;
import com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMaterialInfoConverter implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((AdMaterialInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMaterialInfo) jsonModel, jSONObject);
    }

    private static void fromJson(AdMaterialInfo adMaterialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adMaterialInfo.materialType = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        // new Boolean gives true only for the text true, ignoring case, so any other decoded
        // fallback means false.
        adMaterialInfo.videoVoice = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        // The list is always replaced, so after a non-null source it is never null, even without
        // the array key, and any earlier entries are dropped.
        adMaterialInfo.materialFeatureList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                MaterialFeature materialFeature = new MaterialFeature();
                // optJSONObject returns null for an entry that is not an object. A feature is
                // still created and added, so the list length matches the array length, for
                // example three entries yield three features.
                materialFeature.parseJson(optJSONArray.optJSONObject(i));
                adMaterialInfo.materialFeatureList.add(materialFeature);
            }
        }
        adMaterialInfo.derivativeMaterialType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdMaterialInfo adMaterialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.materialType);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.videoVoice);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.materialFeatureList);
        // Only a non-zero derivative type is written, because a missing key reads back as 0.
        if (adMaterialInfo.derivativeMaterialType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.derivativeMaterialType);
        }
        return jSONObject;
    }
}
