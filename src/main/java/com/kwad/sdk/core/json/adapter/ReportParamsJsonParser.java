/*
 * Maps the timestamp (long) and sequence (int) of ReportParams to and from JSON. Parsing turns
 * missing keys into 0 and building omits zero fields, so both directions treat 0 as unset.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportParamsJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel object, JSONObject json) {
    parseReportParams((com.kwad.sdk.report.core.model.ReportParams) object, json);
  }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
    return buildReportParamsJson((com.kwad.sdk.report.core.model.ReportParams) object, json);
  }

  private static void parseReportParams(final com.kwad.sdk.report.core.model.ReportParams report_params, final JSONObject json) {
    if (json == null) return;
    // Read with optLong so that values past the int range survive.
    report_params.timestamp = json.optLong(StringLookup.lookup("", ""));
    report_params.sequence = json.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject buildReportParamsJson(final com.kwad.sdk.report.core.model.ReportParams report_params, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A zero timestamp is left out; for example, timestamp 0 with sequence 3 produces JSON holding
    // only the sequence key.
    if (report_params.timestamp != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), report_params.timestamp);
    }
    if (report_params.sequence != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), report_params.sequence);
    }
    return json;
  }
}
