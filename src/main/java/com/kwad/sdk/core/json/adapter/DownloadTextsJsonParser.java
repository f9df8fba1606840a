/*
 * Reads and writes the three text fields of AdMatrixInfo.DownloadTexts against a JSONObject, with
 * keys from StringLookup.lookup. The interface methods cast the JsonModel and delegate to typed
 * static helpers. Parsing overwrites all three strings: optString turns an absent key into "", and
 * the NULL check does the same for a JSON null. Writing emits only strings that are neither null
 * nor empty.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class DownloadTextsJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((AdMatrixInfo.DownloadTexts) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((AdMatrixInfo.DownloadTexts) jsonobject, jSONObject);
  }

  private static void parseFields(
          AdMatrixInfo.DownloadTexts downloadTexts, JSONObject jSONObject) {
    // A null object leaves the previous texts untouched.
    if (jSONObject == null) {
      return;
    }
    downloadTexts.adActionDescription = jSONObject.optString(StringLookup.lookup("", ""));
    // A JSON null arrives as the text of JSONObject.NULL; resetting it to "" keeps that literal
    // text from being written back out later.
    if (JSONObject.NULL.toString().equals(downloadTexts.adActionDescription)) {
      downloadTexts.adActionDescription = "";
    }
    downloadTexts.installAppLabel = jSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(downloadTexts.installAppLabel)) {
      downloadTexts.installAppLabel = "";
    }
    downloadTexts.openAppLabel = jSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(downloadTexts.openAppLabel)) {
      downloadTexts.openAppLabel = "";
    }
  }

  private static JSONObject writeFields(
          AdMatrixInfo.DownloadTexts downloadTexts,
          JSONObject jSONObject) {
    // A null target gets a new JSONObject; otherwise the keys are added to the caller's object,
    // which is returned either way.
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // For example, adActionDescription "Install", installAppLabel "" and openAppLabel null
    // together yield an object with a single key.
    if (downloadTexts.adActionDescription != null &&
            !downloadTexts.adActionDescription.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), downloadTexts.adActionDescription);
    }
    if (downloadTexts.installAppLabel != null &&
            !downloadTexts.installAppLabel.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), downloadTexts.installAppLabel);
    }
    if (downloadTexts.openAppLabel != null &&
            !downloadTexts.openAppLabel.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), downloadTexts.openAppLabel);
    }
    return jSONObject;
  }
}
