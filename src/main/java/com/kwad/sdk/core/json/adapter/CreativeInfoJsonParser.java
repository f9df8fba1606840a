/*
 * Converts a creative-info model to and from JSON. parseJson and toJson cast the generic model to
 * CreativeInfoHandler.CreativeInfo and pass it to the static helpers. Each field's key and
 * fallback value come from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.CreativeInfoHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CreativeInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        parseCreativeInfo((CreativeInfoHandler.CreativeInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return buildCreativeInfoJson((CreativeInfoHandler.CreativeInfo) obj, json);
    }

    private static void parseCreativeInfo(CreativeInfoHandler.CreativeInfo instance, JSONObject optJSONObject) {
        if (optJSONObject == null) {
            return;
        }
        // Each fallback is a looked-up string converted with new Long or new Integer, so a string
        // that isn't numeric throws NumberFormatException even when the key is present. Otherwise
        // a missing key yields that converted fallback.
        instance.creativeId = optJSONObject.optLong(StringLookup.lookup("", ""), new Long(StringLookup.lookup("", "")).longValue());
        instance.adStyle = optJSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
    }

    private static JSONObject buildCreativeInfoJson(CreativeInfoHandler.CreativeInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike the sibling parsers, both fields are always written, including zero values.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), instance.creativeId);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), instance.adStyle);
        return json;
    }
}
