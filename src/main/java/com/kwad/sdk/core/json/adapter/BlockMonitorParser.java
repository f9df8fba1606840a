/*
 * Serializes a BlockMonitorInfo's two strings and two flags into a JSONObject and restores them
 * from one, with keys looked up through StringLookup.analyze. The public overrides only cast and
 * delegate. Reading leaves the model untouched when the JSON is null, and writing drops empty
 * strings and false flags.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockMonitorInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BlockMonitorParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((BlockMonitorInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((BlockMonitorInfo) model, jsonobject);
    }

    private static void readFields(BlockMonitorInfo info, JSONObject jSONObject) {
        if (jSONObject != null) {
            info.message = jSONObject.optString(StringLookup.analyze("", ""));
            // Guards against a JSON null, which optString reports as the text "null"; the field
            // becomes "" instead.
            if (JSONObject.NULL.toString().equals(info.message)) {
                info.message = "";
            }
            info.errorMsg = jSONObject.optString(StringLookup.analyze("", ""));
            if (JSONObject.NULL.toString().equals(info.errorMsg)) {
                info.errorMsg = "";
            }
            // optBoolean yields false for missing keys, so the false flags that writeFields omits
            // come back as false.
            info.enabled = jSONObject.optBoolean(StringLookup.analyze("", ""));
            info.reported = jSONObject.optBoolean(StringLookup.analyze("", ""));
        }
    }

    private static JSONObject writeFields(BlockMonitorInfo info, JSONObject jSONObject) {
        // A null argument gets a new object; a non-null one is filled in place and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (!(info.message == null || info.message.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), info.message);
        }
        if (!(info.errorMsg == null || info.errorMsg.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), info.errorMsg);
        }
        if (info.enabled) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), info.enabled);
        }
        if (info.reported) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), info.reported);
        }
        return jSONObject;
    }
}
