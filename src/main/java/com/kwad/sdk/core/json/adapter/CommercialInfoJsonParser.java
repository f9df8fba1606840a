/*
 * Converts a CommercialInfo to and from a JSONObject for JsonParser2, with the public overrides
 * casting and delegating to private static workers. Keys come from StringLookup each time they are
 * used. Reading reassigns all seven fields, clearing missing ones to 0 or empty text. Writing
 * leaves out any field at that default, so a round trip preserves the set values.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.action.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CommercialInfoJsonParser implements JsonParser2 {
    /**
     * The model must be a CommercialInfo, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void fillFromJson(JsonModel object, JSONObject jsonObject) {
        fillFromJson((CommercialInfo) object, jsonObject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel object, JSONObject jsonObject) {
        return toJsonObject((CommercialInfo) object, jsonObject);
    }

    /**
     * Null JSON is a no-op that keeps the model's current values.
     */
    private static void fillFromJson(CommercialInfo commercialInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // status, clickType and reportType read 0 when missing or unconvertible.
        commercialInfo.status = jsonObject.optInt(StringLookup.lookup("", ""));
        commercialInfo.url = jsonObject.optString(StringLookup.lookup("", ""));
        // Text matching JSONObject.NULL's string form, which is what a JSON null yields here,
        // becomes empty; each URL field gets the same treatment.
        if (JSONObject.NULL.toString().equals(commercialInfo.url)) {
            commercialInfo.url = "";
        }
        commercialInfo.downloadUrl = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(commercialInfo.downloadUrl)) {
            commercialInfo.downloadUrl = "";
        }
        commercialInfo.pageUrl = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(commercialInfo.pageUrl)) {
            commercialInfo.pageUrl = "";
        }
        commercialInfo.callbackUrl = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(commercialInfo.callbackUrl)) {
            commercialInfo.callbackUrl = "";
        }
        commercialInfo.clickType = jsonObject.optInt(StringLookup.lookup("", ""));
        commercialInfo.reportType = jsonObject.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Adds to the given object, or to a new one when it is null, and returns it.
     */
    private static JSONObject toJsonObject(CommercialInfo commercialInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero int fields are omitted because the reader produces 0 for an absent key anyway.
        // Example: status 0 writes nothing, and reading that output gives status 0.
        if (commercialInfo.status != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), commercialInfo.status);
        }
        // URL fields are written only when non-null and non-empty.
        if (commercialInfo.url != null && !commercialInfo.url.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), commercialInfo.url);
        }
        if (commercialInfo.downloadUrl != null && !commercialInfo.downloadUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), commercialInfo.downloadUrl);
        }
        if (commercialInfo.pageUrl != null && !commercialInfo.pageUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), commercialInfo.pageUrl);
        }
        if (commercialInfo.callbackUrl != null && !commercialInfo.callbackUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), commercialInfo.callbackUrl);
        }
        if (commercialInfo.clickType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), commercialInfo.clickType);
        }
        if (commercialInfo.reportType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), commercialInfo.reportType);
        }
        return jsonObject;
    }
}
