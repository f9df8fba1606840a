/*
 * Serialises the single boolean forcedWatch of AdStyleInfo.PlayDetailInfo.DrawAdInfo to and from a
 * JSONObject under a key from StringLookup.lookup. The public methods cast the model and delegate
 * to the private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

public final class DrawAdInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonobject, jSONObject);
  }

  private static void parseFields(
          AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // optBoolean gives false when the key is absent or its value cannot be read as a boolean.
    drawAdInfo.forcedWatch = jSONObject.optBoolean(StringLookup.lookup("", ""));
  }

  private static JSONObject writeFields(
          AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo,
          JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Only true is written, so a reader of the output cannot tell false from absent.
    if (drawAdInfo.forcedWatch) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), drawAdInfo.forcedWatch);
    }
    return jSONObject;
  }
}
