/*
 * Converts a splash action-bar model to and from JSON: a title string plus a nested download-texts
 * model. The nested model is handed its own JSON object to parse and is written back through
 * JsonUtils.putJsonModel. The title follows the same empty-string and null-text rules as the other
 * string converters.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashActionBarInfoConverter implements JsonParser2 {
    @Override
    public void fromJson(JsonModel model, JSONObject jsonObject) {
        AdMatrixInfo.SplashActionBarInfo jsonBean = (AdMatrixInfo.SplashActionBarInfo) model;
        readSplashActionBarInfo(jsonBean, jsonObject);
    }

    private static void readSplashActionBarInfo(AdMatrixInfo.SplashActionBarInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        jsonBean.title = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.title)) {
            jsonBean.title = "";
        }
        // A new DownloadTexts is created on every non-null read, even when the nested object is
        // missing. optJSONObject then passes null to its parseJson.
        jsonBean.downloadTexts = new AdMatrixInfo.DownloadTexts();
        jsonBean.downloadTexts.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        AdMatrixInfo.SplashActionBarInfo jsonBean = (AdMatrixInfo.SplashActionBarInfo) model;
        return writeSplashActionBarInfo(jsonBean, jsonObject);
    }

    private static JSONObject writeSplashActionBarInfo(AdMatrixInfo.SplashActionBarInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The title is skipped when null or empty. The nested model is always passed to
        // putJsonModel, which handles it however it does, even if it is null.
        if (jsonBean.title != null && !jsonBean.title.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.title);
        }
        JsonUtils.putJsonModel(jsonObject, StringLookup.lookup("", ""), jsonBean.downloadTexts);
        return jsonObject;
    }
}
