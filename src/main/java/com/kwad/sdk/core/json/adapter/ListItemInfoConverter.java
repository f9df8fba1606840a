/*
 * Converts a ListItemInfo to and from a JSON object for the JsonParser2 interface. The public
 * overrides cast the generic JsonModel and hand off to private static helpers. Parsing reads an
 * int type and an array, building one ListItem per element through its own parseJson. Serializing
 * writes type only when it is non-zero and always writes the item list.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.media.list.model.ListItem;
import com.kwad.sdk.media.list.model.ListItemInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListItemInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    parseJson((ListItemInfo) jsonModel, jSONObject);
  }


  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toJson((ListItemInfo) jsonModel, jSONObject);
  }


  /**
   * A null object leaves the model untouched. Otherwise itemList is replaced by a fresh list even
   * when the array key is absent, so a missing array yields an empty list rather than the earlier
   * contents.
   */
  private static void parseJson(ListItemInfo listItemInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    String str = StringLookup.resolve("", "");
    listItemInfo.type = jSONObject.optInt(str);
    listItemInfo.itemList = new ArrayList();
    str = StringLookup.resolve("", "");
    JSONArray optJSONArray = jSONObject.optJSONArray(str);
    if (optJSONArray != null) {
      for (int i = 0; i < optJSONArray.length(); i++) {
        ListItem listItem = new ListItem();
        // optJSONObject gives null for an element that is not an object, and ListItem.parseJson
        // receives that null as-is.
        listItem.parseJson(optJSONArray.optJSONObject(i));
        listItemInfo.itemList.add(listItem);
      }
    }
  }


  private static JSONObject toJson(ListItemInfo listItemInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // A zero type is left out because optInt returns 0 for a missing key, so parsing restores it
    // anyway.
    if (listItemInfo.type != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), listItemInfo.type);
    }
    JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), listItemInfo.itemList);
    return jSONObject;
  }
}
