/*
 * Converts AdLogInfo objects to and from org.json JSONObject values for the JsonParser2 interface.
 * toJson and parseJson cast the generic model and hand it to writeFields and readFields. Every key
 * comes from StringLookup.lookup, so no key appears as a literal here. Writing skips int and long
 * fields equal to zero and string fields that are null or empty. Reading uses the opt getters,
 * whose defaults put those same zero and empty values back. The nested models adTemplate and
 * logDetail go through their own JSON handling in both directions.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.AdLogRecord;
import com.kwad.sdk.core.adlog.model.AdLogInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdLogInfo} fields; zero and empty values are left out when writing.
 */
public final class AdLogJsonConverter
  implements JsonParser2
{
  /**
   * Casts the generic model to AdLogInfo, so passing any other JsonModel type raises
   * ClassCastException.
   */
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    // When the caller passes a json object, that same object is filled in place and returned.
    return writeFields((AdLogInfo) model, json);
  }
  
  /**
   * Fills the passed model in place and returns nothing; a null json leaves the model untouched
   * because readFields returns first.
   */
  @Override
  public final void parseJson(JsonModel model, JSONObject json)
  {
    readFields((AdLogInfo) model, json);
  }
  
  /**
   * Adds each field under its looked-up key in a fixed order and returns the object written to.
   * Example: with clickType 0 and pageName null, neither key is added. Reading the result back
   * through readFields gives clickType 0 and pageName "", so a null string does not survive a
   * round trip and comes back empty.
   */
  private static JSONObject writeFields(AdLogInfo info, JSONObject json) {
    JSONObject result = json;
    // A null json yields a fresh object; otherwise the keys are added to whatever the caller's
    // object already holds.
    if (json == null) {
      result = new JSONObject();
    }
    // adTemplate and extraParams are passed on without the zero or empty check used for the fields
    // below, so how a null value is handled is left to JsonUtils.
    JsonUtils.putJsonModel(result, StringLookup.lookup("", ""), info.adTemplate);
    JsonUtils.putValue(result, StringLookup.lookup("", ""), info.extraParams);
    // Int fields are written only when non-zero, because readFields turns an absent key back into
    // 0 through optInt, so leaving zero out loses nothing.
    if (info.clickType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.clickType);
    }
    if (info.actionScene != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.actionScene);
    }
    if (info.itemType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.itemType);
    }
    if (info.position != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.position);
    }
    if (info.pageType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.pageType);
    }
    if (info.entryType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.entryType);
    }
    // value is reused as a scratch variable for each string check; testing null first keeps equals
    // from being called on a null reference.
    String value = info.pageName;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.pageName);
    }
    // playDuration is a long compared with 0L; the same rule of leaving out zero applies, and
    // optLong restores it on read.
    if (info.playDuration != 0L) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.playDuration);
    }
    if (info.playStatus != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.playStatus);
    }
    if (info.clientTimestamp != 0L) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.clientTimestamp);
    }
    if (info.adnType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.adnType);
    }
    // adnName follows the string rule: written only when it has at least one character.
    value = info.adnName;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.adnName);
    }
    value = info.trackId;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.trackId);
    }
    value = info.sessionId;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.sessionId);
    }
    value = info.requestId;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.requestId);
    }
    // Counters such as retryCount are also left out at zero, so a record with no retries carries
    // no retry key at all.
    if (info.retryCount != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.retryCount);
    }
    if (info.errorCode != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.errorCode);
    }
    if (info.loadType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.loadType);
    }
    if (info.adStyle != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.adStyle);
    }
    // payload is treated as plain text here; only its emptiness is checked, not its contents.
    value = info.payload;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.payload);
    }
    if (info.triggerType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.triggerType);
    }
    value = info.errorMessage;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.errorMessage);
    }
    if (info.installStatus != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.installStatus);
    }
    if (info.downloadSource != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.downloadSource);
    }
    if (info.downloadType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.downloadType);
    }
    value = info.packageName;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.packageName);
    }
    value = info.appVersion;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.appVersion);
    }
    if (info.jumpType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.jumpType);
    }
    if (info.landingType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.landingType);
    }
    value = info.sourcePage;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.sourcePage);
    }
    value = info.targetPage;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.targetPage);
    }
    if (info.cacheStatus != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.cacheStatus);
    }
    if (info.requestType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.requestType);
    }
    // startTime, costTime and endTime are each checked on their own, so a zero costTime is left
    // out even when both start and end are written.
    if (info.startTime != 0L) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.startTime);
    }
    if (info.costTime != 0L) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.costTime);
    }
    if (info.endTime != 0L) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.endTime);
    }
    if (info.sourceType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.sourceType);
    }
    if (info.displayType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.displayType);
    }
    if (info.downloadStatus != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.downloadStatus);
    }
    if (info.closeType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.closeType);
    }
    // logDetail, like adTemplate, is written as a nested model with no emptiness check.
    JsonUtils.putJsonModel(result, StringLookup.lookup("", ""), info.logDetail);
    if (info.sceneType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.sceneType);
    }
    // posId is a long, so the comparison is with 0L rather than an int zero.
    if (info.posId != 0L) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.posId);
    }
    if (info.rewardType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.rewardType);
    }
    if (info.skipType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.skipType);
    }
    if (info.contentType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.contentType);
    }
    // progress is a double compared with exactly 0.0D, so any non-zero fraction such as 0.25 is
    // written.
    if (info.progress != 0.0D) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.progress);
    }
    value = info.extraInfo;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.extraInfo);
    }
    if (info.videoType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.videoType);
    }
    if (info.orientation != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.orientation);
    }
    if (info.adxResult != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.adxResult);
    }
    if (info.playCount != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.playCount);
    }
    if (info.verifyStatus != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.verifyStatus);
    }
    if (info.bidType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.bidType);
    }
    if (info.renderType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.renderType);
    }
    if (info.conversionType != 0) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.conversionType);
    }
    value = info.customData;
    if ((value != null) && (!value.equals(""))) {
      JsonUtils.putValue(result, StringLookup.lookup("", ""), info.customData);
    }
    // The same object is returned whether it came from the caller or was created above.
    return result;
  }
  
  /**
   * Overwrites every field of info from json, in the same key order writeFields uses. Keys missing
   * from json reset their fields to the opt defaults (0, 0L, "") rather than keeping earlier
   * values.
   */
  private static void readFields(AdLogInfo info, JSONObject json) {
    // A null json returns before any assignment, so info keeps all its current values, including
    // adTemplate and logDetail.
    if (json == null) {
      return;
    }
    // A new AdTemplate replaces any existing one before parsing. This happens even when the nested
    // object is absent and optJSONObject returns null, leaving the handling of null to
    // AdTemplate.parseJson.
    info.adTemplate = new AdTemplate();
    info.adTemplate.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    // extraParams is the nested JSONObject itself, or null when the key is missing or its value is
    // not an object.
    info.extraParams = json.optJSONObject(StringLookup.lookup("", ""));
    // optInt returns 0 for a missing or non-numeric value, which matches the zero that writeFields
    // leaves out.
    info.clickType = json.optInt(StringLookup.lookup("", ""));
    info.actionScene = json.optInt(StringLookup.lookup("", ""));
    info.itemType = json.optInt(StringLookup.lookup("", ""));
    info.position = json.optInt(StringLookup.lookup("", ""));
    info.pageType = json.optInt(StringLookup.lookup("", ""));
    info.entryType = json.optInt(StringLookup.lookup("", ""));
    // optString returns "" for a missing key, but a JSON null comes back as the text of
    // JSONObject.NULL. The check below turns that into "", and a real string equal to that same
    // word is mapped to "" as well, since the two cannot be told apart here.
    info.pageName = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.pageName)) {
      info.pageName = "";
    }
    // optLong returns 0L for a missing key, so an omitted playDuration reads back as zero.
    info.playDuration = json.optLong(StringLookup.lookup("", ""));
    info.playStatus = json.optInt(StringLookup.lookup("", ""));
    info.clientTimestamp = json.optLong(StringLookup.lookup("", ""));
    info.adnType = json.optInt(StringLookup.lookup("", ""));
    info.adnName = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.adnName)) {
      info.adnName = "";
    }
    info.trackId = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.trackId)) {
      info.trackId = "";
    }
    info.sessionId = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.sessionId)) {
      info.sessionId = "";
    }
    info.requestId = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.requestId)) {
      info.requestId = "";
    }
    info.retryCount = json.optInt(StringLookup.lookup("", ""));
    info.errorCode = json.optInt(StringLookup.lookup("", ""));
    info.loadType = json.optInt(StringLookup.lookup("", ""));
    info.adStyle = json.optInt(StringLookup.lookup("", ""));
    info.payload = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.payload)) {
      info.payload = "";
    }
    info.triggerType = json.optInt(StringLookup.lookup("", ""));
    info.errorMessage = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.errorMessage)) {
      info.errorMessage = "";
    }
    info.installStatus = json.optInt(StringLookup.lookup("", ""));
    info.downloadSource = json.optInt(StringLookup.lookup("", ""));
    info.downloadType = json.optInt(StringLookup.lookup("", ""));
    info.packageName = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.packageName)) {
      info.packageName = "";
    }
    info.appVersion = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.appVersion)) {
      info.appVersion = "";
    }
    info.jumpType = json.optInt(StringLookup.lookup("", ""));
    info.landingType = json.optInt(StringLookup.lookup("", ""));
    info.sourcePage = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.sourcePage)) {
      info.sourcePage = "";
    }
    info.targetPage = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.targetPage)) {
      info.targetPage = "";
    }
    info.cacheStatus = json.optInt(StringLookup.lookup("", ""));
    info.requestType = json.optInt(StringLookup.lookup("", ""));
    info.startTime = json.optLong(StringLookup.lookup("", ""));
    info.costTime = json.optLong(StringLookup.lookup("", ""));
    info.endTime = json.optLong(StringLookup.lookup("", ""));
    info.sourceType = json.optInt(StringLookup.lookup("", ""));
    info.displayType = json.optInt(StringLookup.lookup("", ""));
    info.downloadStatus = json.optInt(StringLookup.lookup("", ""));
    info.closeType = json.optInt(StringLookup.lookup("", ""));
    // A fresh Detail replaces logDetail before parsing, mirroring the adTemplate handling above.
    info.logDetail = new AdLogRecord.Detail();
    info.logDetail.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    info.sceneType = json.optInt(StringLookup.lookup("", ""));
    info.posId = json.optLong(StringLookup.lookup("", ""));
    info.rewardType = json.optInt(StringLookup.lookup("", ""));
    info.skipType = json.optInt(StringLookup.lookup("", ""));
    info.contentType = json.optInt(StringLookup.lookup("", ""));
    // optDouble returns NaN, not 0, when the key is missing or not numeric, so an absent progress
    // does not read back as 0.0.
    info.progress = json.optDouble(StringLookup.lookup("", ""));
    info.extraInfo = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.extraInfo)) {
      info.extraInfo = "";
    }
    info.videoType = json.optInt(StringLookup.lookup("", ""));
    info.orientation = json.optInt(StringLookup.lookup("", ""));
    info.adxResult = json.optInt(StringLookup.lookup("", ""));
    info.playCount = json.optInt(StringLookup.lookup("", ""));
    info.verifyStatus = json.optInt(StringLookup.lookup("", ""));
    info.bidType = json.optInt(StringLookup.lookup("", ""));
    info.renderType = json.optInt(StringLookup.lookup("", ""));
    info.conversionType = json.optInt(StringLookup.lookup("", ""));
    // customData is the last field. Like every string here it ends up "" rather than null when
    // missing, because optString falls back to "" and the NULL text is mapped to "", so after
    // readFields no string field of info is null.
    info.customData = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(info.customData)) {
      info.customData = "";
    }
  }
}
