/*
 * Reads and writes the template config string and the height ratio of a feed ad style, each under
 * a key from StringLookup; toJson skips an empty config and a zero ratio.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedAdInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    AdStyleInfo.FeedAdInfo feedAdInfo = (AdStyleInfo.FeedAdInfo) jsonModel;
    if (paramJSONObject == null) {
      return;
    }
    feedAdInfo.templateConfig = paramJSONObject.optString(StringLookup.lookup("", ""));
    // optString yields the text "null" for a JSON null; store it as empty
    if (JSONObject.NULL.toString().equals(feedAdInfo.templateConfig)) {
      feedAdInfo.templateConfig = "";
    }
    // optDouble without a default yields NaN for a missing or non-numeric value, and NaN is not
    // equal to 0.0, so the zero check in toJson does not skip it.
    feedAdInfo.heightRatio = paramJSONObject.optDouble(StringLookup.lookup("", ""));
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    AdStyleInfo.FeedAdInfo feedAdInfo = (AdStyleInfo.FeedAdInfo) jsonModel;
    JSONObject localJSONObject1 = paramJSONObject;
    // Fields go into the caller's object when one is given, else into a new one.
    if (paramJSONObject == null) {
      localJSONObject1 = new JSONObject();
    }
    if (feedAdInfo.templateConfig != null && !feedAdInfo.templateConfig.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), feedAdInfo.templateConfig);
    }
    if (feedAdInfo.heightRatio != 0.0D) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), feedAdInfo.heightRatio);
    }
    return localJSONObject1;
  }
}
