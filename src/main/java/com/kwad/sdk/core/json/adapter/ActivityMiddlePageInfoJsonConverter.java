/*
 * Maps an ActivityMiddlePageInfo model to and from a JSONObject, carrying its single boolean
 * field, showHeaderBar. parseFields and toJson cast the generic JsonModel to that type and hand it
 * to the private static readFields and writeFields, so passing any other model type throws
 * ClassCastException.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class ActivityMiddlePageInfoJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.sdk.core.response.model.AdMatrixInfo.ActivityMiddlePageInfo middlePageInfo, org.json.JSONObject jsonObject
  ) {
    // A null source returns at once and keeps the model's current value.
    if (jsonObject == null) {
      return;
    }
    middlePageInfo.showHeaderBar = jsonObject.optBoolean(StringLookup.lookup("", ""));
  }

  private static org.json.JSONObject writeFields(
    com.kwad.sdk.core.response.model.AdMatrixInfo.ActivityMiddlePageInfo middlePageInfo, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // Only true is written. Reading an object without the key gives false through optBoolean, so
    // both values come back unchanged after a write and a read.
    if (middlePageInfo.showHeaderBar) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), middlePageInfo.showHeaderBar
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields((com.kwad.sdk.core.response.model.AdMatrixInfo.ActivityMiddlePageInfo) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields((com.kwad.sdk.core.response.model.AdMatrixInfo.ActivityMiddlePageInfo) model, json);
  }
}
