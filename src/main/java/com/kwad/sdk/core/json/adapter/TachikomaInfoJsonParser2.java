/*
 * Maps the code integer and the flag boolean of TachikomaInfo4 to and from a JSONObject through
 * the usual cast-and-delegate pair of interface methods.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo4;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaInfoJsonParser2 implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        TachikomaInfoJsonParser2.applyJson((TachikomaInfo4) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return TachikomaInfoJsonParser2.buildJson((TachikomaInfo4) jsonmodel, json);
    }

    private static void applyJson(TachikomaInfo4 tachikomainfo, JSONObject json) {
        // A null source leaves both fields unchanged.
        if (json == null) {
            return;
        }
        // Absent or unreadable values become 0 and false.
        tachikomainfo.code = json.optInt(StringLookup.lookup("", ""));
        tachikomainfo.flag = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject buildJson(TachikomaInfo4 tachikomainfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Defaults are skipped on write, so code 0 with flag false produces an empty object, which
        // reads back as the same pair.
        if (tachikomainfo.code != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), tachikomainfo.code);
        }
        if (tachikomainfo.flag) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), tachikomainfo.flag);
        }
        return json;
    }
}
