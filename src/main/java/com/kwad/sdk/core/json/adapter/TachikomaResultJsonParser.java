/*
 * Converts a TachikomaResult, made of a status, an error code and an error message, between the
 * model and a JSONObject, with parseJson and toJson casting the generic model and handing it to
 * the static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.handler.TachikomaHandler.TachikomaResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaResultJsonParser implements JsonParser2 {


  @Override
  public final void parseJson(JsonModel jsonmodel, JSONObject json) {
    TachikomaResultJsonParser.applyJson((TachikomaResult) jsonmodel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
    return TachikomaResultJsonParser.buildJson((TachikomaResult) jsonmodel, json);
  }

  private static void applyJson(TachikomaResult tachikomaresult, JSONObject json) {
    if (json == null) {
      return;
    }
    // status and errorCode fall back to 0 when missing or non-numeric, and a numeric string is
    // converted.
    tachikomaresult.status = json.optInt(StringLookup.lookup("", ""));
    tachikomaresult.errorCode = json.optInt(StringLookup.lookup("", ""));
    // errorMsg becomes "" when the key is absent.
    tachikomaresult.errorMsg = json.optString(StringLookup.lookup("", ""));
    // optString yields "null" for a JSON null value
    if (JSONObject.NULL.toString().equals(tachikomaresult.errorMsg)) {
      tachikomaresult.errorMsg = "";
    }
  }

  private static JSONObject buildJson(TachikomaResult tachikomaresult, JSONObject json) {
    // When the caller supplies an object, the keys are added into it and that same object is
    // returned.
    if (json == null) {
      json = new JSONObject();
    }
    // Zero codes and an empty message are omitted. A result with status 1 and no error therefore
    // becomes a single entry, and reading it back restores errorCode 0 and errorMsg "".
    if (tachikomaresult.status != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), tachikomaresult.status);
    }
    if (tachikomaresult.errorCode != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), tachikomaresult.errorCode);
    }
    if (tachikomaresult.errorMsg != null && !tachikomaresult.errorMsg.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), tachikomaresult.errorMsg);
    }
    return json;
  }
}
