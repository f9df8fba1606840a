/*
 * Reads and writes the two strings of AdStyleInfo.PlayEndInfo.EndTopToolBarInfo,
 * callButtonDescription and rewardIconUrl, using keys from StringLookup.lookup. The interface
 * methods cast to that nested type, so any other JsonModel throws ClassCastException. The private
 * helpers then parse with optString plus a NULL normalisation, and write only non-empty strings.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

public final class EndTopToolBarInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) jsonobject, jSONObject);
  }

  private static void parseFields(
          AdStyleInfo.PlayEndInfo.EndTopToolBarInfo playEndInfo, JSONObject jSONObject) {
    // When there is no source, the existing texts stay unchanged.
    if (jSONObject == null) {
      return;
    }
    playEndInfo.callButtonDescription = jSONObject.optString(StringLookup.lookup("", ""));
    // Without this check, a JSON null in the source would be stored as the text of
    // JSONObject.NULL; an empty string is kept instead.
    if (JSONObject.NULL.toString().equals(playEndInfo.callButtonDescription)) {
      playEndInfo.callButtonDescription = "";
    }
    playEndInfo.rewardIconUrl = jSONObject.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(playEndInfo.rewardIconUrl)) {
      playEndInfo.rewardIconUrl = "";
    }
  }

  private static JSONObject writeFields(
          AdStyleInfo.PlayEndInfo.EndTopToolBarInfo playEndInfo,
          JSONObject jSONObject) {
    // The caller's object, or a new one when the caller passes null, receives the keys and is
    // returned.
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Null and "" are both skipped, so a URL that parsing cleared to "" is left out of the output.
    if (playEndInfo.callButtonDescription != null &&
            !playEndInfo.callButtonDescription.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), playEndInfo.callButtonDescription);
    }
    if (playEndInfo.rewardIconUrl != null &&
            !playEndInfo.rewardIconUrl.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), playEndInfo.rewardIconUrl);
    }
    return jSONObject;
  }
}
