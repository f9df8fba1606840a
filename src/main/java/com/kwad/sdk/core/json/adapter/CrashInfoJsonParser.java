/*
 * Copies the nine fields of a CrashInfo (two ints, code and sdkType, and seven strings) between
 * the model and a JSONObject whose keys come from StringLookup.lookup. parseFields overwrites
 * every field from the object. writeFields emits only the fields that differ from the defaults
 * parseFields gives a missing key, so zeros and empty strings drop out on a parse-then-write round
 * trip. A JsonModel that is not a CrashInfo fails at the cast in the public methods with
 * ClassCastException.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.model.CrashInfo;

import org.json.JSONObject;

public final class CrashInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((CrashInfo) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((CrashInfo) jsonobject, jSONObject);
  }

  private static void parseFields(
          CrashInfo crashInfo, JSONObject jSONObject) {
    // A null source leaves every field as it was rather than resetting it to its default.
    if (jSONObject == null) {
      return;
    }
    // Missing or non-numeric values become 0 through optInt; the same holds for sdkType below.
    crashInfo.code = jSONObject.optInt(StringLookup.lookup("", ""));
    crashInfo.name = jSONObject.optString(StringLookup.lookup("", ""));
    // This NULL check follows every optString call, so a JSON null ends up as "" rather than as
    // the text optString produces for it.
    if (JSONObject.NULL.toString().equals(crashInfo.name)) {
      crashInfo.name = "";
    }
    crashInfo.tag = jSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashInfo.tag)) {
      crashInfo.tag = "";
    }
    crashInfo.sdkType = jSONObject.optInt(StringLookup.lookup("", ""));
    crashInfo.channel = jSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashInfo.channel)) {
      crashInfo.channel = "";
    }
    crashInfo.label = jSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashInfo.label)) {
      crashInfo.label = "";
    }
    crashInfo.version = jSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashInfo.version)) {
      crashInfo.version = "";
    }
    crashInfo.detail = jSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashInfo.detail)) {
      crashInfo.detail = "";
    }
    crashInfo.extra = jSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(crashInfo.extra)) {
      crashInfo.extra = "";
    }
  }

  private static JSONObject writeFields(
          CrashInfo crashInfo,
          JSONObject jSONObject) {
    // A caller may pass null to get a fresh object, or pass an existing one to merge these keys
    // into it; the object written to is the one returned.
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Each int is written only when it is non-zero; for example code 7 with sdkType 0 yields just
    // the code key.
    if (crashInfo.code != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), crashInfo.code);
    }
    // Both null and "" are omitted, so a field that the NULL check above reset to "" is dropped on
    // write rather than written as an empty value.
    if (crashInfo.name != null &&
            !crashInfo.name.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), crashInfo.name);
    }
    if (crashInfo.tag != null &&
            !crashInfo.tag.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), crashInfo.tag);
    }
    if (crashInfo.sdkType != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), crashInfo.sdkType);
    }
    if (crashInfo.channel != null &&
            !crashInfo.channel.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), crashInfo.channel);
    }
    if (crashInfo.label != null &&
            !crashInfo.label.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), crashInfo.label);
    }
    if (crashInfo.version != null &&
            !crashInfo.version.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), crashInfo.version);
    }
    if (crashInfo.detail != null &&
            !crashInfo.detail.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), crashInfo.detail);
    }
    if (crashInfo.extra != null &&
            !crashInfo.extra.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), crashInfo.extra);
    }
    return jSONObject;
  }
}
