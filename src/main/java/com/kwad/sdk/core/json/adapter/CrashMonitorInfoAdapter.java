/*
 * Serializes a CrashMonitorInfo2 that holds one nested CrashMonitorConfig. The nested object's own
 * parseJson does the reading, and JsonUtils.putModel does the writing. The overrides cast to
 * CrashMonitorInfo2, so passing any other JsonModel type throws ClassCastException.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorConfig;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CrashMonitorInfoAdapter implements JsonParser2 {
    private static void readFields(CrashMonitorInfo2 crashMonitorInfo2, JSONObject json) {
        if (json == null) {
            return;
        }
        // Every parse of a non-null json swaps in a new config, even when the nested key is
        // missing; in that case optJSONObject passes null to its parseJson.
        crashMonitorInfo2.config = new CrashMonitorConfig();
        crashMonitorInfo2.config.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    }

    private static JSONObject writeFields(CrashMonitorInfo2 crashMonitorInfo2, JSONObject json) {
        // A caller's object is extended in place and returned; one is created only for null.
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putModel(json, StringLookup.lookup("", ""), crashMonitorInfo2.config);
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((CrashMonitorInfo2) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((CrashMonitorInfo2) jsonModel, json);
    }
}
