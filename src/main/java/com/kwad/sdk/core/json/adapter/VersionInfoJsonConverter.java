/*
 * Converts a VersionInfo model, with one int version and two strings, to and from a JSONObject
 * under keys from StringLookup. Values equal to 0 or "" are not written, and reading an absent key
 * yields exactly those values.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.info.model.VersionInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VersionInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject paramsJson) {
        readVersionInfo((VersionInfo) object, paramsJson);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject paramsJson) {
        return writeVersionInfo((VersionInfo) object, paramsJson);
    }

    private static void readVersionInfo(VersionInfo model, JSONObject json) {
        // With a null source the method returns early, leaving all three fields untouched.
        if (json == null) {
            return;
        }

        model.intVersion = json.optInt(StringLookup.lookup("", ""));
        model.sdkVersion = json.optString(StringLookup.lookup("", ""));
        // optString reports a JSON null as "null"; this stores "" instead, the same as a missing
        // key.
        if (JSONObject.NULL.toString().equals(model.sdkVersion)) {
            model.sdkVersion = "";
        }
        model.buildInfo = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.buildInfo)) {
            model.buildInfo = "";
        }
    }

    private static JSONObject writeVersionInfo(VersionInfo model, JSONObject json) {
        // A null target makes the writer start from a new object; otherwise it adds to and returns
        // the one passed in.
        if (json == null) {
            json = new JSONObject();
        }

        // A version of 0 is treated as absent and not written.
        if (model.intVersion != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.intVersion);
        }
        if (model.sdkVersion != null && !model.sdkVersion.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.sdkVersion);
        }
        if (model.buildInfo != null && !model.buildInfo.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.buildInfo);
        }
        return json;
    }
}
