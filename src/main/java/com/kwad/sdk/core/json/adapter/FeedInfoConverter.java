/*
 * Converts a feed info whose only field is a nested interaction-info model, handing the inner JSON
 * object to that model's own parseJson and writing it back with JsonUtils.putModel under a key
 * from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    AdMatrixInfo.FeedInfo feedInfo = (AdMatrixInfo.FeedInfo) jsonModel;
    if (paramJSONObject == null) {
      return;
    }
    // A fresh interaction info replaces any earlier one on every non-null parse, even when the key
    // is missing.
    feedInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
    feedInfo.interactionInfo.parseJson(paramJSONObject.optJSONObject(StringLookup.lookup("", "")));
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    AdMatrixInfo.FeedInfo feedInfo = (AdMatrixInfo.FeedInfo) jsonModel;
    JSONObject localJSONObject1 = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject1 = new JSONObject();
    }
    JsonUtils.putModel(localJSONObject1, StringLookup.lookup("", ""), feedInfo.interactionInfo);
    return localJSONObject1;
  }
}
