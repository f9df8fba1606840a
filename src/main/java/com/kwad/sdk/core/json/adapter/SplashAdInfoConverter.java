/*
 * Converts a splash status model to and from JSON: a daily show count and a nested style-control
 * model. The nested model parses and serialises itself under its own key, so this class only
 * routes the child object to and from it.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashAdInfoConverter implements JsonParser2 {
    @Override
    public void fromJson(JsonModel model, JSONObject jsonObject) {
        StatusInfo.SplashAdInfo jsonBean = (StatusInfo.SplashAdInfo) model;
        readSplashAdInfo(jsonBean, jsonObject);
    }

    private static void readSplashAdInfo(StatusInfo.SplashAdInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        jsonBean.dailyShowCount = jsonObject.optInt(StringLookup.lookup("", ""));
        // A fresh SplashStyleControl replaces any existing one on each non-null read, whether or
        // not the nested key is present.
        jsonBean.splashStyleControl = new StatusInfo.SplashStyleControl();
        jsonBean.splashStyleControl.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        StatusInfo.SplashAdInfo jsonBean = (StatusInfo.SplashAdInfo) model;
        return writeSplashAdInfo(jsonBean, jsonObject);
    }

    private static JSONObject writeSplashAdInfo(StatusInfo.SplashAdInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A count of 0 is left out, which a reader maps back to 0 through optInt. The
        // style-control child is always handed to putJsonModel.
        if (jsonBean.dailyShowCount != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.dailyShowCount);
        }
        JsonUtils.putJsonModel(jsonObject, StringLookup.lookup("", ""), jsonBean.splashStyleControl);
        return jsonObject;
    }
}
