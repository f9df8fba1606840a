/*
 * Maps an AdBid to and from a JSONObject. parseJson and toJson cast the generic JsonModel to AdBid
 * and hand it to the private static helpers, so a model of any other type throws
 * ClassCastException. Reading fills two longs, an int and two strings from keys produced by
 * StringLookup.lookup. Writing emits each field only when it differs from the value that a missing
 * key reads back as.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.adbit.AdBid;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdBidJsonParser implements JsonParser2 {


  @Override
  public final void parseJson(JsonModel jsonmodel, JSONObject json) {
    AdBidJsonParser.applyJson((AdBid) jsonmodel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
    return AdBidJsonParser.buildJson((AdBid) jsonmodel, json);
  }

  private static void applyJson(AdBid adbid, JSONObject json) {
    if (json == null) {
      return;
    }
    adbid.creativeId = json.optLong(StringLookup.lookup("", ""));
    adbid.ecpm = json.optLong(StringLookup.lookup("", ""));
    adbid.bidEcpm = json.optInt(StringLookup.lookup("", ""));
    adbid.winNoticeUrl = json.optString(StringLookup.lookup("", ""));
    // optString returns the text "null" for a JSON null, and this check turns it into "". A stored
    // literal "null" string is therefore also read back as empty.
    if (JSONObject.NULL.toString().equals(adbid.winNoticeUrl)) {
      adbid.winNoticeUrl = "";
    }
    adbid.materialId = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(adbid.materialId)) {
      adbid.materialId = "";
    }
  }

  private static JSONObject buildJson(AdBid adbid, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Zeros and empty strings are skipped, which matches what applyJson produces for an absent
    // key, so writing and then reading keeps every value. A skipped key that is already present in
    // a caller-supplied object keeps its old value.
    if (adbid.creativeId != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), adbid.creativeId);
    }
    if (adbid.ecpm != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), adbid.ecpm);
    }
    if (adbid.bidEcpm != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), adbid.bidEcpm);
    }
    if (adbid.winNoticeUrl != null && !adbid.winNoticeUrl.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), adbid.winNoticeUrl);
    }
    if (adbid.materialId != null && !adbid.materialId.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), adbid.materialId);
    }
    return json;
  }
}
