/*
 * Maps the single boolean enabled of BooleanResultHandler.BooleanResult to and from a JSONObject,
 * casting the JsonModel in parseJson and writeJson.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.jsbridge.BooleanResultHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardFlagJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((BooleanResultHandler.BooleanResult) jsonModel, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject json) {
        return toJson((BooleanResultHandler.BooleanResult) jsonModel, json);
    }

    private static void fromJson(BooleanResultHandler.BooleanResult booleanResult, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean yields false when the key is missing or its value cannot be read as a
        // boolean.
        booleanResult.enabled = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject toJson(BooleanResultHandler.BooleanResult booleanResult, JSONObject json) {
        if (json == null) {
            // A null target is replaced by a new object, which is what gets returned.
            json = new JSONObject();
        }
        boolean enabled = booleanResult.enabled;
        // Only true is written; false adds no key and reads back as false through optBoolean's
        // default.
        if (enabled) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), enabled);
        }
        return json;
    }
}
