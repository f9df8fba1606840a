/*
 * Converts a splash end-card model to and from JSON: two int settings and two boolean flags. On
 * reading, each field has its own fallback, parsed from a looked-up string, used when the key is
 * absent. On writing, all four fields are emitted unconditionally, unlike the sibling converters
 * that skip defaults.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashEndCardTKInfoConverter implements JsonParser2 {
    @Override
    public void fromJson(JsonModel model, JSONObject jsonObject) {
        AdMatrixInfo.SplashEndCardTKInfo jsonBean = (AdMatrixInfo.SplashEndCardTKInfo) model;
        readSplashEndCardTKInfo(jsonBean, jsonObject);
    }

    private static void readSplashEndCardTKInfo(AdMatrixInfo.SplashEndCardTKInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each fallback is built by parsing a looked-up string on every read. An absent key
        // therefore takes that parsed value rather than 0 or false.
        jsonBean.endCardCountDaily = jsonObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
        jsonBean.endCardShowSecond = jsonObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
        // The boolean fallbacks are built the same way through new Boolean(String), which is true
        // only for the text "true" in any case.
        jsonBean.endCardFullScreenClick = jsonObject.optBoolean(StringLookup.lookup("", ""), new Boolean(StringLookup.lookup("", "")));
        jsonBean.endCardShowCountDown = jsonObject.optBoolean(StringLookup.lookup("", ""), new Boolean(StringLookup.lookup("", "")));
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        AdMatrixInfo.SplashEndCardTKInfo jsonBean = (AdMatrixInfo.SplashEndCardTKInfo) model;
        return writeSplashEndCardTKInfo(jsonBean, jsonObject);
    }

    private static JSONObject writeSplashEndCardTKInfo(AdMatrixInfo.SplashEndCardTKInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // All four fields are written with no zero or false check. A stored 0 or false must reach
        // the reader explicitly, or the reader would substitute its non-default fallback instead.
        JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.endCardCountDaily);
        JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.endCardShowSecond);
        JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.endCardFullScreenClick);
        JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.endCardShowCountDown);
        return jsonObject;
    }
}
