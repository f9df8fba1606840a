/*
 * Maps four long fields of a feed error record (material type, width, feed type and error type) to
 * and from a JSONObject under keys from StringLookup. parseJson fills each with optLong and toJson
 * writes only the nonzero ones, so a zero and a missing key are treated alike.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.feed.monitor.FeedErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedErrorInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    FeedErrorInfo feedErrorInfo = (FeedErrorInfo) jsonModel;
    // With null JSON the model keeps its old values.
    if (paramJSONObject == null) {
      return;
    }
    // optLong gives 0 for an absent key or a value it cannot read as a number.
    feedErrorInfo.materialType = paramJSONObject.optLong(StringLookup.lookup("", ""));
    feedErrorInfo.width = paramJSONObject.optLong(StringLookup.lookup("", ""));
    feedErrorInfo.feedType = paramJSONObject.optLong(StringLookup.lookup("", ""));
    feedErrorInfo.errorType = paramJSONObject.optLong(StringLookup.lookup("", ""));
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    FeedErrorInfo feedErrorInfo = (FeedErrorInfo) jsonModel;
    JSONObject localJSONObject1 = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject1 = new JSONObject();
    }
    // Zero is the parse default, so leaving it out still reads back as the same value.
    if (feedErrorInfo.materialType != 0L) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), feedErrorInfo.materialType);
    }
    if (feedErrorInfo.width != 0L) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), feedErrorInfo.width);
    }
    if (feedErrorInfo.feedType != 0L) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), feedErrorInfo.feedType);
    }
    if (feedErrorInfo.errorType != 0L) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), feedErrorInfo.errorType);
    }
    return localJSONObject1;
  }
}
