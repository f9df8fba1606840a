/*
 * Copies seven string fields of a CrashMonitorInfo to and from a JSONObject, reading and writing
 * each under a key fetched from StringLookup. parseJson reads each field with optString and turns
 * a JSON null into an empty string. toJson writes only the fields that are non-null and non-empty,
 * so an empty field reads back as the empty string on the next parse. The two methods share no
 * state.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CrashMonitorInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    // The cast throws ClassCastException if a model of another type is passed, and it runs before
    // the null check, so it fails even when the JSON is null.
    CrashMonitorInfo crashMonitorInfo = (CrashMonitorInfo) jsonModel;
    // A null source leaves every field of the model as it was rather than clearing it.
    if (paramJSONObject == null) {
      return;
    }
    // optString returns an empty string when the key is absent, so a missing field also ends up
    // empty.
    crashMonitorInfo.appId = paramJSONObject.optString(StringLookup.lookup("", ""));
    // optString yields the text "null" for a JSON null; store it as empty
    if (JSONObject.NULL.toString().equals(crashMonitorInfo.appId)) {
      crashMonitorInfo.appId = "";
    }
    crashMonitorInfo.category = paramJSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashMonitorInfo.category)) {
      crashMonitorInfo.category = "";
    }
    crashMonitorInfo.source = paramJSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashMonitorInfo.source)) {
      crashMonitorInfo.source = "";
    }
    crashMonitorInfo.label = paramJSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashMonitorInfo.label)) {
      crashMonitorInfo.label = "";
    }
    crashMonitorInfo.title = paramJSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashMonitorInfo.title)) {
      crashMonitorInfo.title = "";
    }
    crashMonitorInfo.status = paramJSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashMonitorInfo.status)) {
      crashMonitorInfo.status = "";
    }
    crashMonitorInfo.detail = paramJSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashMonitorInfo.detail)) {
      crashMonitorInfo.detail = "";
    }
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    CrashMonitorInfo crashMonitorInfo = (CrashMonitorInfo) jsonModel;
    // When the caller passes an object the fields are added to it and that same object is
    // returned; otherwise a fresh one is made, so the result is never null.
    JSONObject localJSONObject1 = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject1 = new JSONObject();
    }
    // Null and empty strings are both skipped, so the key is left out of the output rather than
    // written with an empty value.
    if (crashMonitorInfo.appId != null && !crashMonitorInfo.appId.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), crashMonitorInfo.appId);
    }
    if (crashMonitorInfo.category != null && !crashMonitorInfo.category.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), crashMonitorInfo.category);
    }
    if (crashMonitorInfo.source != null && !crashMonitorInfo.source.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), crashMonitorInfo.source);
    }
    if (crashMonitorInfo.label != null && !crashMonitorInfo.label.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), crashMonitorInfo.label);
    }
    if (crashMonitorInfo.title != null && !crashMonitorInfo.title.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), crashMonitorInfo.title);
    }
    if (crashMonitorInfo.status != null && !crashMonitorInfo.status.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), crashMonitorInfo.status);
    }
    if (crashMonitorInfo.detail != null && !crashMonitorInfo.detail.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), crashMonitorInfo.detail);
    }
    return localJSONObject1;
  }
}
