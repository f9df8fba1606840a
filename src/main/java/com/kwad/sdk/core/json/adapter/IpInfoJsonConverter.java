/*
 * Converts an IpInfo model, a string ip and an int weight, to and from a JSONObject. Reading turns
 * a JSON null ip into an empty string. Writing omits an ip that is null or empty and a weight of
 * zero, so an empty ip and a zero weight read back unchanged.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class IpInfoJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.sdk.core.response.model.HttpDnsInfo.IpInfo ipInfo, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      return;
    }
    ipInfo.ip = jsonObject.optString(StringLookup.lookup("", ""));
    // optString yields "null" for a JSON null value
    if (org.json.JSONObject.NULL.toString().equals(ipInfo.ip)) {
      ipInfo.ip = "";
    }
    // A missing or non-numeric weight becomes 0.
    ipInfo.weight = jsonObject.optInt(StringLookup.lookup("", ""));
  }

  private static org.json.JSONObject writeFields(
    com.kwad.sdk.core.response.model.HttpDnsInfo.IpInfo ipInfo, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // A null ip and an empty ip are handled alike: both leave the key absent, and reading that
    // output gives an empty string.
    if (ipInfo.ip != null && !ipInfo.ip.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), ipInfo.ip
      );
    }
    if (ipInfo.weight != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), ipInfo.weight
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields((com.kwad.sdk.core.response.model.HttpDnsInfo.IpInfo) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields((com.kwad.sdk.core.response.model.HttpDnsInfo.IpInfo) model, json);
  }
}
