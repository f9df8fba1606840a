/*
 * Maps the skipSecond count of a SplashSkipViewModel to and from a JSONObject through the
 * cast-and-delegate pair parseJson and toJson.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashSkipViewModelJsonParser implements JsonParser2 {


  @Override
  public final void parseJson(JsonModel jsonmodel, JSONObject json) {
    SplashSkipViewModelJsonParser.applyJson((SplashSkipViewModel) jsonmodel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
    return SplashSkipViewModelJsonParser.buildJson((SplashSkipViewModel) jsonmodel, json);
  }

  private static void applyJson(SplashSkipViewModel splashskipviewmodel, JSONObject json) {
    if (json == null) {
      return;
    }
    // optInt yields 0 when the key is absent or its value cannot be read as a number. A numeric
    // string such as "5" is converted to 5.
    splashskipviewmodel.skipSecond = json.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject buildJson(SplashSkipViewModel splashskipviewmodel, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Zero is left out, since a missing key already reads back as 0.
    if (splashskipviewmodel.skipSecond != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashskipviewmodel.skipSecond);
    }
    return json;
  }
}
