/*
 * Converts three splash interaction flags to and from JSON. Reading uses optBoolean, so a missing
 * or unreadable key gives false. Writing adds a key only for a flag that is true, so a round trip
 * keeps every flag's value.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashExtraDataConverter implements JsonParser2 {
    @Override
    public void fromJson(JsonModel model, JSONObject jsonObject) {
        SplashExtraDataImpl jsonBean = (SplashExtraDataImpl) model;
        readSplashExtraData(jsonBean, jsonObject);
    }

    /**
     * With a null object, the flags keep whatever values the model already had.
     */
    private static void readSplashExtraData(SplashExtraDataImpl jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        jsonBean.disableShake = jsonObject.optBoolean(StringLookup.lookup("", ""));
        jsonBean.disableRotate = jsonObject.optBoolean(StringLookup.lookup("", ""));
        jsonBean.disableSlide = jsonObject.optBoolean(StringLookup.lookup("", ""));
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        SplashExtraDataImpl jsonBean = (SplashExtraDataImpl) model;
        return writeSplashExtraData(jsonBean, jsonObject);
    }

    private static JSONObject writeSplashExtraData(SplashExtraDataImpl jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only true is written, because an absent key already reads back as false. For example,
        // disableShake false adds nothing.
        if (jsonBean.disableShake) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.disableShake);
        }
        if (jsonBean.disableRotate) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.disableRotate);
        }
        if (jsonBean.disableSlide) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.disableSlide);
        }
        return jsonObject;
    }
}
