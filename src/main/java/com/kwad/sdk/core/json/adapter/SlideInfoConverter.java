/*
 * Converts a slide-info model to and from JSON. fromJson casts the model and fills its angle list
 * from a JSON array. toJson writes that list back under one key, and StringLookup supplies the key
 * on every call.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SlideInfoConverter implements JsonParser2 {
    @Override
    public void fromJson(JsonModel model, JSONObject jsonObject) {
        AdMatrixInfo.SlideInfo jsonBean = (AdMatrixInfo.SlideInfo) model;
        readSlideInfo(jsonBean, jsonObject);
    }

    /**
     * A null object leaves the model untouched. Otherwise angle is always replaced with a fresh
     * list, so a missing or non-array entry gives an empty list instead of keeping earlier values.
     */
    private static void readSlideInfo(AdMatrixInfo.SlideInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        jsonBean.angle = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(StringLookup.lookup("", ""));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonBean.angle.add((Integer) jsonArray.opt(i));
            }
        }
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        AdMatrixInfo.SlideInfo jsonBean = (AdMatrixInfo.SlideInfo) model;
        return writeSlideInfo(jsonBean, jsonObject);
    }

    /**
     * The list is written with no empty or zero check, unlike the scalar fields in the sibling
     * converters.
     */
    private static JSONObject writeSlideInfo(AdMatrixInfo.SlideInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.angle);
        return jsonObject;
    }
}
