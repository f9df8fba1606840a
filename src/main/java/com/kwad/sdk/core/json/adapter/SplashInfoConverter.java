/*
 * Converts a splash-info model, which holds one nested interaction-info model, to and from JSON.
 * The class only creates the child and hands it its sub-object on reading, and passes it to
 * JsonUtils.putJsonModel on writing.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashInfoConverter implements JsonParser2 {
    @Override
    public void fromJson(JsonModel model, JSONObject jsonObject) {
        AdMatrixInfo.SplashInfo jsonBean = (AdMatrixInfo.SplashInfo) model;
        readSplashInfo(jsonBean, jsonObject);
    }

    private static void readSplashInfo(AdMatrixInfo.SplashInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A new AdInteractionInfo replaces the old one on every non-null read. Its parseJson
        // receives null when the nested key is missing or not an object.
        jsonBean.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        jsonBean.interactionInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        AdMatrixInfo.SplashInfo jsonBean = (AdMatrixInfo.SplashInfo) model;
        return writeSplashInfo(jsonBean, jsonObject);
    }

    private static JSONObject writeSplashInfo(AdMatrixInfo.SplashInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The child is always passed to putJsonModel, whatever its value, and the given object is
        // returned, or a new one when the caller passed null.
        JsonUtils.putJsonModel(jsonObject, StringLookup.lookup("", ""), jsonBean.interactionInfo);
        return jsonObject;
    }
}
