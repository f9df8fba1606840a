/*
 * Converts the global ad configuration to and from JSON, including two nested config models.
 * Parsing reads the page type and then hands each nested JSON object to a newly created child
 * model. Serializing writes the page type when non-zero and passes both child models to
 * JsonUtils.putJsonModel. All keys come from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class GlobalConfigJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        parseGlobalConfig((AdGlobalConfigInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return buildGlobalConfigJson((AdGlobalConfigInfo) obj, json);
    }

    private static void parseGlobalConfig(AdGlobalConfigInfo instance, JSONObject optJSONObject) {
        if (optJSONObject == null) {
            return;
        }
        instance.neoPageType = optJSONObject.optInt(StringLookup.lookup("", ""));
        // Both nested objects are replaced with new instances on every parse, so earlier values
        // are dropped. This happens before their keys are read and whether or not those keys are
        // present.
        instance.neoScanAggregationSceneInfo = new AdGlobalConfigInfo.NeoScanAggregationSceneInfo();
        instance.neoScanAggregationSceneInfo.parseJson(optJSONObject.optJSONObject(StringLookup.lookup("", "")));
        instance.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        instance.adVideoPreCacheConfig.parseJson(optJSONObject.optJSONObject(StringLookup.lookup("", "")));
    }

    private static JSONObject buildGlobalConfigJson(AdGlobalConfigInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (instance.neoPageType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), instance.neoPageType);
        }
        // The nested models have no zero or presence check here, unlike neoPageType. What is
        // written for them is left to putJsonModel.
        JsonUtils.putJsonModel(json, StringLookup.lookup("", ""), instance.neoScanAggregationSceneInfo);
        JsonUtils.putJsonModel(json, StringLookup.lookup("", ""), instance.adVideoPreCacheConfig);
        return json;
    }
}
