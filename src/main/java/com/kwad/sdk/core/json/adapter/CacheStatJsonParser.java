/*
 * Copies AdPlayParams fields to and from a JSONObject under keys supplied by StringLookup. The
 * JsonParser2 overrides cast the JsonModel to AdPlayParams and hand it to the private static pair.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.adplay.model.AdPlayParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CacheStatJsonParser implements JsonParser2 {

    /**
     * A null json leaves the model untouched. A missing string key reads as "" and a missing
     * number as 0. A JSON null string value becomes "" rather than the text "null".
     */
    private static void parseFields(AdPlayParams adPlayParams, JSONObject json) {
        if (json == null) {
            return;
        }
        adPlayParams.cacheKey = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adPlayParams.cacheKey)) {
            adPlayParams.cacheKey = "";
        }
        adPlayParams.loadCost = json.optLong(StringLookup.lookup("", ""));
        adPlayParams.renderCost = json.optLong(StringLookup.lookup("", ""));
        // Unlike the other costs, a missing totalCost falls back to a Long parsed from a looked-up
        // string, and that fallback is built on every call.
        adPlayParams.totalCost = json.optLong(StringLookup.lookup("", ""), new Long(StringLookup.lookup("", "")));
        adPlayParams.cacheType = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adPlayParams.cacheType)) {
            adPlayParams.cacheType = "";
        }
    }

    /**
     * Writes into the caller's object, or a fresh one when json is null, and returns it. Empty
     * strings and zero load or render costs are skipped so they read back as defaults, but
     * totalCost is always written.
     */
    private static JSONObject buildJson(AdPlayParams adPlayParams, JSONObject json) {
        if(json == null) {
        	json = new JSONObject();
        }
        if (adPlayParams.cacheKey != null && !adPlayParams.cacheKey.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), adPlayParams.cacheKey);
        }
        if (adPlayParams.loadCost != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), adPlayParams.loadCost);
        }
        if (adPlayParams.renderCost != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), adPlayParams.renderCost);
        }
        JsonUtils.putValue(json, StringLookup.lookup("", ""), adPlayParams.totalCost);
        if (adPlayParams.cacheType != null && !adPlayParams.cacheType.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), adPlayParams.cacheType);
        }

        return json;
    }

	@Override
	public final JSONObject buildJson(JsonModel model, JSONObject json) {
		return buildJson((AdPlayParams)model,json);
	}

	@Override
	public final void parseFields(JsonModel model, JSONObject json) {
		parseFields((AdPlayParams)model,json);
	}
}
