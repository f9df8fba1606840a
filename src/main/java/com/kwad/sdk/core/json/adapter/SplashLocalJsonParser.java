/*
 * Converts a LocalSplashInfo to and from JSON, with the generic JsonParser2 entry points casting
 * the model and handing off to private helpers. Reading fills a long timestamp and an int show
 * count, and writing puts them back only when they are nonzero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.splashscreen.local.LocalSplashInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashLocalJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException for any other JsonModel type.
        parseFields((LocalSplashInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildFields((LocalSplashInfo) jsonModel, jsonObject);
    }

    private static void parseFields(LocalSplashInfo localSplashInfo, JSONObject jSONObject) {
        // A null object leaves the model's fields untouched.
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt yield 0 when a key is missing or not numeric.
        localSplashInfo.timestamp = jSONObject.optLong(StringLookup.lookup("", ""));
        localSplashInfo.showCount = jSONObject.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject buildFields(LocalSplashInfo localSplashInfo, JSONObject jSONObject) {
        // A null target gets a fresh object, so callers may pass null.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are left out, and parsing reads missing keys back as 0, so a round trip
        // keeps them.
        if (localSplashInfo.timestamp != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), localSplashInfo.timestamp);
        }
        if (localSplashInfo.showCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), localSplashInfo.showCount);
        }
        return jSONObject;
    }
}
