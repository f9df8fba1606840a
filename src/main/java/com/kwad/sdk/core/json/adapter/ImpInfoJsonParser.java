/*
 * Maps ImpInfo to and from JSON for the JsonParser2 interface. parseImpInfo copies scene,
 * position, size, bid-floor, style and text fields, turns a JSON null string into "", and always
 * replaces urlPackage with a new URLPackage filled from the nested object. buildImpInfoJson writes
 * numbers only when non-zero and strings only when non-null and non-empty, and hands urlPackage to
 * JsonUtils.putJsonModel. Omitted keys read back as 0 or "" through the opt defaults, so a round
 * trip keeps those values.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ImpInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel object, JSONObject json) {
    parseImpInfo((ImpInfo) object, json);
  }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
    return buildImpInfoJson((ImpInfo) object, json);
  }

  private static void parseImpInfo(final ImpInfo imp_info, final JSONObject json) {
    // A null input returns before any assignment, so urlPackage keeps whatever it held.
    if (json == null) return;
    imp_info.pageScene = json.optLong(StringLookup.lookup("", ""));
    imp_info.subPageScene = json.optLong(StringLookup.lookup("", ""));
    imp_info.sdkExtraData = json.optString(StringLookup.lookup("", ""));
    // optString renders a JSON null as the text of JSONObject.NULL, "null". This check maps that
    // text to "", and it does the same to a real string "null".
    if (JSONObject.NULL.toString().equals(imp_info.sdkExtraData)) {
      imp_info.sdkExtraData = "";
    }
    imp_info.posId = json.optLong(StringLookup.lookup("", ""));
    imp_info.entryScene = json.optLong(StringLookup.lookup("", ""));
    imp_info.adNum = json.optInt(StringLookup.lookup("", ""));
    imp_info.action = json.optInt(StringLookup.lookup("", ""));
    imp_info.width = json.optInt(StringLookup.lookup("", ""));
    imp_info.height = json.optInt(StringLookup.lookup("", ""));
    imp_info.cpmBidFloor = json.optLong(StringLookup.lookup("", ""));
    imp_info.adStyle = json.optInt(StringLookup.lookup("", ""));
    // A fresh URLPackage is created on every parse, discarding any earlier instance, and is filled
    // from the nested object. What happens when that object is absent and optJSONObject yields
    // null is left to URLPackage.parseJson.
    imp_info.urlPackage = new URLPackage();
    imp_info.urlPackage.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    imp_info.promoteId = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(imp_info.promoteId)) {
      imp_info.promoteId = "";
    }
    imp_info.comment = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(imp_info.comment)) {
      imp_info.comment = "";
    }
    imp_info.backUrl = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(imp_info.backUrl)) {
      imp_info.backUrl = "";
    }
    imp_info.userCommRateBuying = json.optLong(StringLookup.lookup("", ""));
    imp_info.userCommRateSharing = json.optLong(StringLookup.lookup("", ""));
    imp_info.screenOrientation = json.optInt(StringLookup.lookup("", ""));
    imp_info.extraData = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(imp_info.extraData)) {
      imp_info.extraData = "";
    }
  }

  private static JSONObject buildImpInfoJson(final ImpInfo imp_info, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Each numeric field is written only when non-zero; for example, pageScene 0 with posId 5 puts
    // only the posId key.
    if (imp_info.pageScene != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.pageScene);
    }
    if (imp_info.subPageScene != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.subPageScene);
    }
    // Strings need a non-null, non-empty value, so the "" set during parsing for a JSON null is
    // never written back.
    if (imp_info.sdkExtraData != null && !imp_info.sdkExtraData.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.sdkExtraData);
    }
    if (imp_info.posId != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.posId);
    }
    if (imp_info.entryScene != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.entryScene);
    }
    if (imp_info.adNum != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.adNum);
    }
    if (imp_info.action != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.action);
    }
    if (imp_info.width != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.width);
    }
    if (imp_info.height != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.height);
    }
    if (imp_info.cpmBidFloor != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.cpmBidFloor);
    }
    if (imp_info.adStyle != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.adStyle);
    }
    // Unlike its neighbours, urlPackage goes to putJsonModel with no check here, so a null or
    // empty package is handled entirely by JsonUtils.
    JsonUtils.putJsonModel(json, StringLookup.lookup("", ""), imp_info.urlPackage);
    if (imp_info.promoteId != null && !imp_info.promoteId.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.promoteId);
    }
    if (imp_info.comment != null && !imp_info.comment.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.comment);
    }
    if (imp_info.backUrl != null && !imp_info.backUrl.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.backUrl);
    }
    if (imp_info.userCommRateBuying != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.userCommRateBuying);
    }
    if (imp_info.userCommRateSharing != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.userCommRateSharing);
    }
    if (imp_info.screenOrientation != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.screenOrientation);
    }
    if (imp_info.extraData != null && !imp_info.extraData.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), imp_info.extraData);
    }
    return json;
  }
}
