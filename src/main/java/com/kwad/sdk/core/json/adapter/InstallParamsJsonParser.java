/*
 * Maps AppInstallHandler.InstallParams, an app name and a package name, to and from JSON. Parsing
 * reads both strings with optString, which gives "" when a key is absent, and converts the text of
 * JSONObject.NULL to "". Building writes each string only when it is non-null and non-empty.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InstallParamsJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel object, JSONObject json) {
    parseInstallParams((com.kwad.components.core.webview.jshandler.AppInstallHandler.InstallParams) object, json);
  }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
    return buildInstallParamsJson((com.kwad.components.core.webview.jshandler.AppInstallHandler.InstallParams) object, json);
  }

  private static void parseInstallParams(final com.kwad.components.core.webview.jshandler.AppInstallHandler.InstallParams install_params, final JSONObject json) {
    if (json == null) return;
    install_params.appName = json.optString(StringLookup.lookup("", ""));
    // Catches a JSON null, which optString renders as "null"; a package name that literally reads
    // "null" is cleared as well.
    if (JSONObject.NULL.toString().equals(install_params.appName)) {
      install_params.appName = "";
    }
    install_params.packageName = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(install_params.packageName)) {
      install_params.packageName = "";
    }
  }

  private static JSONObject buildInstallParamsJson(final com.kwad.components.core.webview.jshandler.AppInstallHandler.InstallParams install_params, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // An empty appName is omitted, so built JSON for name "" and package "a.b" holds only the
    // package key.
    if (install_params.appName != null && !install_params.appName.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), install_params.appName);
    }
    if (install_params.packageName != null && !install_params.packageName.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), install_params.packageName);
    }
    return json;
  }
}
