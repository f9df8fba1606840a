/*
 * Converts a small-app info model to and from JSON: a status number and six text fields. Reading
 * copies each field with its default, so a missing key gives 0 or an empty string. Writing skips
 * every field still at that default. A model read from an object without a field writes back
 * without that key, so a read-write-read round trip keeps the same values.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.smallApp.SmallAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SmallAppInfoConverter implements JsonParser2 {
    @Override
    public void fromJson(JsonModel model, JSONObject jsonObject) {
        SmallAppInfo jsonBean = (SmallAppInfo) model;
        readSmallAppInfo(jsonBean, jsonObject);
    }

    /**
     * With a null object the model keeps its current values. Otherwise every field is overwritten,
     * even fields whose key is absent.
     */
    private static void readSmallAppInfo(SmallAppInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 when the key is missing or cannot be read as a number, and the writer
        // treats that same 0 as "not set".
        jsonBean.status = jsonObject.optInt(StringLookup.lookup("", ""));
        jsonBean.url = jsonObject.optString(StringLookup.lookup("", ""));
        // optString turns a JSON null into the text "null". This check maps that text to an empty
        // string. A real string value of "null" is also cleared by it.
        if (JSONObject.NULL.toString().equals(jsonBean.url)) {
            jsonBean.url = "";
        }
        jsonBean.originId = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.originId)) {
            jsonBean.originId = "";
        }
        jsonBean.appId = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.appId)) {
            jsonBean.appId = "";
        }
        jsonBean.path = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.path)) {
            jsonBean.path = "";
        }
        jsonBean.reason = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.reason)) {
            jsonBean.reason = "";
        }
        jsonBean.extraInfo = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.extraInfo)) {
            jsonBean.extraInfo = "";
        }
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        SmallAppInfo jsonBean = (SmallAppInfo) model;
        return writeSmallAppInfo(jsonBean, jsonObject);
    }

    /**
     * A caller-supplied object is filled in place and returned. Keys already in it that match no
     * set field stay as they were.
     */
    private static JSONObject writeSmallAppInfo(SmallAppInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero is skipped, so a status of 0 and an absent status look the same to a reader.
        if (jsonBean.status != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.status);
        }
        // The null and empty checks match what the reader produces for a missing key. For example,
        // url "" is never written and reads back as "".
        if (jsonBean.url != null && !jsonBean.url.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.url);
        }
        if (jsonBean.originId != null && !jsonBean.originId.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.originId);
        }
        if (jsonBean.appId != null && !jsonBean.appId.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.appId);
        }
        if (jsonBean.path != null && !jsonBean.path.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.path);
        }
        if (jsonBean.reason != null && !jsonBean.reason.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.reason);
        }
        if (jsonBean.extraInfo != null && !jsonBean.extraInfo.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.extraInfo);
        }
        return jsonObject;
    }
}
