/*
 * Maps a JS handler reply (two int fields, status and progress, plus a message string) to and from
 * a JSONObject under keys from StringLookup. toJson omits zero ints and null or empty messages,
 * which parseJson restores as 0 and the empty string.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.JsInfoHandler.JsHandlerInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    // The cast fails with ClassCastException for any other model type.
    JsHandlerInfo jsHandlerInfo = (JsHandlerInfo) jsonModel;
    if (paramJSONObject == null) {
      return;
    }
    // optInt yields 0 for a missing or unreadable value, the same value toJson leaves out.
    jsHandlerInfo.status = paramJSONObject.optInt(StringLookup.lookup("", ""));
    jsHandlerInfo.progress = paramJSONObject.optInt(StringLookup.lookup("", ""));
    jsHandlerInfo.message = paramJSONObject.optString(StringLookup.lookup("", ""));
    // optString yields the text "null" for a JSON null; store it as empty
    if (JSONObject.NULL.toString().equals(jsHandlerInfo.message)) {
      jsHandlerInfo.message = "";
    }
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject paramJSONObject) {
    JsHandlerInfo jsHandlerInfo = (JsHandlerInfo) jsonModel;
    JSONObject localJSONObject1 = paramJSONObject;
    // The caller's object is filled and returned if given; a null one is replaced by a new object.
    if (paramJSONObject == null) {
      localJSONObject1 = new JSONObject();
    }
    if (jsHandlerInfo.status != 0) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), jsHandlerInfo.status);
    }
    if (jsHandlerInfo.progress != 0) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), jsHandlerInfo.progress);
    }
    if (jsHandlerInfo.message != null && !jsHandlerInfo.message.equals("")) {
      JsonUtils.putValue(localJSONObject1, StringLookup.lookup("", ""), jsHandlerInfo.message);
    }
    return localJSONObject1;
  }
}
