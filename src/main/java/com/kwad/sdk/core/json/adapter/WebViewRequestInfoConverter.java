/*
 * Converts a WebViewRequestInfo, made of three string fields (url, method and params), to and from
 * JSON. The JsonParser2 overrides cast the generic model and delegate to static helpers. Parsing
 * maps the text form of JSONObject.NULL to an empty string, and serializing skips null or empty
 * fields. As a result, null, empty and missing all come back as an empty string.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.bridge.WebRequestHandler.WebViewRequestInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewRequestInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    parseJson((WebViewRequestInfo) jsonModel, jSONObject);
  }


  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toJson((WebViewRequestInfo) jsonModel, jSONObject);
  }


  private static void parseJson(WebViewRequestInfo webViewRequestInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    String str = StringLookup.resolve("", "");
    webViewRequestInfo.url = jSONObject.optString(str);
    // optString can return the text of JSONObject.NULL for a JSON null value. That text, and a
    // genuine string with the same characters, both become "" here, so the field never keeps that
    // literal.
    if (JSONObject.NULL.toString().equals(webViewRequestInfo.url)) {
      webViewRequestInfo.url = "";
    }
    str = StringLookup.resolve("", "");
    webViewRequestInfo.method = jSONObject.optString(str);
    if (JSONObject.NULL.toString().equals(webViewRequestInfo.method)) {
      webViewRequestInfo.method = "";
    }
    str = StringLookup.resolve("", "");
    webViewRequestInfo.params = jSONObject.optString(str);
    if (JSONObject.NULL.toString().equals(webViewRequestInfo.params)) {
      webViewRequestInfo.params = "";
    }
  }


  private static JSONObject toJson(WebViewRequestInfo webViewRequestInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Null and empty strings are both omitted. optString returns "" for a missing key, so either
    // one parses back as "".
    if (!(webViewRequestInfo.url == null || webViewRequestInfo.url.equals(""))) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), webViewRequestInfo.url);
    }
    if (!(webViewRequestInfo.method == null || webViewRequestInfo.method.equals(""))) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), webViewRequestInfo.method);
    }
    if (!(webViewRequestInfo.params == null || webViewRequestInfo.params.equals(""))) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), webViewRequestInfo.params);
    }
    return jSONObject;
  }
}
