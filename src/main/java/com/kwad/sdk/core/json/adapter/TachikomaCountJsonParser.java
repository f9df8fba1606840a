/*
 * Reads and writes the single count field of a TachikomaCountModel through a JSONObject for
 * JsonParser2, using StringLookup for the key.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaCountModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaCountJsonParser implements JsonParser2 {
    /**
     * The model must be a TachikomaCountModel or the cast throws.
     */
    @Override
    public final void fillFromJson(JsonModel object, JSONObject jsonObject) {
        fillFromJson((TachikomaCountModel) object, jsonObject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel object, JSONObject jsonObject) {
        return toJsonObject((TachikomaCountModel) object, jsonObject);
    }

    private static void fillFromJson(TachikomaCountModel tachikomaCountModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The fallback for a missing or unconvertible key is parsed from a second looked-up string
        // on each call; a non-numeric string there would throw NumberFormatException.
        tachikomaCountModel.count = jsonObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
    }

    private static JSONObject toJsonObject(TachikomaCountModel tachikomaCountModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Unlike the other fields in this package, count is written even when 0, because omitting
        // it would make a re-read return the fallback instead of 0.
        JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), tachikomaCountModel.count);
        return jsonObject;
    }
}
