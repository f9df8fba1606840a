/*
 * Converts an AdStyleInfo.PlayEndInfo.AdWebCardInfo to and from JSON for JsonParser2: parseJson
 * and toJson cast the model and hand it to a private reader and writer with matching looked-up
 * keys. Missing longs and ints read as 0 and missing strings as "". The writer omits exactly those
 * values, so defaults round-trip as absent keys.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdWebCardInfoSerializer implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject object) {
      readWebCardInfo((AdStyleInfo.PlayEndInfo.AdWebCardInfo) model, object);
    }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
      return writeWebCardInfo((AdStyleInfo.PlayEndInfo.AdWebCardInfo) object, json);
    }

  private static void readWebCardInfo(AdStyleInfo.PlayEndInfo.AdWebCardInfo object, JSONObject adWebCardInfo) {
    if (adWebCardInfo == null) {
      return;
    }
    // optLong gives 0L for a missing or non-numeric value; the writer skips 0L, so both types stay
    // out of the JSON until non-zero.
    object.typeLandscape = adWebCardInfo.optLong(StringLookup.lookup("", ""));
    object.typePortrait = adWebCardInfo.optLong(StringLookup.lookup("", ""));
    object.cardUrl = adWebCardInfo.optString(StringLookup.lookup("", ""));
    // A JSON null comes back from optString as the text "null", which becomes "" here, as does a
    // literal "null" string.
    if (JSONObject.NULL.toString().equals(object.cardUrl)) {
      object.cardUrl = "";
    }
    object.cardData = adWebCardInfo.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(object.cardData)) {
      object.cardData = "";
    }
    object.cardShowPlayCount = adWebCardInfo.optInt(StringLookup.lookup("", ""));
    object.cardShowTime = adWebCardInfo.optLong(StringLookup.lookup("", ""));
    object.cardDelayTime = adWebCardInfo.optLong(StringLookup.lookup("", ""));
  }

  private static JSONObject writeWebCardInfo(AdStyleInfo.PlayEndInfo.AdWebCardInfo object, JSONObject adWebCardInfo) {
    if (adWebCardInfo == null) {
      adWebCardInfo = new JSONObject();
    }
    // The long fields compare against 0L and the int cardShowPlayCount against 0; any non-zero
    // value, negative included, is written.
    if (object.typeLandscape != 0L) {
      JsonUtils.putValue(adWebCardInfo, StringLookup.lookup("", ""), object.typeLandscape);
    }
    if (object.typePortrait != 0L) {
      JsonUtils.putValue(adWebCardInfo, StringLookup.lookup("", ""), object.typePortrait);
    }
    if (object.cardUrl != null && !object.cardUrl.equals("")) {
      JsonUtils.putValue(adWebCardInfo, StringLookup.lookup("", ""), object.cardUrl);
    }
    if (object.cardData != null && !object.cardData.equals("")) {
      JsonUtils.putValue(adWebCardInfo, StringLookup.lookup("", ""), object.cardData);
    }
    if (object.cardShowPlayCount != 0) {
      JsonUtils.putValue(adWebCardInfo, StringLookup.lookup("", ""), object.cardShowPlayCount);
    }
    if (object.cardShowTime != 0L) {
      JsonUtils.putValue(adWebCardInfo, StringLookup.lookup("", ""), object.cardShowTime);
    }
    if (object.cardDelayTime != 0L) {
      JsonUtils.putValue(adWebCardInfo, StringLookup.lookup("", ""), object.cardDelayTime);
    }
    return adWebCardInfo;
  }
}
