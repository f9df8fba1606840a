/*
 * Converts the two text fields of AdItemListsHolder.ListItemModel between the model and a
 * JSONObject. parseJson and toJson cast the generic JsonModel to that type and call the static
 * helpers, so passing another model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.feature.list.AdItemListsHolder;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StringPairInfoJsonParser implements JsonParser2 {


  @Override
  public final void parseJson(JsonModel jsonmodel, JSONObject json) {
    StringPairInfoJsonParser.applyJson((AdItemListsHolder.ListItemModel) jsonmodel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
    return StringPairInfoJsonParser.buildJson((AdItemListsHolder.ListItemModel) jsonmodel, json);
  }

  private static void applyJson(AdItemListsHolder.ListItemModel listitemmodel, JSONObject json) {
    if (json == null) {
      return;
    }
    // A missing key gives "" and a JSON null gives the text "null", which the check below turns
    // into "", so after parsing neither field is null.
    listitemmodel.primaryText = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(listitemmodel.primaryText)) {
      listitemmodel.primaryText = "";
    }
    listitemmodel.secondaryText = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(listitemmodel.secondaryText)) {
      listitemmodel.secondaryText = "";
    }
  }

  private static JSONObject buildJson(AdItemListsHolder.ListItemModel listitemmodel, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Each text is written only if it has content. For example, a model with primaryText "A" and
    // secondaryText "" yields an object holding just the first key.
    if (listitemmodel.primaryText != null && !listitemmodel.primaryText.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), listitemmodel.primaryText);
    }
    if (listitemmodel.secondaryText != null && !listitemmodel.secondaryText.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), listitemmodel.secondaryText);
    }
    return json;
  }
}
