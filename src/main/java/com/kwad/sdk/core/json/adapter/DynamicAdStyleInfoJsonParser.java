/*
 * Moves the nested slideInfo of AdMatrixInfo.DynamicAdStyleInfo in and out of a JSONObject.
 * Parsing does not read fields itself: it builds a new AdMatrixInfo.SlideInfo and lets that
 * object's parseJson read the sub-object. Writing hands the whole slideInfo to JsonUtils.putObject
 * under one key.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class DynamicAdStyleInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((AdMatrixInfo.DynamicAdStyleInfo) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((AdMatrixInfo.DynamicAdStyleInfo) jsonobject, jSONObject);
  }

  private static void parseFields(
          AdMatrixInfo.DynamicAdStyleInfo dynamicAdStyleInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // A fresh SlideInfo is created on each parse of a non-null source, even when the sub-object is
    // missing. slideInfo is therefore non-null afterwards, and what it holds depends on how
    // SlideInfo.parseJson handles a null argument.
    dynamicAdStyleInfo.slideInfo = new AdMatrixInfo.SlideInfo();
    dynamicAdStyleInfo.slideInfo.parseJson(jSONObject.optJSONObject(StringLookup.lookup("", "")));
  }

  private static JSONObject writeFields(
          AdMatrixInfo.DynamicAdStyleInfo dynamicAdStyleInfo,
          JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Unlike the scalar fields in the other parsers, no default check is made here; a null
    // slideInfo is passed straight to putObject.
    com.kwad.sdk.utils.JsonUtils.putObject(
            jSONObject, StringLookup.lookup("", ""), dynamicAdStyleInfo.slideInfo);
    return jSONObject;
  }
}
