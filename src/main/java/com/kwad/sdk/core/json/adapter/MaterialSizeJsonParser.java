/*
 * Serialises an AdInfo.MaterialSize, a width and a height, to and from a JSONObject. Zero
 * dimensions are omitted on write, and optInt restores them as zero on read.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MaterialSizeJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The model passed in must be a MaterialSize, or this cast throws ClassCastException.
        readFields((AdInfo.MaterialSize) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdInfo.MaterialSize) jsonModel, json);
    }

    private static void readFields(AdInfo.MaterialSize materialSize, JSONObject json) {
        // A null object is ignored, so the existing width and height stay as they were.
        if (json == null) {
            return;
        }
        // A missing or non-numeric entry reads as 0, the same value the writer leaves out.
        materialSize.width = json.optInt(StringLookup.lookup("", ""));
        materialSize.height = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(AdInfo.MaterialSize materialSize, JSONObject json) {
        if (json == null) {
            // When no target object is given, a new one is created and returned; otherwise the
            // caller's object is filled and returned.
            json = new JSONObject();
        }
        if (materialSize.width != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialSize.width);
        }
        if (materialSize.height != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialSize.height);
        }
        return json;
    }
}
