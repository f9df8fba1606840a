/*
 * Converts an AdTrackLog between its fields and a JSONObject through the JsonParser2 interface.
 * parseJson and toJson only cast the model and pass it to a private reader and writer, which use
 * one looked-up key per field. Reading turns missing numbers into 0 and missing strings into "".
 * Writing leaves out exactly those values, so a field at its default has no key in the JSON and
 * reads back as the same default.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdTrackLogSerializer implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject adTrackLog) {
      // The cast requires an AdTrackLog; any other JsonModel throws ClassCastException before
      // anything is read.
      readAdTrackLog((AdTrackLog) model, adTrackLog);
    }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
      // Returns the caller's object with keys added, or a new one when json is null.
      return writeAdTrackLog((AdTrackLog) object, json);
    }

  private static void readAdTrackLog(AdTrackLog object, JSONObject adTrackLog) {
    // A null source leaves every model field with the value it already had; nothing is reset.
    if (adTrackLog == null) {
      return;
    }
    // optString gives "" for a missing key but the text "null" for a JSON null, so the check below
    // folds that into "" too; a real string value "null" is folded the same way.
    object.templateId = adTrackLog.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(object.templateId)) {
      object.templateId = "";
    }
    object.sceneId = adTrackLog.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(object.sceneId)) {
      object.sceneId = "";
    }
    // optInt gives 0 when the key is missing or its value can't be read as a number, e.g. a value
    // of "abc" leaves preLandingPageSwitch at 0.
    object.preLandingPageSwitch = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.preLandingPageShowType = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.adLiveSwitch = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.adTkLiveSwitch = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.adLiveComponentReady = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.serverCheckSwitch = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.rewardAdvanceSwitch = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.rewardSkipShowTime = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.isPlugin = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.apiSdkVersion = adTrackLog.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(object.apiSdkVersion)) {
      object.apiSdkVersion = "";
    }
    object.rewardDetailStatusBarHeight = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.rewardDetailCallPositionY = adTrackLog.optInt(StringLookup.lookup("", ""));
    object.screenOrientation = adTrackLog.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject writeAdTrackLog(AdTrackLog object, JSONObject adTrackLog) {
    // With no target a fresh JSONObject is built; otherwise keys go into the caller's object,
    // which is also returned.
    if (adTrackLog == null) {
      adTrackLog = new JSONObject();
    }
    // Null and empty strings are skipped, matching what the reader yields for a missing key:
    // templateId "" writes nothing and reads back as "".
    if (object.templateId != null && !object.templateId.equals("")) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.templateId);
    }
    if (object.sceneId != null && !object.sceneId.equals("")) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.sceneId);
    }
    // Each int is written only when non-zero; a field holding 0 leaves no key, and the reader
    // turns that missing key back into 0.
    if (object.preLandingPageSwitch != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.preLandingPageSwitch);
    }
    if (object.preLandingPageShowType != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.preLandingPageShowType);
    }
    if (object.adLiveSwitch != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.adLiveSwitch);
    }
    if (object.adTkLiveSwitch != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.adTkLiveSwitch);
    }
    if (object.adLiveComponentReady != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.adLiveComponentReady);
    }
    if (object.serverCheckSwitch != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.serverCheckSwitch);
    }
    if (object.rewardAdvanceSwitch != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.rewardAdvanceSwitch);
    }
    if (object.rewardSkipShowTime != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.rewardSkipShowTime);
    }
    if (object.isPlugin != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.isPlugin);
    }
    if (object.apiSdkVersion != null && !object.apiSdkVersion.equals("")) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.apiSdkVersion);
    }
    if (object.rewardDetailStatusBarHeight != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.rewardDetailStatusBarHeight);
    }
    if (object.rewardDetailCallPositionY != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.rewardDetailCallPositionY);
    }
    if (object.screenOrientation != 0) {
      JsonUtils.putValue(adTrackLog, StringLookup.lookup("", ""), object.screenOrientation);
    }
    return adTrackLog;
  }
}
