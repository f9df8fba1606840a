/*
 * Translates a feed web-view timing record to and from JSON: three string fields, a long duration
 * and an int time type. Reading turns JSON nulls into empty strings, and writing leaves out null
 * or empty strings and zero numbers, so default values survive a round trip without adding keys.
 * The public overrides cast the generic model and forward to the typed static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class FeedWebViewInfoJsonAdapter
        implements JsonParser2 {

    /**
     * Returns early on a null object and keeps whatever the model held; otherwise a missing key
     * still overwrites its field with an empty string or 0.
     */
    private static void readFields(FeedWebViewInfo model, JSONObject json) {
        if (json == null) {
            return;
        }

        model.event = json.optString(StringLookup.lookup("", ""));
        // optString returns a JSON null as its string form, so that text is replaced with an empty
        // string; the checks on url and sceneId do the same.
        if (JSONObject.NULL.toString().equals(model.event)) {
            model.event = "";
        }
        model.url = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.url)) {
            model.url = "";
        }
        model.sceneId = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.sceneId)) {
            model.sceneId = "";
        }
        model.durationMs = json.optLong(StringLookup.lookup("", ""));
        model.timeType = json.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Writes into the given object, or into a new one when it is null, and returns it; a
     * durationMs of 0 is left out, just as a missing key would read.
     */
    private static JSONObject writeFields(FeedWebViewInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (model.event != null && !model.event.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.event);
        }
        if (model.url != null && !model.url.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.url);
        }
        if (model.sceneId != null && !model.sceneId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.sceneId);
        }
        if (model.durationMs != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.durationMs);
        }
        if (model.timeType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.timeType);
        }
        return json;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((FeedWebViewInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((FeedWebViewInfo) jsonModel, jsonObject);
    }
}
