/*
 * Maps the two integer fields of ActivityInfo to and from a JSONObject; parseJson and toJson cast
 * the generic model and pass it to static helpers that read or write each field under a key taken
 * from StringLookup.lookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * {@link ActivityInfo} 快捷解析类
 */
@SuppressWarnings({"unused"})
public final class ActivityInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        ActivityInfoParser.parseActivityInfo((ActivityInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return ActivityInfoParser.toJsonActivityInfo((ActivityInfo) object, json);
    }

    // A null json leaves the target unchanged; otherwise both fields are overwritten, and a
    // missing or non-numeric key gives 0 through optInt.
    private static void parseActivityInfo(ActivityInfo targetObject, JSONObject json) {
        if (json == null) {
            return;
        }

        targetObject.actTypeId = json.optInt(StringLookup.lookup("", ""));

        targetObject.sceneTypeId = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toJsonActivityInfo(ActivityInfo object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Zero is skipped, so a field holding 0 is absent from the output and parses back as 0.
        if (object.actTypeId != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.actTypeId);
        }

        if (object.sceneTypeId != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.sceneTypeId);
        }

        return json;
    }
}
