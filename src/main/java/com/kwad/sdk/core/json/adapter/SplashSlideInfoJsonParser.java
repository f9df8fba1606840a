/*
 * Converts AdMatrixInfo.SplashSlideInfo to and from JSON. Two strings and two ints are handled
 * directly, while the nested downloadTexts object is handed to its own parseJson and to
 * JsonUtils.putJsonModel. parseJson and toJson cast the JsonModel argument and forward it to the
 * static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashSlideInfoJsonParser implements JsonParser2 {


  @Override
  public final void parseJson(JsonModel jsonmodel, JSONObject json) {
    SplashSlideInfoJsonParser.applyJson((AdMatrixInfo.SplashSlideInfo) jsonmodel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
    return SplashSlideInfoJsonParser.buildJson((AdMatrixInfo.SplashSlideInfo) jsonmodel, json);
  }

  private static void applyJson(AdMatrixInfo.SplashSlideInfo splashslideinfo, JSONObject json) {
    if (json == null) {
      return;
    }
    splashslideinfo.title = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(splashslideinfo.title)) {
      splashslideinfo.title = "";
    }
    splashslideinfo.subtitle = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(splashslideinfo.subtitle)) {
      splashslideinfo.subtitle = "";
    }
    // Missing or non-numeric style and convertDistance values become 0.
    splashslideinfo.style = json.optInt(StringLookup.lookup("", ""));
    splashslideinfo.convertDistance = json.optInt(StringLookup.lookup("", ""));
    // A new DownloadTexts replaces the old one on every read, even when the nested key is absent.
    // In that case optJSONObject passes null to its parseJson.
    splashslideinfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
    splashslideinfo.downloadTexts.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
  }

  private static JSONObject buildJson(AdMatrixInfo.SplashSlideInfo splashslideinfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Strings are written only when they are non-null and non-empty, and ints only when they are
    // non-zero, so absent keys and default values round-trip alike.
    if (splashslideinfo.title != null && !splashslideinfo.title.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashslideinfo.title);
    }
    if (splashslideinfo.subtitle != null && !splashslideinfo.subtitle.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashslideinfo.subtitle);
    }
    if (splashslideinfo.style != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashslideinfo.style);
    }
    if (splashslideinfo.convertDistance != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashslideinfo.convertDistance);
    }
    // The nested model is passed on with no null check here, so what happens for a null
    // downloadTexts is decided by putJsonModel.
    JsonUtils.putJsonModel(json, StringLookup.lookup("", ""), splashslideinfo.downloadTexts);
    return json;
  }
}
