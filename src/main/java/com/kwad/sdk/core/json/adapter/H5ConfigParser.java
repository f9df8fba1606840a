/*
 * Serializes AdInfo.H5Config, which holds three int fields, the tagTip string and a boolean
 * switch, to and from a JSONObject for JsonParser2. Reading uses the org.json opt getters, so an
 * absent key gives 0, "" or false. Writing leaves out exactly those default values, so a field at
 * its default is left out and still reads back unchanged.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

public final class H5ConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readH5Config((AdInfo.H5Config) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeH5Config((AdInfo.H5Config) jsonModel, json);
    }

    private static void readH5Config(AdInfo.H5Config h5Config, JSONObject json) {
        // A null source leaves every field as it was; nothing is reset to a default.
        if (json == null) {
            return;
        }
        h5Config.apiMisTouch = json.optInt(StringLookup.lookup("", ""));
        h5Config.apiAdTag = json.optInt(StringLookup.lookup("", ""));
        h5Config.apiBreathLamp = json.optInt(StringLookup.lookup("", ""));
        String optString = json.optString(StringLookup.lookup("", ""));
        h5Config.tagTip = optString;
        // A JSON null arrives from optString as the text "null", so it is reset to empty.
        if (JSONObject.NULL.toString().equals(optString)) {
            h5Config.tagTip = "";
        }
        h5Config.aggregateMiddlePageShowPathSwitch = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject writeH5Config(AdInfo.H5Config h5Config, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int apiMisTouch = h5Config.apiMisTouch;
        // Zero is skipped. For example, apiMisTouch 0 writes nothing and a later read gets 0 back
        // from optInt's default, while 1 is written and read back as 1.
        if (apiMisTouch != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), apiMisTouch);
        }
        int apiAdTag = h5Config.apiAdTag;
        if (apiAdTag != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), apiAdTag);
        }
        int apiBreathLamp = h5Config.apiBreathLamp;
        if (apiBreathLamp != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), apiBreathLamp);
        }
        String str = h5Config.tagTip;
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), h5Config.tagTip);
        }
        // Only true is written, since false is what optBoolean returns for an absent key.
        if (h5Config.aggregateMiddlePageShowPathSwitch) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), h5Config.aggregateMiddlePageShowPathSwitch);
        }
        return json;
    }
}
