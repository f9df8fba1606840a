/*
 * Reads and writes a PhotoInfo as JSON: one string field plus two nested models, baseInfo and
 * videoInfo, which parse and serialise themselves. parseFields builds the nested objects before
 * handing them their sub-objects, and toJsonObject stores them under their own keys.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PhotoInfoJsonAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFields((PhotoInfo)jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJsonObject((PhotoInfo)jsonmodel, jsonobject);
    }

    private static void parseFields(PhotoInfo photoinfo, JSONObject jsonobject) {
        if (jsonobject != null) {
            String s;

            photoinfo.mOriginJString = (s = jsonobject.optString(StringLookup.lookup("", "")));

            // optString turns a JSON null into the text "null"; store an empty string instead
            if (JSONObject.NULL.toString().equals(s)) {
                photoinfo.mOriginJString = "";
            }

            // Fresh nested models are created on every parse, even when optJSONObject finds no
            // sub-object and returns null. As a result, baseInfo and videoInfo are non-null after
            // any parse of a non-null object.
            photoinfo.baseInfo = new PhotoInfo.BaseInfo();
            photoinfo.baseInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            photoinfo.videoInfo = new PhotoInfo.VideoInfo();
            photoinfo.videoInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            return;
        }
    }

    private static JSONObject toJsonObject(PhotoInfo photoinfo, JSONObject jsonobject) {
        JSONObject result;

        if (jsonobject == null) {
            result = new JSONObject();
        } else {
            result = jsonobject;
        }

        // An empty or null string is not written, and reading the absent key back yields an empty
        // string.
        if (photoinfo.mOriginJString != null && !photoinfo.mOriginJString.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), photoinfo.mOriginJString);
        }

        JsonUtils.putModel(result, StringLookup.lookup("", ""), photoinfo.baseInfo);
        JsonUtils.putModel(result, StringLookup.lookup("", ""), photoinfo.videoInfo);
        return result;
    }
}
