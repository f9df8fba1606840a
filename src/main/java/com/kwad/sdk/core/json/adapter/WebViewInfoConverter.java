/*
 * Maps a web view info model (its flags, ints, a long, a page name and a nested WebViewInfo2) to
 * and from a JSONObject, each under a key from StringLookup. Four fields carry parse defaults
 * taken from looked-up strings, and toJson writes those four and the nested model every time. The
 * other fields are written only when non-zero, true or non-empty. Each field that toJson skips has
 * a parse default of zero, false or empty, so skipping it loses nothing on a later parse.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.bridge.data.WebViewInfo;
import com.kwad.sdk.core.webview.bridge.data.WebViewInfo2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    WebViewInfo webViewInfo = (WebViewInfo) jsonModel;
    if (paramJSONObject == null) {
      return;
    }
    webViewInfo.active = paramJSONObject.optBoolean(StringLookup.lookup("", ""));
    webViewInfo.kind = paramJSONObject.optInt(StringLookup.lookup("", ""));
    webViewInfo.index = paramJSONObject.optInt(StringLookup.lookup("", ""));
    // The fallback is parsed from a looked-up string on each call, and Integer.valueOf throws
    // NumberFormatException if that string is not a whole number; the fallback applies only when
    // the key is missing or unreadable.
    webViewInfo.mode = paramJSONObject.optInt(StringLookup.lookup("", ""), Integer.valueOf(StringLookup.lookup("", "")).intValue());
    // A new WebViewInfo2 is made on every non-null parse, dropping any earlier one, and it gets
    // the inner object from optJSONObject, which is null when the key is absent.
    webViewInfo.extraInfo = new WebViewInfo2();
    webViewInfo.extraInfo.parseJson(paramJSONObject.optJSONObject(StringLookup.lookup("", "")));
    // Boolean.valueOf never throws; any string other than a case-insensitive true gives false.
    webViewInfo.visible = paramJSONObject.optBoolean(StringLookup.lookup("", ""), Boolean.valueOf(StringLookup.lookup("", "")).booleanValue());
    webViewInfo.creativeId = paramJSONObject.optLong(StringLookup.lookup("", ""), Long.valueOf(StringLookup.lookup("", "")).longValue());
    webViewInfo.pageName = paramJSONObject.optString(StringLookup.lookup("", ""));
    // optString yields the text "null" for a JSON null; store it as empty
    if (JSONObject.NULL.toString().equals(webViewInfo.pageName)) {
      webViewInfo.pageName = "";
    }
    webViewInfo.styleType = paramJSONObject.optInt(StringLookup.lookup("", ""));
    webViewInfo.adStyle = paramJSONObject.optInt(StringLookup.lookup("", ""), Integer.valueOf(StringLookup.lookup("", "")).intValue());
    webViewInfo.showMask = paramJSONObject.optBoolean(StringLookup.lookup("", ""));
    webViewInfo.showBar = paramJSONObject.optBoolean(StringLookup.lookup("", ""));
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    WebViewInfo webViewInfo = (WebViewInfo) jsonModel;
    JSONObject localJSONObject1 = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject1 = new JSONObject();
    }
    if (webViewInfo.active) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.active);
    }
    if (webViewInfo.kind != 0) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.kind);
    }
    if (webViewInfo.index != 0) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.index);
    }
    // mode is written even when zero because its parse default comes from a looked-up string, so
    // leaving it out could change the value after a round trip.
    JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.mode);
    JsonUtils.putModel(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.extraInfo);
    JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.visible);
    JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.creativeId);
    if (webViewInfo.pageName != null && !webViewInfo.pageName.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.pageName);
    }
    if (webViewInfo.styleType != 0) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.styleType);
    }
    JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.adStyle);
    if (webViewInfo.showMask) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.showMask);
    }
    if (webViewInfo.showBar) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), webViewInfo.showBar);
    }
    return localJSONObject1;
  }
}
