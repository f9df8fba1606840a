/*
 * Reads and writes a TachikomaState's action type and its success and visible flags through a
 * JSONObject, with keys resolved through StringLookup. parseJson and toJson cast the model and
 * delegate to the private helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaStateParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel responseData, JSONObject json) {
    readFields((TachikomaState) responseData, json);
  }

  @Override
  public final JSONObject toJson(JsonModel responseData, JSONObject json) {
    return writeFields((TachikomaState) responseData, json);
  }

  private static void readFields(TachikomaState state, JSONObject json) {
    if (json == null) {
      return;
    }
    state.actionType = json.optInt(StringLookup.lookup("", ""));
    // optBoolean accepts real booleans and the strings "true" or "false" in any case; any other
    // value or an absent key gives false.
    state.success = json.optBoolean(StringLookup.lookup("", ""));
    state.visible = json.optBoolean(StringLookup.lookup("", ""));
  }

  private static JSONObject writeFields(TachikomaState state, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    if (state.actionType != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), state.actionType);
    }
    // False flags and a zero action type are left out, and readFields maps the absent keys back to
    // false and 0.
    if (state.success) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), state.success);
    }
    if (state.visible) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), state.visible);
    }
    return json;
  }
}
