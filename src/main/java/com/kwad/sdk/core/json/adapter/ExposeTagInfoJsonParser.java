/*
 * Converts the single text field of AdStyleInfo.ExposeTagInfo to and from a JSONObject under a key
 * from StringLookup.lookup, casting the generic model in the interface methods.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

public final class ExposeTagInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((AdStyleInfo.ExposeTagInfo) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((AdStyleInfo.ExposeTagInfo) jsonobject, jSONObject);
  }

  private static void parseFields(
          AdStyleInfo.ExposeTagInfo exposeTagInfo, JSONObject jSONObject) {
    // Returning early leaves text as it was when there is no object to read.
    if (jSONObject == null) {
      return;
    }
    exposeTagInfo.text = jSONObject.optString(StringLookup.lookup("", ""));
    // optString turns a JSON null into the text of JSONObject.NULL; this maps it to "".
    if (JSONObject.NULL.toString().equals(exposeTagInfo.text)) {
      exposeTagInfo.text = "";
    }
  }

  private static JSONObject writeFields(
          AdStyleInfo.ExposeTagInfo exposeTagInfo,
          JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Null or empty text is not written, so the output object can end up with no keys at all.
    if (exposeTagInfo.text != null &&
            !exposeTagInfo.text.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), exposeTagInfo.text);
    }
    return jSONObject;
  }
}
