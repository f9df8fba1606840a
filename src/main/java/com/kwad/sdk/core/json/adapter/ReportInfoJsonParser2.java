/*
 * Maps the content string of com.kwad.sdk.core.report.ReportElementInfo to and from a JSONObject
 * with a key from StringLookup.lookup. The interface methods cast the model and delegate. Parsing
 * turns missing and JSON-null values into "", and writing leaves content out when it is null or
 * "".
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class ReportInfoJsonParser2 implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((com.kwad.sdk.core.report.ReportElementInfo) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((com.kwad.sdk.core.report.ReportElementInfo) jsonobject, jSONObject);
  }

  private static void parseFields(
          com.kwad.sdk.core.report.ReportElementInfo reportElementInfo, JSONObject jSONObject) {
    // A null source keeps whatever content was already set.
    if (jSONObject == null) {
      return;
    }
    reportElementInfo.content = jSONObject.optString(StringLookup.lookup("", ""));
    // A JSON null reaches this point as the text of JSONObject.NULL and is cleared to "".
    if (JSONObject.NULL.toString().equals(reportElementInfo.content)) {
      reportElementInfo.content = "";
    }
  }

  private static JSONObject writeFields(
          com.kwad.sdk.core.report.ReportElementInfo reportElementInfo,
          JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // For example, content "abc" adds one key while "" adds none, so an empty value does not
    // survive a write.
    if (reportElementInfo.content != null &&
            !reportElementInfo.content.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), reportElementInfo.content);
    }
    return jSONObject;
  }
}
