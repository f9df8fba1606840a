/*
 * Transfers a WebCardVideoPositionHandler.VideoPosition between the model and a JSONObject, with
 * keys resolved through StringLookup. It carries four double ratio fields and five int fields for
 * margins, width, height and border radius. parseJson and toJson cast the model and delegate to
 * readFields and writeFields, and writeFields leaves out any field equal to 0.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoPositionParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel responseData, JSONObject json) {
    readFields((com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition) responseData, json);
  }

  @Override
  public final JSONObject toJson(JsonModel responseData, JSONObject json) {
    return writeFields((com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition) responseData, json);
  }

  private static void readFields(com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition responseData, JSONObject json) {
    // A null source leaves all nine fields untouched.
    if (json == null) {
      return;
    }
    // optDouble with no fallback gives NaN, not 0, for an absent or non-numeric key, so these four
    // ratio fields can hold NaN after parsing while the int fields fall back to 0.
    responseData.leftMarginRation = json.optDouble(StringLookup.lookup("", ""));
    responseData.topMarginRation = json.optDouble(StringLookup.lookup("", ""));
    responseData.widthRation = json.optDouble(StringLookup.lookup("", ""));
    responseData.heightWidthRation = json.optDouble(StringLookup.lookup("", ""));
    // optInt truncates fractional numbers, so 12.8 becomes 12.
    responseData.leftMargin = json.optInt(StringLookup.lookup("", ""));
    responseData.topMargin = json.optInt(StringLookup.lookup("", ""));
    responseData.width = json.optInt(StringLookup.lookup("", ""));
    responseData.height = json.optInt(StringLookup.lookup("", ""));
    responseData.borderRadius = json.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject writeFields(com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition responseData, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Both 0.0 and -0.0 compare equal to 0 and are skipped; any other value, such as 0.001, is
    // written.
    if (responseData.leftMarginRation != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.leftMarginRation);
    }
    if (responseData.topMarginRation != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.topMarginRation);
    }
    if (responseData.widthRation != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.widthRation);
    }
    if (responseData.heightWidthRation != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.heightWidthRation);
    }
    // The int fields follow the same rule: 0 is left out, and readFields' optInt default of 0
    // restores it.
    if (responseData.leftMargin != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.leftMargin);
    }
    if (responseData.topMargin != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.topMargin);
    }
    if (responseData.width != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.width);
    }
    if (responseData.height != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.height);
    }
    if (responseData.borderRadius != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.borderRadius);
    }
    return json;
  }
}
