/*
 * Converts an extra-info model to and from JSON. The two interface methods cast the generic model
 * to ExtraInfo and pass it to the static helpers. Both fields use keys from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.extra.ExtraInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ExtraInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        parseExtraInfo((ExtraInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return buildExtraInfoJson((ExtraInfo) obj, json);
    }

    private static void parseExtraInfo(ExtraInfo instance, JSONObject optJSONObject) {
        if (optJSONObject == null) {
            return;
        }
        // optInt and optLong return 0 when a key is missing or can't be converted, so an absent
        // field reads back as 0.
        instance.type = optJSONObject.optInt(StringLookup.lookup("", ""));
        instance.timestamp = optJSONObject.optLong(StringLookup.lookup("", ""));
    }

    private static JSONObject buildExtraInfoJson(ExtraInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero values are left out, and parsing turns a missing key back into 0, so a round trip
        // keeps the value.
        if (instance.type != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), instance.type);
        }
        if (instance.timestamp != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), instance.timestamp);
        }
        return json;
    }
}
