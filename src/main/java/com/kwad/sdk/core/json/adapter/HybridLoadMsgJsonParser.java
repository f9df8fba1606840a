/*
 * Maps a HybridLoadMsg to and from JSON: six string fields (sceneId, h5Version, interval,
 * failReason, url, packageUrl) and three int fields (loadType, state, failState). readFields
 * overwrites every one of them whenever a JSONObject is given, using "" and 0 for missing keys.
 * writeFields emits a field only when it differs from that default. Reading the output back
 * therefore restores the same values, except null strings, which return as "".
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class HybridLoadMsgJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((HybridLoadMsg) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((HybridLoadMsg) jsonModel, jSONObject);
    }

    private static void readFields(HybridLoadMsg hybridLoadMsg, JSONObject jSONObject) {
        // A null JSONObject leaves every field as it was, rather than resetting it.
        if (jSONObject != null) {
            hybridLoadMsg.sceneId = jSONObject.optString(StringLookup.lookup("", ""));
            // The text "null" that optString returns for a JSON null, or a literal "null", becomes
            // "" so callers see a single empty value.
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.sceneId)) {
                hybridLoadMsg.sceneId = "";
            }
            hybridLoadMsg.h5Version = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.h5Version)) {
                hybridLoadMsg.h5Version = "";
            }
            // optInt returns 0 for a missing key or a value it cannot read as a number; a numeric
            // string such as "3" is converted to 3.
            hybridLoadMsg.loadType = jSONObject.optInt(StringLookup.lookup("", ""));
            hybridLoadMsg.state = jSONObject.optInt(StringLookup.lookup("", ""));
            // interval is read as text, so a numeric JSON value such as 1500 is stored as "1500".
            hybridLoadMsg.interval = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.interval)) {
                hybridLoadMsg.interval = "";
            }
            hybridLoadMsg.failState = jSONObject.optInt(StringLookup.lookup("", ""));
            hybridLoadMsg.failReason = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.failReason)) {
                hybridLoadMsg.failReason = "";
            }
            hybridLoadMsg.url = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.url)) {
                hybridLoadMsg.url = "";
            }
            hybridLoadMsg.packageUrl = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.packageUrl)) {
                hybridLoadMsg.packageUrl = "";
            }
        }
    }

    private static JSONObject writeFields(HybridLoadMsg hybridLoadMsg, JSONObject jSONObject) {
        // When an existing object is passed, these keys are added to it, so several parsers can
        // write into one JSONObject; null gets a fresh object.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (!(hybridLoadMsg.sceneId == null || hybridLoadMsg.sceneId.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), hybridLoadMsg.sceneId);
        }
        if (!(hybridLoadMsg.h5Version == null || hybridLoadMsg.h5Version.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), hybridLoadMsg.h5Version);
        }
        // Zero counts as absent: a loadType of 0 is left out and reads back as 0 from optInt.
        if (hybridLoadMsg.loadType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), hybridLoadMsg.loadType);
        }
        if (hybridLoadMsg.state != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), hybridLoadMsg.state);
        }
        if (!(hybridLoadMsg.interval == null || hybridLoadMsg.interval.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), hybridLoadMsg.interval);
        }
        if (hybridLoadMsg.failState != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), hybridLoadMsg.failState);
        }
        if (!(hybridLoadMsg.failReason == null || hybridLoadMsg.failReason.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), hybridLoadMsg.failReason);
        }
        if (!(hybridLoadMsg.url == null || hybridLoadMsg.url.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), hybridLoadMsg.url);
        }
        if (!(hybridLoadMsg.packageUrl == null || hybridLoadMsg.packageUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), hybridLoadMsg.packageUrl);
        }
        return jSONObject;
    }
}
