/*
 * Converts the single packageName field of a JsHandlerPackageInfo between the model and a
 * JSONObject, with parseJson and toJson casting their JsonModel argument and delegating to the
 * static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.PackageInfoHandler.JsHandlerPackageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerPackageInfoJsonParser implements JsonParser2 {


  @Override
  public final void parseJson(JsonModel jsonmodel, JSONObject json) {
    JsHandlerPackageInfoJsonParser.applyJson((JsHandlerPackageInfo) jsonmodel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
    return JsHandlerPackageInfoJsonParser.buildJson((JsHandlerPackageInfo) jsonmodel, json);
  }

  private static void applyJson(JsHandlerPackageInfo jshandlerpackageinfo, JSONObject json) {
    // A null source object leaves packageName unchanged rather than clearing it.
    if (json == null) {
      return;
    }
    jshandlerpackageinfo.packageName = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(jshandlerpackageinfo.packageName)) {
      jshandlerpackageinfo.packageName = "";
    }
  }

  private static JSONObject buildJson(JsHandlerPackageInfo jshandlerpackageinfo, JSONObject json) {
    // A null target gets a fresh object; otherwise the key is added to the caller's object, which
    // is then returned.
    if (json == null) {
      json = new JSONObject();
    }
    // A null or empty name writes nothing, and applyJson reads that absence back as "".
    if (jshandlerpackageinfo.packageName != null && !jshandlerpackageinfo.packageName.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), jshandlerpackageinfo.packageName);
    }
    return json;
  }
}
