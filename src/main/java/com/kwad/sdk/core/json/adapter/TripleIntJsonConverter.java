/*
 * Converts the three int fields of an IntTriple model, first, second and third, to and from a
 * JSONObject. Reading takes each field with optInt, so missing or non-numeric entries become 0.
 * Writing skips zeros, so reading back what was written gives the same triple.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class TripleIntJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.sdk.utils.model.IntTriple triple, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      return;
    }
    // The three reads are independent, so a source holding only some of the keys still fills the
    // rest with 0.
    triple.first = jsonObject.optInt(StringLookup.lookup("", ""));
    triple.second = jsonObject.optInt(StringLookup.lookup("", ""));
    triple.third = jsonObject.optInt(StringLookup.lookup("", ""));
  }

  private static org.json.JSONObject writeFields(
    com.kwad.sdk.utils.model.IntTriple triple, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // Each field is checked on its own. A triple of 5, 0 and 7 writes two keys, and reading them
    // back restores 5, 0 and 7.
    if (triple.first != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), triple.first
      );
    }
    if (triple.second != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), triple.second
      );
    }
    if (triple.third != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), triple.third
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields((com.kwad.sdk.utils.model.IntTriple) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields((com.kwad.sdk.utils.model.IntTriple) model, json);
  }
}
