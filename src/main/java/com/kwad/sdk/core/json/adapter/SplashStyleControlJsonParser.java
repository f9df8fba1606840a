/*
 * Maps the three disable flags of StatusInfo.SplashStyleControl between the model and a
 * JSONObject, casting in parseJson and toJson and delegating to the static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashStyleControlJsonParser implements JsonParser2 {


  @Override
  public final void parseJson(JsonModel jsonmodel, JSONObject json) {
    SplashStyleControlJsonParser.applyJson((StatusInfo.SplashStyleControl) jsonmodel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
    return SplashStyleControlJsonParser.buildJson((StatusInfo.SplashStyleControl) jsonmodel, json);
  }

  private static void applyJson(StatusInfo.SplashStyleControl splashstylecontrol, JSONObject json) {
    if (json == null) {
      return;
    }
    // optBoolean returns false for a missing key. It also accepts the strings "true" and "false"
    // in any letter case, and any other value gives false.
    splashstylecontrol.disableShake = json.optBoolean(StringLookup.lookup("", ""));
    splashstylecontrol.disableRotate = json.optBoolean(StringLookup.lookup("", ""));
    splashstylecontrol.disableSlide = json.optBoolean(StringLookup.lookup("", ""));
  }

  private static JSONObject buildJson(StatusInfo.SplashStyleControl splashstylecontrol, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Only true flags are written, because a false flag and a missing key read back the same,
    // which keeps the round trip exact. For example, a model with only disableSlide set yields a
    // one-entry object.
    if (splashstylecontrol.disableShake) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashstylecontrol.disableShake);
    }
    if (splashstylecontrol.disableRotate) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashstylecontrol.disableRotate);
    }
    if (splashstylecontrol.disableSlide) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashstylecontrol.disableSlide);
    }
    return json;
  }
}
