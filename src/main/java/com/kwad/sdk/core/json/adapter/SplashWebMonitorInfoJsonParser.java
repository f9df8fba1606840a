/*
 * Converts a SplashWebMonitorInfo record of three strings, two ints and a long to and from a
 * JSONObject. parseJson and toJson cast the generic model and forward it to applyJson and
 * buildJson. Reading turns absent numbers into 0 and absent or JSON-null strings into empty text.
 * Writing omits exactly those defaults, so a value written and read again comes back unchanged.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashWebMonitorInfoJsonParser implements JsonParser2 {


  @Override
  public final void parseJson(JsonModel jsonmodel, JSONObject json) {
    SplashWebMonitorInfoJsonParser.applyJson((SplashWebMonitorInfo) jsonmodel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
    return SplashWebMonitorInfoJsonParser.buildJson((SplashWebMonitorInfo) jsonmodel, json);
  }

  private static void applyJson(SplashWebMonitorInfo splashwebmonitorinfo, JSONObject json) {
    // With no input object, every field keeps its prior value; a present but empty object instead
    // resets them all to defaults.
    if (json == null) {
      return;
    }
    splashwebmonitorinfo.event = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(splashwebmonitorinfo.event)) {
      splashwebmonitorinfo.event = "";
    }
    splashwebmonitorinfo.status = json.optInt(StringLookup.lookup("", ""));
    splashwebmonitorinfo.url = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(splashwebmonitorinfo.url)) {
      splashwebmonitorinfo.url = "";
    }
    splashwebmonitorinfo.sceneId = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(splashwebmonitorinfo.sceneId)) {
      splashwebmonitorinfo.sceneId = "";
    }
    // optLong lets values beyond the int range survive, and a double such as 12.7 is truncated to
    // 12.
    splashwebmonitorinfo.durationMs = json.optLong(StringLookup.lookup("", ""));
    splashwebmonitorinfo.timeType = json.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject buildJson(SplashWebMonitorInfo splashwebmonitorinfo, JSONObject json) {
    // Passing an existing object merges the fields into it and returns the same instance; a new
    // object is created only for null.
    if (json == null) {
      json = new JSONObject();
    }
    if (splashwebmonitorinfo.event != null && !splashwebmonitorinfo.event.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashwebmonitorinfo.event);
    }
    if (splashwebmonitorinfo.status != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashwebmonitorinfo.status);
    }
    if (splashwebmonitorinfo.url != null && !splashwebmonitorinfo.url.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashwebmonitorinfo.url);
    }
    if (splashwebmonitorinfo.sceneId != null && !splashwebmonitorinfo.sceneId.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashwebmonitorinfo.sceneId);
    }
    // For instance, durationMs 0 and timeType 0 add no keys, while a status of 3 is written.
    if (splashwebmonitorinfo.durationMs != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashwebmonitorinfo.durationMs);
    }
    if (splashwebmonitorinfo.timeType != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), splashwebmonitorinfo.timeType);
    }
    return json;
  }
}
