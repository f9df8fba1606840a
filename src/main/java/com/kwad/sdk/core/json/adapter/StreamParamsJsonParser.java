/*
 * Serializes the four int fields of a StreamParams to a JSONObject and back for JsonParser2. The
 * overrides cast and delegate to private static workers, and keys are looked up through
 * StringLookup. Reading resets absent keys to 0 and writing omits zeros, so the two stay
 * symmetric.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.request.model.StreamRequest.StreamParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StreamParamsJsonParser implements JsonParser2 {
    /**
     * Throws ClassCastException for any model that is not a StreamParams.
     */
    @Override
    public final void fillFromJson(JsonModel object, JSONObject jsonObject) {
        fillFromJson((StreamParams) object, jsonObject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel object, JSONObject jsonObject) {
        return toJsonObject((StreamParams) object, jsonObject);
    }

    /**
     * A null JSON returns without changing the model.
     */
    private static void fillFromJson(StreamParams streamParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt also accepts numeric strings and doubles, truncating the latter; anything else
        // reads as 0.
        streamParams.streamType = jsonObject.optInt(StringLookup.lookup("", ""));
        streamParams.pageType = jsonObject.optInt(StringLookup.lookup("", ""));
        streamParams.channelType = jsonObject.optInt(StringLookup.lookup("", ""));
        streamParams.subType = jsonObject.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Appends to the passed object or a new one and returns it. Example: streamType set and the
     * other three at 0 yields a single key.
     */
    private static JSONObject toJsonObject(StreamParams streamParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (streamParams.streamType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), streamParams.streamType);
        }
        if (streamParams.pageType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), streamParams.pageType);
        }
        if (streamParams.channelType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), streamParams.channelType);
        }
        if (streamParams.subType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), streamParams.subType);
        }
        return jsonObject;
    }
}
