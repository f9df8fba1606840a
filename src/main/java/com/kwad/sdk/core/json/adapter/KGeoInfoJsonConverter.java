/*
 * Converts a KGeoInfo model between its fields and a JSONObject: latitude and longitude as
 * doubles, range and rate as ints. readFields copies each key with org.json's opt accessors.
 * writeFields puts back only nonzero values, each under a key produced by StringLookup.lookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class KGeoInfoJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.sdk.kgeo.KGeoInfo kGeoInfo, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      return;
    }
    // A missing latitude or longitude becomes NaN through optDouble, while a missing range or rate
    // becomes 0.
    kGeoInfo.latitude = jsonObject.optDouble(StringLookup.lookup("", ""));
    kGeoInfo.longitude = jsonObject.optDouble(StringLookup.lookup("", ""));
    kGeoInfo.range = jsonObject.optInt(StringLookup.lookup("", ""));
    kGeoInfo.rate = jsonObject.optInt(StringLookup.lookup("", ""));
  }

  private static org.json.JSONObject writeFields(
    com.kwad.sdk.kgeo.KGeoInfo kGeoInfo, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // A coordinate of exactly 0.0 is omitted. A point on the equator therefore writes no latitude
    // key, and reading that output gives NaN for latitude.
    if (kGeoInfo.latitude != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), kGeoInfo.latitude
      );
    }
    if (kGeoInfo.longitude != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), kGeoInfo.longitude
      );
    }
    // A zero range or rate is left out and reads back as 0, so the int fields keep their values.
    if (kGeoInfo.range != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), kGeoInfo.range
      );
    }
    if (kGeoInfo.rate != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), kGeoInfo.rate
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields((com.kwad.sdk.kgeo.KGeoInfo) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields((com.kwad.sdk.kgeo.KGeoInfo) model, json);
  }
}
