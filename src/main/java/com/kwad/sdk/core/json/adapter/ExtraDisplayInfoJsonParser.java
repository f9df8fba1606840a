/*
 * Parses and writes the exposeTagInfoList of AdStyleInfo.ExtraDisplayInfo. Parsing replaces the
 * list with a new ArrayList and fills it from a JSON array, letting each AdStyleInfo.ExposeTagInfo
 * read its own element through parseJson. Writing passes the whole list to JsonUtils.putValue
 * under one key.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExtraDisplayInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((AdStyleInfo.ExtraDisplayInfo) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((AdStyleInfo.ExtraDisplayInfo) jsonobject, jSONObject);
  }

  private static void parseFields(
          AdStyleInfo.ExtraDisplayInfo extraDisplayInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // The list is replaced even when the array is missing, so parsing a non-null source leaves an
    // empty, non-null list rather than stale entries.
    extraDisplayInfo.exposeTagInfoList = new ArrayList<AdStyleInfo.ExposeTagInfo>();
    JSONArray optJSONArray = jSONObject.optJSONArray(StringLookup.lookup("", ""));
    if (optJSONArray != null) {
      // Each index yields one element. optJSONObject returns null for an entry that is not an
      // object, but a tag is still created and added, so the list length matches the array length;
      // for example, an array of three entries gives three tags.
      for (int i = 0; i < optJSONArray.length(); i++) {
        AdStyleInfo.ExposeTagInfo exposeTagInfo =
                new AdStyleInfo.ExposeTagInfo();
        exposeTagInfo.parseJson(optJSONArray.optJSONObject(i));
        extraDisplayInfo.exposeTagInfoList.add(exposeTagInfo);
      }
    }
  }

  private static JSONObject writeFields(
          AdStyleInfo.ExtraDisplayInfo extraDisplayInfo,
          JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // No emptiness check is made here; an empty or null list is handed to putValue as it is.
    com.kwad.sdk.utils.JsonUtils.putValue(
            jSONObject, StringLookup.lookup("", ""), extraDisplayInfo.exposeTagInfoList);
    return jSONObject;
  }
}
