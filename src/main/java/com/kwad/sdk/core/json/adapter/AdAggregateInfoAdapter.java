/*
 * Converts an AdAggregateInfo's three fields, an int type and two strings, to and from a
 * JSONObject through the JsonParser2 interface. Its two overrides only cast the model and forward
 * to private static helpers. Reading uses the opt accessors, so an absent key gives 0 or an empty
 * string. Writing skips any field still at that default, so a model at its defaults writes no keys
 * and reads back the same. Each key name comes from StringLookup.lookup at the moment it is used.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo.AdAggregateInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdAggregateInfoAdapter implements JsonParser2 {
    /**
     * When json is null the method returns at once, so the model keeps whatever values it held
     * before rather than being reset.
     */
    private static void readFields(AdAggregateInfo adAggregateInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adAggregateInfo.aggregateAdType = json.optInt(StringLookup.lookup("", ""));
        adAggregateInfo.upperTab = json.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(adAggregateInfo.upperTab)) {
            adAggregateInfo.upperTab = "";
        }
        adAggregateInfo.hotTagUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adAggregateInfo.hotTagUrl)) {
            adAggregateInfo.hotTagUrl = "";
        }
    }

    /**
     * A supplied object is filled in place and returned as the same instance, keeping any keys it
     * already had; a new JSONObject is made only when json is null.
     */
    private static JSONObject writeFields(AdAggregateInfo adAggregateInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int aggregateAdType = adAggregateInfo.aggregateAdType;
        if (aggregateAdType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), aggregateAdType);
        }
        String upperTab = adAggregateInfo.upperTab;
        // Both a null and an empty upperTab are left out, and either one reads back as an empty
        // string.
        if (upperTab != null && !upperTab.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), adAggregateInfo.upperTab);
        }
        String hotTagUrl = adAggregateInfo.hotTagUrl;
        if (hotTagUrl != null && !hotTagUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), adAggregateInfo.hotTagUrl);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdAggregateInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdAggregateInfo) jsonModel, json);
    }
}
